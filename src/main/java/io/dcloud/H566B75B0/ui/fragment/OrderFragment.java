/*
 * Shows the user's orders in five tabs, each a page of a ViewPager with its own RecyclerView,
 * built in initLister. All five RecyclerViews share one OrderAdapter over list_all, so the visible
 * list is whatever the last getOrderList call put into list_all. Selecting a page maps its
 * position to a status string, stores it in status and calls getOrderList with it. An adapter
 * callback posts handler message 1, which reloads the same status. getOrderList needs
 * myProgressBar, tv_nodata and orderAdapter to be set, which is why loads from setUserVisibleHint
 * wait until myProgressBar is bound.
 */
package io.dcloud.H566B75B0.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseFragment;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.adapter.CouponAdapter;
import io.dcloud.H566B75B0.adapter.OrderAdapter;
import io.dcloud.H566B75B0.common.AutoTabLayout;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 订单的内层fragment
 */

public class OrderFragment extends BaseFragment {
    @BindView(R.id.order_tablayout)
    AutoTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Page views and tab titles are kept in parallel lists, so index i of viewlist is the page
     * titled by tablist index i.
     */
    private List<View> viewlist = new ArrayList<>();
    private List<String> tablist = new ArrayList<String>();

    RecyclerView order_recycleview, confirm_recycleview, service_recycleview, complete_recycleview, cancel_recycleview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    OrderAdapter orderAdapter;
    /**
     * The one list backing orderAdapter; all five tab RecyclerViews show it, and getOrderList
     * replaces its contents in place.
     */
    List<OrderEntity.InfoBean> list_all = new ArrayList<>();
    List<OrderEntity.InfoBean> list_confirm = new ArrayList<>();
    List<OrderEntity.InfoBean> list_service = new ArrayList<>();
    List<OrderEntity.InfoBean> list_complete = new ArrayList<>();
    List<OrderEntity.InfoBean> list_cancel = new ArrayList<>();
    List<OrderEntity.InfoBean> orderList=new ArrayList<>();
    /**
     * Mirrors the selected page position, set together with status in onPageSelected.
     */
    int flag = 0;
    /**
     * Status last requested from a page change; handler reloads with it, and "" is the value used
     * for the first tab.
     */
    String status = "";

    @Override
    public void initLister() {
        // Titles are added in page order, matching the status mapping in onPageSelected (position
        // 0 "", 1 "await", 2 "service", 3 "complete", 4 "cancel").
        tablist.add(getResources().getString(R.string.quanbu));
        tablist.add(getResources().getString(R.string.daiqueding));
        tablist.add(getResources().getString(R.string.fuwuzhong));
        tablist.add(getResources().getString(R.string.yiwancheng));
        tablist.add(getResources().getString(R.string.yiquxiao));

        tablayout.setTabMode(AutoTabLayout.MODE_FIXED);
        // Pages are inflated without a parent, so each RecyclerView is looked up from its own page
        // view rather than the fragment layout.
        View all = LayoutInflater.from(getActivity()).inflate(R.layout.order_vp_all, null);
        View confirm = LayoutInflater.from(getActivity()).inflate(R.layout.order_vp_confirm, null);
        View service = LayoutInflater.from(getActivity()).inflate(R.layout.order_vp_service, null);
        View complete = LayoutInflater.from(getActivity()).inflate(R.layout.order_vp_complete, null);
        View cancel = LayoutInflater.from(getActivity()).inflate(R.layout.order_vp_cancel, null);
        order_recycleview = (RecyclerView) all.findViewById(R.id.order_recycleview);
        confirm_recycleview = (RecyclerView) confirm.findViewById(R.id.confirm_recycleview);
        service_recycleview = (RecyclerView) service.findViewById(R.id.service_recycleview);
        complete_recycleview = (RecyclerView) complete.findViewById(R.id.complete_recycleview);
        cancel_recycleview = (RecyclerView) cancel.findViewById(R.id.cancel_recycleview);
        viewlist.add(all);
        viewlist.add(confirm);
        viewlist.add(service);
        viewlist.add(complete);
        viewlist.add(cancel);
        // The pager adapter is given the page views and titles; the tab layout then takes its tabs
        // from the same adapter.
        CouponAdapter vpadapter = new CouponAdapter(viewlist, tablist);
        viewPager.setAdapter(vpadapter);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(vpadapter);


        // Single adapter instance reused by every tab, so one notifyDataSetChanged refreshes
        // whichever tab is shown.
        orderAdapter = new OrderAdapter(list_all, getActivity(), 1);

        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be
        // attached to one RecyclerView only.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        order_recycleview.setLayoutManager(linearLayoutManager);
        order_recycleview.setAdapter(orderAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayout.VERTICAL);
        confirm_recycleview.setLayoutManager(linearLayoutManager1);
        confirm_recycleview.setAdapter(orderAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayout.VERTICAL);
        service_recycleview.setLayoutManager(linearLayoutManager2);
        service_recycleview.setAdapter(orderAdapter);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayout.VERTICAL);
        complete_recycleview.setLayoutManager(linearLayoutManager3);
        complete_recycleview.setAdapter(orderAdapter);

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getActivity());
        linearLayoutManager4.setOrientation(LinearLayout.VERTICAL);
        cancel_recycleview.setLayoutManager(linearLayoutManager4);
        cancel_recycleview.setAdapter(orderAdapter);

        // Whatever order id the adapter reports is ignored; the callback only asks for a reload
        // through the handler.
        orderAdapter.setNoeity(new OrderAdapter.notity() {
            @Override
            public void Notity(String orderId) {
                 handler.sendEmptyMessage(1);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("///", "onPageSelected: " + position);
                // Example: swiping to position 2 sets flag 2 and status "service", then calls
                // getOrderList("service"); a position outside 0 to 4 starts no load and keeps the
                // previous status.
                if (position == 0) {
                    flag = 0;
                    status = "";
                    getOrderList("");

                } else if (position == 1) {
                    flag = 1;
                    status = "await";
                    getOrderList("await");
                } else if (position == 2) {
                    flag = 2;
                    status = "service";
                    getOrderList("service");
                } else if (position == 3) {
                    flag = 3;
                    status = "complete";
                    getOrderList("complete");
                } else if (position == 4) {
                    flag = 4;

                    status = "cancel";
                    getOrderList("cancel");
                }
                // This checks list_all as it stands before the new request answers; onNext or
                // onError sets the final visibility once the response arrives.
                if (list_all.size()==0){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else {
                    tv_nodata.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Made visible before the view was bound: the load skipped then runs now.
        if (isVisible) {
            getOrderList("");
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the fragment; every
     * message reloads the stored status.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getOrderList(status);
        }
    };

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so the hint is recorded before any load starts.
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is bound there is nothing to load into; initLister loads then.
        if (isVisibleToUser && myProgressBar != null) {
            getOrderList("");

            if (viewPager != null) {
                // If the pager is already on page 0 this fires no page change, so only the load
                // above runs; otherwise onPageSelected also loads with status "".
                viewPager.setCurrentItem(0);
            }

        }
    }

    /**
     * Shows the progress bar, then asks HttpData for orders with the given status; the subscriber
     * fills list_all and toggles tv_nodata.
     */
    public void getOrderList(final String orderStatus) {
        myProgressBar.setVisibility(View.VISIBLE);
        HttpData.getInstance().orders(orderStatus, new Subscriber<OrderEntity>() {
            @Override
            public void onCompleted() {
                // Hides the progress bar after a successful stream ends; onError hides it itself,
                // since a failed stream does not reach onCompleted.
                myProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                myProgressBar.setVisibility(View.GONE);
                Log.d("///", "onError: " + e.getMessage());
                // On failure the old list is cleared too, so no tab keeps showing orders from a
                // previous status.
                list_all.clear();
                orderAdapter.notifyDataSetChanged();
                tv_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(OrderEntity orderEntity) {
                // Cleared before addAll so the result replaces the previous status's orders
                // instead of appending to them.
                list_all.clear();

                list_all.addAll(orderEntity.getInfo());
                orderAdapter.notifyDataSetChanged();
                // An empty result leaves the list empty and shows tv_nodata; any orders hide it.
                if (orderEntity.getInfo().size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(View.GONE);

                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued reload so handleMessage cannot call getOrderList after the fragment is
        // destroyed.
        handler.removeMessages(1);
    }
}
