/*
 * Loads the orders with status "service" once, when initLister runs, and lists them in one
 * RecyclerView through an OrderAdapter built with mode 0. tv_nodata is shown when the request
 * fails or returns no orders.
 */
package io.dcloud.H566B75B0.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseFragment;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.adapter.OrderAdapter;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 内容
 */

public class ServiceFragment extends BaseFragment {
    @BindView(R.id.all_recycleview)
    RecyclerView all_recycleview;
    /**
     * Backing list of the adapter; the subscriber refills it in place so the adapter keeps the
     * same reference.
     */
    List<OrderEntity.InfoBean> list = new ArrayList<>();
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;



    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_all,null);
    }

    @Override
    public void initLister() {
        // Declared final so the anonymous subscriber can call notifyDataSetChanged on it.
        final OrderAdapter adapter = new OrderAdapter(list, getActivity(), 0);
        all_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        all_recycleview.setAdapter(adapter);
        Log.d("...", "initLister: /////");

        HttpData.getInstance().orders("service", new Subscriber<OrderEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                tv_nodata.setVisibility(View.VISIBLE);

                Log.d("///", "onError: "+e.getMessage());
            }

            @Override
            public void onNext(OrderEntity o) {
                // Cleared before addAll so the result replaces rather than extends the list.
                list.clear();
                list.addAll(o.getInfo());
               adapter.notifyDataSetChanged();
                // tv_nodata is only ever shown here, never hidden, so it stays as the layout sets
                // it when orders arrive.
                if (list.size()==0){
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
