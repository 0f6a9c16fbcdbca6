/*
 * Lists the photos of an order's products: it reads the product list passed as the Serializable
 * extra "entity" by OrderDetailsActivity and gives it to a PhotoAdapter shown in a vertical
 * RecyclerView.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.adapter.PhotoAdapter;
import io.dcloud.H566B75B0.entity.OrderDetailsEntity;

import java.util.List;

public class ProductPhotoActivity extends BaseActivity {

    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_photo);
    }

    PhotoAdapter adapter;

    @Override
    public void initlister() {
        // The cast is unchecked. A missing extra yields null, which is passed straight to the
        // adapter.
        List<OrderDetailsEntity.InfoBean.ProductsBean> mlist = (List<OrderDetailsEntity.InfoBean.ProductsBean>) getIntent().getSerializableExtra("entity");
        myRecyclerView.setLayoutManager(new LinearLayoutManager(ProductPhotoActivity.this));
        adapter = new PhotoAdapter(ProductPhotoActivity.this,mlist);
        myRecyclerView.setAdapter(adapter);
    }
}
