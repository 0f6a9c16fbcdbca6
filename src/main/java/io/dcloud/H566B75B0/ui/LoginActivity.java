/*
 * Lets a user log in with phone and password, or move to registration or password recovery. Clicks
 * on the three buttons go through one onClick switch. For login it checks both fields are
 * non-empty, sends them as tel and pass, and shows a loading snackbar. On status 1, login stores
 * coupon, user and token in shared preferences and in MyApplication, then dismisses with code 1.
 * The dismiss listener set in onCreate marks the user as logged in, opens MainActivity and closes
 * this screen.
 */
package io.dcloud.H566B75B0.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.MainActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.LoginRubyEntity;
import io.dcloud.H566B75B0.utils.FmValueUtil;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.et_user)
    EditText et_user;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_forgot)
    Button btn_forgot;
    @BindView(R.id.btn_login)
    Button btn_login;
    /**
     * Rebuilt on every valid login tap, so each request carries only the current field values.
     */
    Map<String, String> map;
    SnackView snackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        snackView = new SnackView(this);
        snackView.init(this, btn_login);
        // Whatever dismisses the snackbar runs this, so the isLogin flag and the jump to the main
        // page happen in the same step.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                Log.d("====", "OnDisMissLister: 回调");
                SharedPreferencesUtils.setParam(LoginActivity.this,"isLogin","1");
                /*跳转 主页面*/
                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * All three buttons share this activity's onClick, which tells them apart by view id.
     */
    @Override
    public void initlister() {
        tvRegister.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_forgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                Intent i = new Intent(this, RegisterActivity.class);
                startActivity(i);
                break;
            case R.id.btn_forgot:
                Intent i1 = new Intent(this, ForgotActivity.class);
                // Tag "1" makes ForgotActivity show its forgot-password title instead of the
                // change-password one.
                i1.putExtra("tag", "1");
                startActivity(i1);
                break;
            case R.id.btn_login:
                // Username is checked before password, so at most one message shows; the values
                // are not trimmed, so a field of only spaces may still pass.
                if (FmValueUtil.isStrEmpty(et_user.getText().toString())) {
                    snackView.shortShow("请输入用户名");
                } else if (FmValueUtil.isStrEmpty(et_pwd.getText().toString())) {
                    snackView.shortShow("请输入密码");
                } else {
                    map = new HashMap<>();
                    map.put("tel", et_user.getText().toString());
                    map.put("pass", et_pwd.getText().toString());
                    // The loading state is shown before the request, and login's callbacks end it
                    // with a dismiss call.
                    snackView.doAnimmor("登录中...请稍候");
                    login(map);
                }
                break;
        }
    }

    @Override
    public void login(Map map) {
        HttpData.getInstance().login(map, new Subscriber<LoginRubyEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("//////", "Throwable: " + e.getMessage());
                // Any network or parsing error shows the same timeout message with failure code 2.
                snackView.dismiss(2, "登录超时，请重试");
            }

            @Override
            public void onNext(LoginRubyEntity event) {
                Log.d("//////", "onNext: ");
                /*请求成功*/
                if (event.getStatus() == 1) {
                    // The coupon value is turned into text with +"" because preferences store
                    // strings here; user is the exact text typed in.
                    SharedPreferencesUtils.setParam(LoginActivity.this, "coupon", event.getData().getCoupon()+"");
                    SharedPreferencesUtils.setParam(LoginActivity.this, "user", et_user.getText().toString()+"");
                    SharedPreferencesUtils.setParam(LoginActivity.this, "token", event.getToken());
                    // This branch only runs when status is 1, so pid is always "1" here.
                    MyApplication.pid = event.getStatus()+"";
                    MyApplication.TOKEN = event.getToken();
                    snackView.dismiss(1, "登录成功");
                } else {
                    // A non-1 status shows the server's error text and still dismisses, with code
                    // 2.
                    snackView.dismiss(2, event.getErrors());
                }
            }
        });
    }


}
