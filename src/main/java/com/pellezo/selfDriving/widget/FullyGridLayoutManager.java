package com.pellezo.selfDriving.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that lays out all its rows when its height is not bounded (inside a NestedScrollView,
 * which measures it with no height hint), through the auto-measure of GridLayoutManager.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
