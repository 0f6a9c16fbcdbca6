/*
 * Shows orders requested with the "await" filter, in the same layout the other order tabs use.
 * initLister sets up a linear RecyclerView with an OrderAdapter over the field list, then sends
 * one orders request. Its result replaces the list contents and the adapter is told to redraw. The
 * empty-state label is shown if the result is empty or the request fails.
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

public class ConfirmFragment extends BaseFragment {


    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    @BindView(R.id.all_recycleview)
    RecyclerView all_recycleview;

    List<OrderEntity.InfoBean> list = new ArrayList<>();


    @Override
    public void initLister() {
        // The adapter is kept only as a local variable; the anonymous subscriber captures it so it
        // can notify the adapter once data arrives.
        OrderAdapter adapter = new OrderAdapter(list, getActivity(), 0);
        all_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        all_recycleview.setAdapter(adapter);
        Log.d("...", "initLister: /////");


        HttpData.getInstance().orders("await", new Subscriber<OrderEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                tv_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(OrderEntity o) {

                // The list is replaced, not appended to: with 2 earlier rows and 0 new ones, the
                // list ends up empty and the label is shown.
                list.clear();
                list.addAll(o.getInfo());

                adapter.notifyDataSetChanged();


                if (list.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_all, null);
    }
}
