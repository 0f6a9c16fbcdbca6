/*
 * Lets the user submit one free-text feedback message. A tap on submit sends the text only if it
 * is not blank after trimming; otherwise it shows a prompt. feedBack shows a progress snack and
 * posts the text, and the reply's own message dismisses the snack. The snack's dismiss listener
 * finishes the activity.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.FeendBackEntity;
import io.dcloud.H566B75B0.utils.FmValueUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class FeedbackActivity extends BaseActivity {

    SnackView snackView;
    @BindView(R.id.tv_feedback)
    EditText         tv_feedback;
    @BindView(R.id.btn_submit)
    Button           btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initlister() {
        snackView = new SnackView(this);
        snackView.init(this, btn_submit);
        // The activity closes when the snack's dismiss listener runs; feedBack's callbacks each
        // call dismiss.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming here only decides validity: text of spaces alone is rejected, but
                // feedBack sends the untrimmed text.
                if (FmValueUtil.isStrNotEmpty(tv_feedback.getText().toString().trim())) {

                    feedBack();

                } else {
                    snackView.shortShow("请填写您的意见");
                }


            }
        });
    }


    public void feedBack() {
        // The progress snack is shown before the request starts, and it stays up until a
        // response or a failure dismisses it.
        snackView.doAnimmor("提交中...");
        Map<String, String> map = new HashMap<>();
        // The one field sent is the raw EditText content, spaces included.
        map.put("content", tv_feedback.getText().toString());

        HttpData.getInstance().feedbacks(map, new Subscriber<FeendBackEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors end the snack with code 2 and a fixed retry message.
                snackView.dismiss(2, "提交失败，请重试");
            }

            @Override
            public void onNext(FeendBackEntity response) {
                // Status 1 dismisses with 1 and any other status with 2; in both cases the message
                // shown is the server's own.
                if (response.getStatus() == 1) {
                    snackView.dismiss(1,response.getMessage());

                } else {
                    snackView.dismiss(2,response.getMessage());
                }
            }
        });
    }
}
