/*
 * Shows the user's cancelled orders. initLister attaches an OrderAdapter over the shared list and
 * at once sends a single orders request with the "cancel" filter. The response replaces the list
 * contents, and the empty-state label is shown when nothing comes back or the request fails;
 * nothing here hides the label again.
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

public class CancleFragment extends BaseFragment {


    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    @BindView(R.id.all_recycleview)
    RecyclerView all_recycleview;

    List<OrderEntity.InfoBean> list = new ArrayList<>();


    @Override
    public void initLister() {
        // The adapter is a local variable captured by the subscriber below, so only that callback
        // can notify it of new data.
        OrderAdapter adapter = new OrderAdapter(list, getActivity(), 0);
        all_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        all_recycleview.setAdapter(adapter);
        Log.d("...", "initLister: /////");
        HttpData.getInstance().orders("cancel", new Subscriber<OrderEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                tv_nodata.setVisibility(View.VISIBLE);
                Log.d("//", "onError: " + e.getMessage());
            }

            @Override
            public void onNext(OrderEntity o) {

                // Clearing first means a response replaces the list rather than appending to it;
                // notifying after addAll makes the adapter redraw from the list it already holds.
                list.clear();
                list.addAll(o.getInfo());

                adapter.notifyDataSetChanged();

                // Only the empty case touches the label; a non-empty response leaves it as it was.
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
