/*
 * Gives every tile half of grid_spacing on each side, so neighbouring tiles sit one full spacing
 * apart and the outer edge gets half.
 */
package com.mivorio.dev623844.app775375;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the photo grid's tiles, from the grid_spacing dimen.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: a spacing of 9 gives 4 per side and 8 between
        // tiles.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
