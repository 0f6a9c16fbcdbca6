/*
 * Shows a list of service entries built from paired label and icon arrays, and opens
 * InspectionActivity when the first entry is tapped. initlister starts a users request whose
 * response stores the user's status in states. That value is sent to InspectionActivity as the
 * isAuth extra.
 */
package io.dcloud.H566B75B0.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.adapter.AllAdapter;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.TypeEntity;
import io.dcloud.H566B75B0.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class AllActivity extends BaseActivity {
    Intent intent;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Labels and icons are matched by index, so both arrays must keep the same length; each has
     * nine entries.
     */
    int[] strings = new int[]{R.string.yanhuo, R.string.yanchang, R.string.yanchangfudao,
            R.string.jiangui, R.string.fanyi, R.string.waimaochang, R.string.neimaochang,
            R.string.faguizixun, R.string.zhaunxiangwenti};
    int[] imgs = new int[]{R.mipmap.a3, R.mipmap.a0, R.mipmap.a4, R.mipmap.a5,
            R.mipmap.a6, R.mipmap.a7, R.mipmap.a8, R.mipmap.a9, R.mipmap.a3};
    List<TypeEntity.DataBean> list = new ArrayList<>();
    public String states = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        // listview must already be bound when setContentView returns, because it is used right
        // away.
        listview.setAdapter(new AllAdapter(this, strings, imgs));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 reacts to a tap; the other eight entries do nothing here.
                if (position == 0) {
                    intent = new Intent(AllActivity.this, InspectionActivity.class);
                    // states is read at click time, so a tap before the users response arrives
                    // sends the initial empty value.
                    intent.putExtra("isAuth", states);
                    startActivity(intent);
                }
            }
        });
    }

    public void getUsers() {
        HttpData.getInstance().users(new Subscriber<UserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(AllActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserEntity o) {
                // Each response overwrites states. On error, states keeps its previous value and a
                // toast is shown.
                states = o.getInfo().getStatus();
            }
        });
    }

    @Override
    public void initlister() {
        getUsers();
        Log.d("cccccex", "initlister: " + MyApplication.pid);
    }
}
