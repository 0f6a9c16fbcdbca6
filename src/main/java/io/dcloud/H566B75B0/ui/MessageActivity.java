package io.dcloud.H566B75B0.ui;

import android.os.Bundle;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;

/*
消息: no message source exists yet, so the layout shows its empty-state text
*/
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initlister() {

    }
}
