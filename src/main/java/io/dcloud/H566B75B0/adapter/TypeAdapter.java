/*
 * Lists product categories by name and, when asked, with a picture that Glide loads.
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
import io.dcloud.H566B75B0.entity.TypeEntity;

import java.util.List;

/**
 * 产品类别: each category's name, with its img when showImg is set. Reads the list live, so
 * entries added later show on the next layout.
 */
public class TypeAdapter extends BaseAdapter {
    private Context context;
    private List<TypeEntity.DataBean> list;
    private boolean showImg;

    public TypeAdapter(Context context, List<TypeEntity.DataBean> list, boolean showImg) {
        this.context = context;
        // The same list the caller holds, not a copy.
        this.list = list;
        this.showImg = showImg;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the category's own id, not its position, so an item click listener
        // receives that id directly.
        return list.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_type)).setText(list.get(i).getType());
        ImageView iv = (ImageView) view.findViewById(R.id.iv_type);
        // Visibility is set on every call because views are recycled; with showImg off, no image
        // is requested at all.
        iv.setVisibility(showImg ? View.VISIBLE : View.GONE);
        if (showImg) Glide.with(context).load(list.get(i).getImg()).into(iv);
        return view;
    }
}
