/*
 * Shows the images marked favourite in a two-column staggered grid, or one placeholder card when
 * there are none. addRecyclerview prepares the RecyclerView, builds the image-db database once,
 * and starts a load task. The task queries favourites on a background thread into the images
 * field, then chooses the layout manager and adapter on the main thread. Swipe-to-refresh repeats
 * the same path, so images liked in the pager appear after a pull.
 */
package com.evnetix.quotesandnotes.fragement;

import android.arch.persistence.room.Room;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uhdproduction.android.quotesandnotes.R;
import com.evnetix.quotesandnotes.Database.ImageData;
import com.evnetix.quotesandnotes.Database.imageDatabase;
import com.evnetix.quotesandnotes.adapter.empty_adapter;
import com.evnetix.quotesandnotes.adapter.pic_adapter;
import com.evnetix.quotesandnotes.space_decoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class favourite_fragment extends Fragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced as a whole by each query, and read only in onPostExecute after the query finishes.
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
                // The spinner is hidden as soon as the task starts, because execute returns at
                // once rather than when loading ends.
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
        // Refresh calls this again on the same RecyclerView, and the count check stops each pull
        // from adding another gap.
        if (mView.getItemDecorationCount() == 0) {
            mView.addItemDecoration(new space_decoration(spacingInPixels));
        }

        // One database instance per fragment, reused for every refresh.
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
            // No favourites: a linear layout with empty_adapter's single card replaces the grid
            // until a later refresh finds rows.
            if (images.size() == 0) {
                mView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mView.setAdapter(new empty_adapter(getActivity()));
            } else {
                // Set with the adapter, as in shuffle_fragment, so the grid shows the new cards.
                mView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                mView.setAdapter(new pic_adapter(getActivity(), images));
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread, as Room requires for queries. Assigning the field here is
            // seen by onPostExecute, which AsyncTask runs afterwards.
            images = idb.getImageDao().fetchFavourite(true);
            return null;
        }
    }


}
