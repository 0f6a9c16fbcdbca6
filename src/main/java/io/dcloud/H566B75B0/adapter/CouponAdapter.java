/*
 * Pages a ViewPager through a fixed list of caller-built views, with titles that a tab strip such
 * as AutoTabLayout reads through getPageTitle.
 */
package io.dcloud.H566B75B0.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are the given views; page i is titled titles.get(i).
 */
public class CouponAdapter extends PagerAdapter {
    private List<View> views;
    private List<String> titles;

    public CouponAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the page's key, which is why isViewFromObject compares by identity;
        // destroyItem removes the same view, so it can be added again when the page comes back.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold an entry for every view.
        return titles.get(position);
    }
}
