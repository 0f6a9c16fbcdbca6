/*
 * Home screen with ten category entries and a list of advertisements. ButterKnife binds the views
 * in onCreateView. initLister attaches click handling and starts the ad request, and onResume
 * fetches the user's status string each time the fragment resumes. Any entry click is refused with
 * a toast until that status has arrived; after that, the click opens the matching screen and
 * passes the status as the "isAuth" extra, so the opened screen gets the latest value fetched.
 */
package io.dcloud.H566B75B0.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.dcloud.H566B75B0.BaseFragment;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.adapter.AdRecycleViewAdapter;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.AdEntity;
import io.dcloud.H566B75B0.entity.UserEntity;
import io.dcloud.H566B75B0.ui.AllActivity;
import io.dcloud.H566B75B0.ui.DomesticFactory;
import io.dcloud.H566B75B0.ui.FactoryCounseling;
import io.dcloud.H566B75B0.ui.FactoryInspection;
import io.dcloud.H566B75B0.ui.ForeignTradeFactory;
import io.dcloud.H566B75B0.ui.InspectionActivity;
import io.dcloud.H566B75B0.ui.MonitoringCabinet;
import io.dcloud.H566B75B0.ui.SpecialProblem;
import io.dcloud.H566B75B0.ui.TanslateRoterActivity;
import io.dcloud.H566B75B0.ui.TestConsultation;
import io.dcloud.H566B75B0.utils.FmValueUtil;
import io.dcloud.H566B75B0.utils.InScrollReclyView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.yanhuo)
    TextView yanhuo;
    @BindView(R.id.yanchang)
    TextView yanchang;
    @BindView(R.id.yanchangfudao)
    TextView yanchangfudao;
    @BindView(R.id.jiangui)
    TextView jiangui;
    @BindView(R.id.fanyi)
    TextView fanyi;
    @BindView(R.id.waimaochang)
    TextView waimaochang;
    @BindView(R.id.neimaochang)
    TextView neimaochang;
    @BindView(R.id.faguizixun)
    TextView faguizixun;
    @BindView(R.id.zhuangxiangzixun)
    TextView zhuangxiangzixun;
    @BindView(R.id.quanbufenlei)
    TextView quanbufenlei;
    Unbinder unbinder;
    @BindView(R.id.adRecycleview)
    InScrollReclyView adRecycleview;
    /**
     * The ad adapter holds this list by reference; getAd adds items to it, and the adapter shows
     * them after notifyDataSetChanged.
     */
    List<AdEntity.InfoBean> datasBeen = new ArrayList<>();

    AdRecycleViewAdapter adRecycleViewAdapter;


    @Override
    public void initLister() {
        // All ten entries route to this fragment's onClick, which tells them apart by view id.
        waimaochang.setOnClickListener(this);
        neimaochang.setOnClickListener(this);
        faguizixun.setOnClickListener(this);
        zhuangxiangzixun.setOnClickListener(this);
        quanbufenlei.setOnClickListener(this);
        yanhuo.setOnClickListener(this);
        yanchang.setOnClickListener(this);
        yanchangfudao.setOnClickListener(this);
        jiangui.setOnClickListener(this);
        fanyi.setOnClickListener(this);

        getAd();

        // The ad list is made non-focusable both normally and in touch mode, so focus cannot land
        // on it.
        adRecycleview.setFocusable(false);
        adRecycleview.setFocusableInTouchMode(false);
        adRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adRecycleViewAdapter = new AdRecycleViewAdapter(getActivity(), datasBeen);

        adRecycleview.setAdapter(adRecycleViewAdapter);


    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_main, null, false);
    }


    /**
     * Holds the status text from the last successful users response. It stays empty until one
     * arrives, and an error leaves the previous value in place.
     */
    public String states = "";

    public void getUsers() {
        // Errors are ignored, so a failed request leaves states unchanged, and clicks stay refused
        // if it was never set.
        HttpData.getInstance().users(new Subscriber<UserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserEntity o) {
                // The value is stored as received; onClick only checks that it is not empty, and
                // the opened screens receive it unchanged.
                states = o.getInfo().getStatus();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here, rather than once at setup, means the status is read again every time the
        // fragment resumes, for example after returning from another screen.
        getUsers();
    }

    @Override
    public void onClick(View view) {
        // This guard is the only check before navigation: while states is still its initial empty
        // string, no screen opens and a short toast is shown instead.
        if (FmValueUtil.isStrEmpty(states)) {
            Toast.makeText(getActivity(), "初始化失败，请退出重试", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent;
            // Each case opens a different screen but passes the same "isAuth" extra; an id not
            // listed here matches no case, so nothing opens.
            switch (view.getId()) {
                case R.id.yanhuo:
                    Log.d("/////", "onClick: " + states);

                    intent = new Intent(getActivity(), InspectionActivity.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.yanchang:

                    intent = new Intent(getActivity(), FactoryInspection.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.yanchangfudao:

                    intent = new Intent(getActivity(), FactoryCounseling.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.jiangui:

                    intent = new Intent(getActivity(), MonitoringCabinet.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.fanyi:
                    intent = new Intent(getActivity(), TanslateRoterActivity.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.waimaochang:
                    intent = new Intent(getActivity(), ForeignTradeFactory.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.neimaochang:
                    intent = new Intent(getActivity(), DomesticFactory.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.faguizixun:
                    intent = new Intent(getActivity(), TestConsultation.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.zhuangxiangzixun:
                    intent = new Intent(getActivity(), SpecialProblem.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
                case R.id.quanbufenlei:
                    intent = new Intent(getActivity(), AllActivity.class);
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                    break;
            }
        }
    }

    public void getAd() {
        HttpData.getInstance().getAd(new Subscriber<AdEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdEntity o) {
                // Items are added only when status is 1; any other status, or an error, leaves the
                // list as it was. New items are appended rather than replacing earlier ones, so
                // each call to getAd adds to what is already shown.
                if (o.getStatus() == 1) {
                    datasBeen.addAll(o.getInfo());
                    adRecycleViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the superclass, and the @BindView fields are filled only by the
        // bind call after it returns; the returned Unbinder is kept for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null so they no longer point at the destroyed
        // view hierarchy.
        unbinder.unbind();
    }
}
