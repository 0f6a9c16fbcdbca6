/*
 * Drives a phone-number registration screen. The user asks for an SMS code, fills in a password,
 * its confirmation, an optional inviter and a personal/company choice, then submits. onClick
 * checks the input and hands off to one of two paths: send_sms, which builds a hashed secret and
 * picks the mainland or international endpoint from the checked radio button, or Register, which
 * on success calls login with the same phone and password. Timers counts down on the code button,
 * and the SMS callbacks cancel it once the server answers. A successful login stores coupon, user
 * and token in shared preferences, and the SnackView dismiss listener then opens MainActivity and
 * closes this screen.
 */
package io.dcloud.H566B75B0.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.MainActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.CodeEntity;
import io.dcloud.H566B75B0.entity.CodeErroEntity;
import io.dcloud.H566B75B0.entity.CodeRubyEntity;
import io.dcloud.H566B75B0.entity.LoginRubyEntity;
import io.dcloud.H566B75B0.entity.RegisterRubyEntity;
import io.dcloud.H566B75B0.utils.FmValueUtil;
import io.dcloud.H566B75B0.utils.SHA256;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.get_code)
    Button getCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_enter)
    EditText etEnter;
    @BindView(R.id.et_yaoqing)
    EditText etYaoqing;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.v_tips)
    Button vTips;
    @BindView(R.id.v_explain)
    Button vExplain;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.rg3)
    RadioButton rg3;
    @BindView(R.id.rg4)
    RadioButton rg4;
    /**
     * Progress and message view anchored to btnSubmit; Register, login and the SMS callbacks all
     * report through it.
     */
    SnackView snackView;
    Handler hander;
    /**
     * Tag of the checked type radio button; it stays null until the user picks one, and onClick
     * refuses to submit while it is empty.
     */
    String tag;
    /**
     * Countdown for the code button; a new one is created on every code request, and the SMS
     * callbacks and onDestroy use it.
     */
    Timers timers;
    View view1, v1, v2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

    }

    @Override
    public void initlister() {


        // Cancels the countdown first. For what == 1 it reads a CodeEntity and leaves the button
        // locked with the success label; any other value reads a CodeErroEntity and re-enables the
        // button for another try.
        hander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                timers.cancel();

                Log.d("hander", "handleMessage: " + msg.what);
                if (msg.what == 1) {

                    CodeEntity enetiy = (CodeEntity) msg.obj;

                    snackView.shortShow(enetiy.getInfo());

                    getCode.setEnabled(false);
                    getCode.setText("获取成功");
                } else {
                    CodeErroEntity entity = (CodeErroEntity) msg.obj;
                    snackView.shortShow(entity.getError());
                    getCode.setEnabled(true);
                    getCode.setText("重新获取");

                }
            }
        };


        snackView = new SnackView(this);
        snackView.init(this, btnSubmit);
        // The listener writes isLogin = "1", starts MainActivity and calls finish(), so this
        // screen is removed from the back stack.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                SharedPreferencesUtils.setParam(RegisterActivity.this, "isLogin", "1");
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);

                finish();
            }
        });
        btnSubmit.setOnClickListener(this);
        getCode.setOnClickListener(this);
        vExplain.setOnClickListener(this);
        vTips.setOnClickListener(this);


        // Walks every child on each change, so the checked button gets white text and all others
        // red; tag is copied from the checked button's view tag.
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (((RadioButton) radioGroup.getChildAt(j)).isChecked()) {
                        tag = (String) ((RadioButton) radioGroup.getChildAt(j)).getTag();


                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });

    }


    /**
     * Sends the form under the keys listed below, with type taken from tag; porn_user may be empty
     * because onClick never checks the inviter field. A status other than 1 shows the server's
     * error text, and status 1 chains straight into login.
     */
    public void Register() {

        snackView.doAnimmor("注册中...请稍候");
        //注册  tel:手机号码 pass:密码 type:个人或公司 verification_code:验证码 porn_user:邀请人
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", etPhone.getText().toString().trim());
        map.put("pass", etPwd.getText().toString().trim());
        map.put("type", tag);
        map.put("verification_code", etCode.getText().toString().trim());
        map.put("porn_user", etYaoqing.getText().toString().trim());

        HttpData.getInstance().register(map, new Subscriber<RegisterRubyEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Log.d("///", "onError: " + e.getMessage());
                // Network or parse failures end the progress animation with a generic retry
                // message rather than a server error.
                snackView.dismiss(2, "提交失败，请重试");

            }

            @Override
            public void onNext(RegisterRubyEntity entity) {


                if (entity.getStatus() != 1) {


                    snackView.dismiss(2, entity.getError());
                } else {


                    // The login map is rebuilt from the same trimmed fields, so the credentials
                    // just registered are the ones used to log in.
                    Map<String, String> loginMap = new HashMap<String, String>();
                    loginMap.put("tel", etPhone.getText().toString().trim());
                    loginMap.put("pass", etPwd.getText().toString().trim());

                    login(loginMap);

                }

            }
        });
    }


    /**
     * Logs in with a map holding tel and pass. On status 1 it saves coupon, user (the untrimmed
     * phone text) and token, and sets MyApplication.pid to the status as a string, so pid becomes
     * "1". It then dismisses the snack with code 1; any other status shows getErrors().
     */
    @Override
    public void login(Map map) {
        snackView.doAnimmor("登录中...请稍候");
        HttpData.getInstance().login(map, new Subscriber<LoginRubyEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("//////", "Throwable: " + e.getMessage());
                snackView.dismiss(2, "登录超时，请重试");
            }

            @Override
            public void onNext(LoginRubyEntity entity) {
                Log.d("//////", "onNext: ");


                if (entity.getStatus() == 1) {
                    MyApplication.pid = "" + entity.getStatus();
                    SharedPreferencesUtils.setParam(RegisterActivity.this, "coupon", "" + entity.getData().getCoupon());
                    SharedPreferencesUtils.setParam(RegisterActivity.this, "user", "" + etPhone.getText().toString());
                    SharedPreferencesUtils.setParam(RegisterActivity.this, "token", entity.getToken());

                    snackView.dismiss(1, "登录成功");

                } else {
                    snackView.dismiss(2, entity.getErrors());


                }
            }

        });

    }


    /**
     * Fixed string whose characters are paired one-to-one with the sorted phone characters when
     * send_sms builds the secret.
     */
    String escort = "escortcatab";

    /**
     * Example: the characters of "3120" sort as strings to 0,1,2,3, and pairing them with e,s,c,o
     * gives "0e1s2c3o" before hashing. The pairing loop stops at the shorter array, so any
     * characters beyond it are dropped. The map's phone entry keeps the full input, not the
     * 11-character tail.
     */
    public void send_sms(String phone) {

        // secret: sorted characters of the last 11 phone digits interleaved with escort, hashed with SHA-256

        String[] phoneChars;
        // Input longer than 11 characters keeps only its last 11; for example, a 13-character
        // input drops its first 2.
        if (phone.trim().length() > 11) {
            phoneChars = phone.trim().substring(phone.trim().length() - 11).split("");

        } else {
            phoneChars = phone.trim().split("");
        }

        String[] escortChars = escort.trim().split("");

        Log.d("cccccex", "send_sms: " + phoneChars);

        for (int i = 0; i < phoneChars.length; i++) {

            Log.d("cccccex", "send_sms: " + phoneChars[i]);
        }

        Arrays.sort(phoneChars);


        StringBuilder sb = new StringBuilder();


        for (int i = 0; i < phoneChars.length && i < escortChars.length; i++) {


            sb.append(phoneChars[i]).append(escortChars[i]);
        }

        String secretKey = SHA256.Encrypt(sb.toString());

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("secret", secretKey);

        // Only rg3 selects the mainland endpoint; any other state, including nothing checked, goes
        // to the international one.
        if (rg3.isChecked()) {
            Mainland(map);

        } else {


            International(map);

        }


    }

    /**
     * 国际
     *
     * @param map
     */

    public void International(Map map) {
        HttpData.getInstance().send_sms_international(map, new Subscriber<CodeRubyEntity>() {
            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(Throwable e) {
                // cancel() does not call onFinish, so it is called directly to re-enable the
                // button and restore the retry label.
                timers.cancel();
                timers.onFinish();
                snackView.shortShow("验证码发送失败，请重试");
            }

            @Override
            public void onNext(CodeRubyEntity rubyEntity) {
                // Stops the countdown so its ticks no longer overwrite the result label. Status 1
                // stores the returned code and keeps the button disabled; any other status
                // re-enables it.
                timers.cancel();

                if (rubyEntity.getStatus() == 1) {

                    smsCode = rubyEntity.getYzm();
                    snackView.shortShow(rubyEntity.getInfo());

                    getCode.setEnabled(false);
                    getCode.setText("获取成功");
                } else {
                    snackView.shortShow(rubyEntity.getInfo());
                    getCode.setEnabled(true);
                    getCode.setText("重新获取");

                }

            }
        });
    }


    /**
     * Code from the last successful SMS response; each success overwrites it.
     */
    int smsCode;


    /**
     * 国内
     *
     * @param map
     */
    public void Mainland(Map map) {
        HttpData.getInstance().send_sms(map, new Subscriber<CodeRubyEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same recovery as International: the timer is stopped and its finish state
                // applied by hand.
                timers.cancel();
                timers.onFinish();
                snackView.shortShow("验证码发送失败，请重试");
            }

            @Override
            public void onNext(CodeRubyEntity rubyEntity) {


                // These callbacks use timers, which onClick assigns right after send_sms returns.
                timers.cancel();

                if (rubyEntity.getStatus() == 1) {

                    smsCode = rubyEntity.getYzm();
                    snackView.shortShow(rubyEntity.getInfo());

                    getCode.setEnabled(false);
                    getCode.setText("获取成功");
                } else {
                    snackView.shortShow(rubyEntity.getInfo());
                    getCode.setEnabled(true);
                    getCode.setText("重新获取");

                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in this order: phone, code, password, confirmation, equal trimmed
            // passwords, a chosen type, and the terms checkbox. The first failure shows its prompt
            // and breaks out without registering.
            case R.id.btn_submit:


                //注册


                if (FmValueUtil.isStrEmpty(etPhone.getText().toString().trim())) {

                    snackView.shortShow("请输入手机号");
                    break;
                }
                if (FmValueUtil.isStrEmpty(etCode.getText().toString().trim())) {

                    snackView.shortShow("请输入验证码");
                    break;
                }
                if (FmValueUtil.isStrEmpty(etPwd.getText().toString().trim())) {
                    snackView.shortShow("请输入密码");
                    break;
                }
                if (FmValueUtil.isStrEmpty(etEnter.getText().toString().trim())) {

                    snackView.shortShow("请再输入一次密码");
                    break;
                }
                if (!etPwd.getText().toString().trim().equals(etEnter.getText().toString().trim())) {
                    snackView.shortShow("请确认两次密码一致");
                    break;
                }

                if (FmValueUtil.isStrEmpty(tag)) {
                    snackView.shortShow("请选择个人或公司");
                    break;
                }
                if (!checkBox.isChecked()) {

                    snackView.shortShow("请选择注册条例阅读");
                    break;
                }
                Register();

                Log.d("===", "onClick: ...");


                break;
            case R.id.get_code:

                //获取验证码

                if (FmValueUtil.isStrEmpty(etPhone.getText().toString().trim())) {
                    snackView.shortShow("请输入手机号");
                    break;
                }

                send_sms(etPhone.getText().toString().trim());


                // 60000 ms in 1000 ms steps, so roughly 60 ticks; onTick keeps the button disabled
                // throughout.
                timers = new Timers(60000, 1000);

                timers.start();
                break;
            // Both dialog cases inflate the same tips_dialog layout and differ only in which of v1
            // and v2 is visible. The height is 70% of MyApplication.screenHeight, for example 1920
            // becomes 1344 after the int cast.
            case R.id.v_explain:
                dialog = new Dialog(this, R.style.Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                view1 = LayoutInflater.from(this).inflate(R.layout.tips_dialog, null);

                v1 = view1.findViewById(R.id.v1);
                v1.setVisibility(View.VISIBLE);
                v2 = view1.findViewById(R.id.v2);
                v2.setVisibility(View.GONE);
                dialog.setContentView(view1);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.height = (int) ((MyApplication.screenHeight) * 0.7);

                dialog.getWindow().setAttributes(lp);

                dialog.show();
                break;


            // Mirror of the v_explain case, with v2 shown and v1 hidden.
            case R.id.v_tips:
                dialog = new Dialog(this, R.style.Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                view1 = LayoutInflater.from(this).inflate(R.layout.tips_dialog, null);

                v2 = view1.findViewById(R.id.v2);
                v2.setVisibility(View.VISIBLE);
                v1 = view1.findViewById(R.id.v1);
                v1.setVisibility(View.GONE);
                dialog.setContentView(view1);
                WindowManager.LayoutParams lp2 = dialog.getWindow().getAttributes();
                lp2.height = (int) ((MyApplication.screenHeight) * 0.7);

                dialog.getWindow().setAttributes(lp2);

                dialog.show();

                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timers is null if no code was ever requested; cancelling stops onTick from updating
        // getCode after the activity is gone.
        if (timers != null) {
            timers.cancel();
        }
    }

    /**
     * Inner countdown that writes the remaining seconds onto getCode and keeps it disabled until
     * onFinish restores it.
     */
    class Timers extends CountDownTimer {


        public Timers(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows 59.
            getCode.setText((int) (millisUntilFinished / 1000) + "秒");
            getCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("重新获取");

        }
    }
}
