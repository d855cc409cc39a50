/*
 * Pager adapter that shows each ImageData as a full-screen page with a like checkbox.
 * instantiateItem inflates the page, loads the item's dlink with Glide using its link as a quick
 * thumbnail, and ticks the checkbox from the item's favourite flag. Toggling the checkbox starts
 * addfavourite, which sets the flag on the shared list entry and writes that entry to the image-db
 * Room database on a background thread. The database is built lazily when the first page is
 * created and is reused for every later toggle.
 */
package com.evnetix.quotesandnotes.adapter;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.uhdproduction.android.quotesandnotes.R;
import com.evnetix.quotesandnotes.Database.ImageData;
import com.evnetix.quotesandnotes.Database.imageDatabase;

import java.util.List;
import java.util.Objects;

public class slide_adapter extends PagerAdapter {

    private final List<ImageData> images;
    private final Activity context;
    /**
     * Built in the first instantiateItem call. addfavourite uses it, and a checkbox can only be
     * toggled after instantiateItem has created it.
     */
    private imageDatabase idb;

    public slide_adapter(Activity context, List<ImageData> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = Objects.requireNonNull(layoutInflater).inflate(R.layout.fullscreen_item, container, false);
        if (idb == null) {
            idb = Room.databaseBuilder(context, imageDatabase.class, "image-db").build();
        }
        CheckBox mLike = view.findViewById(R.id.like);
        // The saved state is set before the listener is attached, so restoring it does not start a
        // database write.
        if (images.get(position).getFavourite()) {
            mLike.setChecked(true);
        }
        mLike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state, and it becomes the stored favourite flag.
                if (b) {
                    new addfavourite(position, true).execute();
                } else {
                    new addfavourite(position, false).execute();
                }
            }
        });
        ImageView mFull = view.findViewById(R.id.full);
        // DiskCacheStrategy.NONE keeps the full dlink image out of Glide's disk cache, while the
        // smaller link image shows as a thumbnail until it arrives.
        Glide.with(context)
                .load(images.get(position).getDlink())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(Glide.with(context).load(images.get(position).getLink()))
                .into(mFull);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    class addfavourite extends AsyncTask<Void, Void, Void> {

        final boolean favourite;
        final int position;
        ImageData slide;


        addfavourite(int position, boolean favourite) {
            this.position = position;
            this.favourite = favourite;
        }


        @Override
        protected Void doInBackground(Void... voids) {

            // Changes the entry in the shared images list as well as passing it to updateData, so
            // the in-memory flag matches what was written.
            slide = images.get(position);
            slide.setFavourite(favourite);
            idb.getImageDao().updateData(slide);

            return null;
        }


    }


}
