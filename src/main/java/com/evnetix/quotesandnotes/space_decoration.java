package com.evnetix.quotesandnotes;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Keeps the given spacing, in pixels, around each card of a grid. */
public class space_decoration extends RecyclerView.ItemDecoration {
    private final int space;

    public space_decoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
