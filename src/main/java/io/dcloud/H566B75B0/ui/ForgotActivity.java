/*
 * Lets a user reset a password by phone number and SMS verification code. Tapping the code button
 * checks the phone number, signs it into a secret and sends it to the mainland or international
 * SMS endpoint, chosen by the rg3 radio button. It also starts a 60-second Timers countdown that
 * locks the button. The SMS callbacks cancel that countdown and set the button's final state. The
 * submit button checks the inputs, then posts phone, new password and code; the SnackView dismiss
 * listener finishes the screen.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.CodeRubyEntity;
import io.dcloud.H566B75B0.entity.ForgotEntity;
import io.dcloud.H566B75B0.utils.FmValueUtil;
import io.dcloud.H566B75B0.utils.RegexValidateUtil;
import io.dcloud.H566B75B0.utils.SHA256;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 忘记密碼PAGE
 */
public class ForgotActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.get_code)
    Button getCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_enter)
    EditText etEnter;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Created in initlister and anchored to btnLogin; every message, loading state and final
     * dismissal on this screen goes through it.
     */
    SnackView snackView;
    @BindView(R.id.rg3)
    RadioButton rg3;
    @BindView(R.id.rg4)
    RadioButton rg4;
    /**
     * Created afresh on each code request, so the SMS callbacks and onDestroy act on the most
     * recent countdown.
     */
    Timers timers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        ButterKnife.bind(this);
    }

    /**
     * Fixed string whose characters are interleaved with the sorted phone digits in send_sms
     * before hashing.
     */
    String escort = "escortcatab";

    @Override
    public void initlister() {
        if (getIntent().getStringExtra("tag").equals("1")){
            tv.setText("忘记密码");
        }else{
            tv.setText("修改密码");
        }

        snackView = new SnackView(this);
        snackView.init(this, btnLogin);
        // Closing the snackbar always closes this activity, so a dismissal after submitting
        // returns to the previous screen.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                finish();
            }
        });


        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone number is checked for emptiness first and format second, so only one
                // message shows per tap.
                if (FmValueUtil.isStrEmpty(etPhone.getText().toString().trim())) {
                    snackView.shortShow("请输入手机号");
                } else if (!RegexValidateUtil.checkCellphone(etPhone.getText().toString().trim())) {
                    snackView.shortShow("请输入正确手机号");
                } else {

                    // The countdown starts right after the request is sent, before any reply, so
                    // the button is locked at once; the callbacks cancel it later.
                    send_sms(etPhone.getText().toString().trim());
                    timers = new Timers(60000, 1000);
                    timers.start();
                }
            }
        });


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order (phone present, phone format, password present, confirmation
                // equal to password); the first failure shows its message and nothing is sent.
                if (FmValueUtil.isStrEmpty(etPhone.getText().toString().trim())) {
                    snackView.shortShow("请输入手机号");
                } else if (!RegexValidateUtil.checkCellphone(etPhone.getText().toString().trim())) {
                    snackView.shortShow("请输入正确手机号");
                } else if (FmValueUtil.isStrEmpty(etPwd.getText().toString().trim())) {
                    snackView.shortShow("请输入密码");
                } else if (!etEnter.getText().toString().trim().equals(etPwd.getText().toString().trim())) {
                    snackView.shortShow("请确认两次密码是否一致");
                } else {
                    forgot_password();
                }
            }
        });


    }

    public void send_sms(String phone) {
        String phoneChars[];
        // Only the last 11 characters are kept, so a number entered with a country prefix is cut
        // down to its final 11 digits.
        if (phone.trim().length() > 11) {
            int len = phone.trim().length();//获取字符串长度
            String sub = phone.trim().substring(len - 11);
             phoneChars = sub.split("");
        } else {
             phoneChars = phone.trim().split("");
        }

        String escortChars[] = escort.trim().split("");
        Log.d("cccccex", "send_sms: " + phoneChars);
        for (int i = 0; i < phoneChars.length; i++) {
            Log.d("cccccex", "send_sms: " + phoneChars[i]);
        }

        // Sorting makes the secret depend only on which digits occur, not their order:
        // "13800138000" sorts to "00000113388".
        Arrays.sort(phoneChars);
        StringBuilder sb = new StringBuilder();
        // Pairs one phone character with one escort character per index, so the phone part must
        // have at least as many entries as escort.
        for (int i = 0; i < escortChars.length; i++) {

            sb.append(phoneChars[i]);
            sb.append(escortChars[i]);
        }

        // With "13800138000" the string hashed is "0e0s0c0o0r1t1c3a3t8a8b"; the untrimmed phone is
        // sent beside this hash.
        String secretKey = SHA256.Encrypt(sb.toString());

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("secret", secretKey);
        // The rg3 radio button picks the mainland SMS endpoint; otherwise the international one is
        // used with the same map.
        if (rg3.isChecked()){
            Mainland(map);
        }else{
            International(map);
        }

    }

    public void International(Map map) {
        HttpData.getInstance().send_sms_international(map, new Subscriber<CodeRubyEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Cancelling stops the ticks, and calling onFinish directly puts the button back
                // to an enabled "re-get" state so the user can retry.
                timers.cancel();
                timers.onFinish();
                snackView.shortShow("验证码发送失败，请重试");
            }

            @Override
            public void onNext(CodeRubyEntity event) {
                // The reply stops the countdown in both cases, so the button text below is not
                // overwritten by a later tick.
                timers.cancel();
                /*请求成功*/
                if (event.getStatus() == 1) {
                    snackView.shortShow(event.getInfo());
                    // After a successful send the button stays disabled with a success label; only
                    // a failed status re-enables it.
                    getCode.setEnabled(false);
                    getCode.setText("获取成功");
                } else {
                    snackView.shortShow(event.getInfo());
                    getCode.setEnabled(true);
                    getCode.setText("重新获取");
                }
            }
        });
    }




    public void Mainland(Map map) {
        HttpData.getInstance().send_sms(map, new Subscriber<CodeRubyEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                timers.cancel();
                timers.onFinish();
                snackView.shortShow("验证码发送失败，请重试");
            }

            @Override
            public void onNext(CodeRubyEntity event) {
                // Same handling as International: the countdown is cancelled and the button state
                // depends on status 1.
                timers.cancel();
                /*请求成功*/
                if (event.getStatus() == 1) {
                    snackView.shortShow(event.getInfo());
                    getCode.setEnabled(false);
                    getCode.setText("获取成功");
                } else {
                    snackView.shortShow(event.getInfo());
                    getCode.setEnabled(true);
                    getCode.setText("重新获取");
                }
            }
        });

    }




    /**
     * Shows a loading state, then posts the field texts untrimmed; the reply closes the snackbar
     * with code 1 on success or 2 otherwise, which triggers finish().
     */
    public void forgot_password() {
        snackView.doAnimmor("提交信息中...请稍候");
        Map<String, String> map = new HashMap<>();
        map.put("tel", etPhone.getText().toString());
        map.put("pass", etPwd.getText().toString());
        map.put("verification_code", etCode.getText().toString());
        HttpData.getInstance().forgot_password(map, new Subscriber<ForgotEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                snackView.dismiss(2, "提交失败，请重试");
            }

            @Override
            public void onNext(ForgotEntity event) {
                /*请求成功*/
                if (event.getStatus() != 1) {
                    snackView.dismiss(2, event.getError());
                } else {
                    snackView.dismiss(1, event.getInfo());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep updating getCode after the activity is gone, so it
        // is cancelled here.
        if (timers != null) {
            timers.cancel();
        }
    }

    /*获取验证码 定时器*/
    class Timers extends CountDownTimer {

        public Timers(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 60000 ms and 1000 ms steps, the label counts down from about "59秒", and every
            // tick keeps the button disabled.
            getCode.setText(millisUntilFinished / 1000 + "秒");
            getCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("重新获取");
        }
    }

}
