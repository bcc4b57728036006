/* Stand-in for FlycoTabLayout's SlidingTabLayout: a tab strip bound to a ViewPager, titles from its adapter, selected and unselected text colours. Reads no custom XML attributes. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private int currentTab;
    private boolean tabSpaceEqual;
    private float tabPaddingPx;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = 0xAAFFFFFF;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tabPaddingPx = 10 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Every call adds another listener and none is ever removed; the library's setViewPager
        // removes its own listener before adding it again.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs();
            }
        });
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabs.addView(tab);
        }
        currentTab = pager.getCurrentItem();
        updateTabs();
    }

    public void setTabSpaceEqual(boolean equal) {
        tabSpaceEqual = equal;
        updateTabs();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    /** Left and right padding of each tab, in dp. */
    public void setTabPadding(float dp) {
        tabPaddingPx = dp * getResources().getDisplayMetrics().density;
        updateTabs();
    }

    /**
     * Only each tab's width, padding and text colour are set here; no indicator is drawn under the
     * selected tab, which the library's strip paints.
     */
    private void updateTabs() {
        setFillViewport(tabSpaceEqual);
        int pad = (int) tabPaddingPx;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setLayoutParams(tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        View selected = tabs.getChildAt(currentTab);
        if (selected != null) smoothScrollTo(selected.getLeft(), 0);
    }
}
