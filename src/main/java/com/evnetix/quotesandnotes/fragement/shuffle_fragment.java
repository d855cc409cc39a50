/*
 * Shows images from the DAO's fetchrandom query in a two-column staggered grid, and
 * swipe-to-refresh fetches a new set. addRecyclerview prepares the list and builds the image-db
 * database once, then starts a load task. The task queries in the background and, on the main
 * thread, installs a new layout manager and pic_adapter. Each pull repeats the whole path on the
 * same RecyclerView, replacing the previous adapter.
 */
package com.evnetix.quotesandnotes.fragement;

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

public class shuffle_fragment extends Fragment {


    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced as a whole by each query, and handed to the adapter only after the background query
     * is done.
     */
    private List<ImageData> images = new ArrayList<>();

    private imageDatabase idb;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pic_recylerview, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                addRecyclerview(view);
                // Hides the spinner right away. The load task keeps running and updates the grid
                // when it finishes.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        addRecyclerview(view);
        return view;
    }


    private void addRecyclerview(View v) {

        // Gap between cards, passed to space_decoration.
        int spacingInPixels = 16;
        RecyclerView mView = v.findViewById(R.id.pic_recycler);
        mView.setHasFixedSize(true);
        // Each refresh comes back here, so the decoration is added only on the first pass.
        if (mView.getItemDecorationCount() == 0) {
            mView.addItemDecoration(new space_decoration(spacingInPixels));
        }
        // One database instance per fragment, reused across refreshes.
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty result gives an adapter with no items. This tab uses no placeholder card.
            // The grid gets a new layout manager together with the new adapter. One set earlier
            // lays out the old cards meanwhile and keeps their column ends, so it would show none.
            mView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mView.setAdapter(new pic_adapter(getActivity(), images));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread. The result replaces the images field that onPostExecute
            // then passes to a new adapter.
            images= idb.getImageDao().fetchrandom();
            return null;
        }
    }


}
