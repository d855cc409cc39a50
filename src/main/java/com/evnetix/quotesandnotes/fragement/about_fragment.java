/*
 * Fragment that only shows the about layout, inflated with attachToRoot false because the fragment
 * manager adds the returned view to the container itself.
 */
package com.evnetix.quotesandnotes.fragement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uhdproduction.android.quotesandnotes.R;

public class about_fragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about, container, false);
    }
}
