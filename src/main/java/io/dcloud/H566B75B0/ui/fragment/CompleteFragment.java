/*
 * Shows the user's completed orders, following the same pattern as the other order tabs.
 * initLister builds an OrderAdapter over the field list and requests orders once with the
 * "complete" filter. The response is copied into that list in place, and the empty-state label is
 * made visible on an error or an empty result.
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

public class CompleteFragment extends BaseFragment {


    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    @BindView(R.id.all_recycleview)
    RecyclerView all_recycleview;

    List<OrderEntity.InfoBean> list = new ArrayList<>();


    @Override
    public void initLister() {
        OrderAdapter adapter = new OrderAdapter(list, getActivity(), 0);
        all_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        all_recycleview.setAdapter(adapter);
        Log.d("...", "initLister: /////");
        HttpData.getInstance().orders("complete", new Subscriber<OrderEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                Log.d("///", "onError: " + e.getMessage());
                tv_nodata.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNext(OrderEntity o) {

                Log.d("///", "onError: " + o.getInfo());
                // Emptiness is checked on the raw response before copying and again on the list
                // afterwards, and both checks make the same change: for 0 orders the label becomes
                // visible, while for 4 orders it is left untouched.
                if (o.getInfo().size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                // The list is refilled in place because the adapter keeps a reference to this
                // exact instance.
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
