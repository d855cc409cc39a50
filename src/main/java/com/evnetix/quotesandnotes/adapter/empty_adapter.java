/*
 * RecyclerView adapter that always shows exactly one card inflated from the empty_card layout,
 * with nothing to bind. favourite_fragment sets it in place of the image grid when its favourites
 * query returns no rows.
 */
package com.evnetix.quotesandnotes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uhdproduction.android.quotesandnotes.R;

public class empty_adapter extends RecyclerView.Adapter<empty_adapter.holder> {
    private final Context context;

    public empty_adapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_card, viewGroup, false);
        return new holder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the single placeholder card appears whatever the data.
        return 1;
    }


    /**
     * Nothing to bind, because the card shows its layout exactly as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull holder holder, int i) {

    }


    public class holder extends RecyclerView.ViewHolder {


        holder(View itemView) {
            super(itemView);

        }
    }
}
