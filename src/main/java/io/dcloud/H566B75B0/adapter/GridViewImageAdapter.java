/*
 * Fills a grid with images that Glide loads from a list of paths or URLs, each captioned from a
 * parallel list of titles.
 */
package io.dcloud.H566B75B0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.dcloud.H566B75B0.R;

import java.util.List;

/**
 * 报告照片: cell i shows imgs.get(i) with titles.get(i) under it.
 */
public class GridViewImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> imgs;
    private List<String> titles;

    public GridViewImageAdapter(Context context, List<String> imgs, List<String> titles) {
        this.context = context;
        this.imgs = imgs;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The cell count follows imgs, so titles needs at least as many entries.
        return imgs.size();
    }

    @Override
    public Object getItem(int i) {
        return imgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled cell gets both its image request and its caption set again, so none of the
        // previous cell's content stays.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        }
        Glide.with(context).load(imgs.get(i)).into((ImageView) view.findViewById(R.id.iv_img));
        ((TextView) view.findViewById(R.id.tv_title)).setText(titles.get(i));
        return view;
    }
}
