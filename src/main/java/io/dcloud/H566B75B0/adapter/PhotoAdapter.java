/*
 * Lists an order's products, each row showing its style number and a horizontal run of photo
 * thumbnails built at bind time.
 */
package io.dcloud.H566B75B0.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.entity.OrderDetailsEntity;

import java.util.List;

/**
 * 产品照片: one row per product, its style number and its photos.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    private Context context;
    private List<OrderDetailsEntity.InfoBean.ProductsBean> list;

    public PhotoAdapter(Context context, List<OrderDetailsEntity.InfoBean.ProductsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderDetailsEntity.InfoBean.ProductsBean bean = list.get(position);
        holder.tv_prod_no.setText(bean.getProd_no());
        // Thumbnails are added in code, so a recycled row must be emptied first or it would keep
        // the previous product's photos.
        holder.v_imgs.removeAllViews();
        // A product without an image list shows only its style number.
        if (bean.getProd_img() == null) return;
        // 80 dp in pixels, truncated; at density 2.75 that is 220 px, the side of each square
        // thumbnail.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        for (String url : bean.getProd_img()) {
            ImageView iv = new ImageView(context);
            // Center crop fills the square without distorting photos of other shapes.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.v_imgs.addView(iv, new LinearLayout.LayoutParams(size, size));
            Glide.with(context).load(url).into(iv);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no products rather than failing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_prod_no;
        LinearLayout v_imgs;

        Holder(View v) {
            super(v);
            tv_prod_no = (TextView) v.findViewById(R.id.tv_prod_no);
            v_imgs = (LinearLayout) v.findViewById(R.id.v_imgs);
        }
    }
}
