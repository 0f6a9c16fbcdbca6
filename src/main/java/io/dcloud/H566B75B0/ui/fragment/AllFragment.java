/*
 * Lists all of the user's orders in a vertical RecyclerView and reloads them from the server
 * whenever the fragment's visibility hint changes. initLister wires the shared list into an
 * OrderAdapter. The orders request with an empty filter later refills that same list in place and
 * shows or hides an empty-state label depending on whether any orders came back.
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

public class AllFragment extends BaseFragment {


    @BindView(R.id.all_recycleview)
    RecyclerView all_recycleview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * The adapter holds this list by reference, so it must be changed in place rather than
     * reassigned, or the adapter would keep showing the old instance.
     */
    List<OrderEntity.InfoBean> list = new ArrayList<>();
    OrderAdapter adapter;


    @Override
    public void initLister() {
        adapter = new OrderAdapter(list, getActivity(), 0);
        all_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        all_recycleview.setAdapter(adapter);
        Log.d("...", "initLister: /////");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("//", "setUserVisibleHint: " + isVisibleToUser);
        // This request runs on every call, whether the fragment is becoming visible or hidden, so
        // each page switch triggers a fresh fetch.
        HttpData.getInstance().orders("", new Subscriber<OrderEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The empty-state label shows on failure and is hidden again by a response with
                // orders.
                tv_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(OrderEntity o) {
                // Clearing before adding replaces the previous result instead of appending to it:
                // 5 old orders followed by a response of 3 leave 3 rows, not 8.
                list.clear();
                list.addAll(o.getInfo());
                adapter.notifyDataSetChanged();
                // Both branches set the label, so a later non-empty response hides a label that an
                // earlier empty or failed one made visible.
                if (list.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_all, null);
    }
}
