/*
 * Backs the category grid with two parallel arrays of resource ids, one string and one icon per
 * row.
 */
package io.dcloud.H566B75B0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H566B75B0.R;

/**
 * 全部分类: row i shows imgs[i] and the string resource strings[i].
 */
public class AllAdapter extends BaseAdapter {
    private Context context;
    private int[] strings;
    private int[] imgs;

    public AllAdapter(Context context, int[] strings, int[] imgs) {
        this.context = context;
        this.strings = strings;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // The row count comes from strings, so imgs must be at least as long or getView fails at
        // the last rows.
        return strings.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the string resource id, boxed, not the text; the item id is simply the position.
        return strings[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Reused views are refilled in full below, so a recycled row never keeps another row's
        // icon or text.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_all, parent, false);
        }
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(imgs[i]);
        ((TextView) view.findViewById(R.id.tv_name)).setText(strings[i]);
        return view;
    }
}
