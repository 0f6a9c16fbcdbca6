/*
 * Shows each ad as a row of picture and title in a RecyclerView, reading the caller's list by
 * reference.
 */
package io.dcloud.H566B75B0.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.entity.AdEntity;

import java.util.List;

/**
 * 首页广告列表: each ad's picture and title.
 */
public class AdRecycleViewAdapter extends RecyclerView.Adapter<AdRecycleViewAdapter.Holder> {
    private Context context;
    /**
     * Kept by reference, not copied: the count and the rows follow later changes to this list once
     * the caller notifies the adapter.
     */
    private List<AdEntity.InfoBean> list;

    public AdRecycleViewAdapter(Context context, List<AdEntity.InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AdEntity.InfoBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        // Glide loads the picture from the bean's pic value into this holder's image; a recycled
        // holder gets a new request for the row it now shows.
        Glide.with(context).load(bean.getPic()).into(holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_title;

        Holder(View v) {
            super(v);
            iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
