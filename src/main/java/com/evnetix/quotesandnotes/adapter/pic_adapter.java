/*
 * Shows a list of ImageData as image cards in a RecyclerView and opens the fullscreen activity
 * when a card is tapped. onBindViewHolder loads each item's link into the card's ImageView with
 * Glide and stores the bound index in the holder. The holder's click listener then sends that
 * index, together with the whole list, to fullscreen as intent extras. The list is kept as given
 * and read again at bind time and at click time.
 */
package com.evnetix.quotesandnotes.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.uhdproduction.android.quotesandnotes.R;
import com.evnetix.quotesandnotes.Database.ImageData;
import com.evnetix.quotesandnotes.fullscreen;

import java.io.Serializable;
import java.util.List;

public class pic_adapter extends RecyclerView.Adapter<pic_adapter.holder>  {
    private final List<ImageData> images;
    private final Context context;

    public pic_adapter(Context context, List<ImageData> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, viewGroup, false);
        return new holder(view);
    }

    class holder extends RecyclerView.ViewHolder {
        final ImageView mImageView;
        /**
         * Index last bound into this holder. onBindViewHolder resets it, so a recycled holder
         * sends the index of the item it now shows.
         */
        int position;


        holder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageView2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context.getApplicationContext(), fullscreen.class);
                    intent.putExtra("id", position);
                    // The cast needs the list's runtime class to be Serializable, as ArrayList is,
                    // or it throws ClassCastException at click time.
                    intent.putExtra("list", (Serializable) images);
                    context.startActivity(intent);
                }
            });
        }



    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final holder holder, final int i) {
        // thumbnail(0.1f) first shows the same image at a tenth of its size, then crossfades to
        // the full load.
        Glide.with(context)
                .load(images.get(i).getLink())
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.1f)
                .into(holder.mImageView);

        holder.position = i;
    }

}
