/*
 * Adds a gap of space pixels around each RecyclerView item, on all four sides by default or only
 * above and below when tb is true.
 */
package com.pellezo.selfDriving.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean tb;
    public SpaceItemDecoration(int space){
        this.space = space;
    }
    public SpaceItemDecoration(int space, boolean tb){
        this.space = space;
        this.tb = tb;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item adds its own gap, so two neighbours end up 2 × space apart, e.g. 2 × 8 = 16
        // pixels.
        if(!tb) {
            outRect.right = space;
            outRect.left = space;
        }
        outRect.top = space;
        outRect.bottom = space;
    }
}
