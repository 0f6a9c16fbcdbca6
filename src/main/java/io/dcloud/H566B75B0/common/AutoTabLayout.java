/*
 * Builds a row of title TextViews from a PagerAdapter inside a horizontal scroll view and keeps it
 * in step with a ViewPager: clicks move the pager, and page changes recolor the tabs. Call
 * setTabMode before the tabs are built, since each tab's layout is fixed when it is added.
 */
package io.dcloud.H566B75B0.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tab titles over a ViewPager: one TextView per page, the current one highlighted.
 */
public class AutoTabLayout extends HorizontalScrollView {
    /** Tabs share the width equally; otherwise each is as wide as its title and the strip scrolls. */
    public static final int MODE_FIXED = 1;

    private LinearLayout strip;
    private ViewPager viewPager;
    /**
     * Any value other than MODE_FIXED, including the default 0, gives scrolling, wrap-width tabs.
     */
    private int mode;

    public AutoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        // Fill-viewport stretches the strip to the view's width, which the weight-1 tabs of fixed
        // mode need in order to share it.
        setFillViewport(mode == MODE_FIXED);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Tabs are built now only if the pager already has an adapter; otherwise call
        // setTabsFromPagerAdapter later. Each call adds another page listener.
        if (pager.getAdapter() != null) setTabsFromPagerAdapter(pager.getAdapter());
    }

    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        strip.removeAllViews();
        // 12 dp in pixels on every side; at density 3 that is 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Highlights the pager's current page, or the first tab when no pager is set.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            // A position outside the tabs highlights none.
            tab.setTextColor(i == position ? Color.parseColor("#FF5C5C") : Color.DKGRAY);
            tab.setSelected(i == position);
        }
    }
}
