/*
 * Shows every stored image in a two-column staggered grid, with a spinner dialog that blocks the
 * screen while the query runs. onCreateView disables swipe-to-refresh and calls addRecyclerview
 * once. That method sets up the grid and spacing, builds the image-db database if needed, and
 * starts a load task. The task shows the dialog on the main thread, fetches all rows in the
 * background, then dismisses the dialog and sets a pic_adapter on the list.
 */
package com.evnetix.quotesandnotes.fragement;

import android.app.ProgressDialog;
import android.arch.persistence.room.Room;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uhdproduction.android.quotesandnotes.R;
import com.evnetix.quotesandnotes.Database.ImageData;
import com.evnetix.quotesandnotes.Database.imageDatabase;
import com.evnetix.quotesandnotes.adapter.pic_adapter;
import com.evnetix.quotesandnotes.space_decoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class recent_fragment extends Fragment {


    private ProgressDialog mProgressDialog;
    private List<ImageData> images = new ArrayList<>();
    private imageDatabase idb;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pic_recylerview, container, false);
        SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        // Disabled because this tab sets no refresh listener, so the list loads only when the view
        // is created.
        mSwipeRefreshLayout.setEnabled(false);
        addRecyclerview(view);
        return view;
    }

    private void addRecyclerview(View v) {
        int spacingInPixels = 16;
        RecyclerView mView = v.findViewById(R.id.pic_recycler);
        mView.setHasFixedSize(true);
        // The layout manager is set once here, before any data arrives, since this tab never
        // reloads its view.
        mView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Added without a count check because each view from onCreateView starts with no
        // decorations and reaches this method once.
        mView.addItemDecoration(new space_decoration(spacingInPixels));

        if (idb == null) {
            idb = Room.databaseBuilder(Objects.requireNonNull(getActivity()), imageDatabase.class, "image-db").build();
        }
        new load(mView).execute();
    }


    class load extends AsyncTask<Void, Void, Void> {

        final RecyclerView mView;

        load(RecyclerView mView) {
            this.mView = mView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getContext(), R.style.MyAlertDialogStyle);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("Loading....");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            mProgressDialog.dismiss();
            // There is no empty case here: an empty result gives an adapter with no items, and the
            // grid stays blank.
            mView.setAdapter(new pic_adapter(getActivity(), images));

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reads all rows, in whatever order the DAO's fetchAlldata query returns them.
            images = idb.getImageDao().fetchAlldata();
            return null;
        }
    }


}
