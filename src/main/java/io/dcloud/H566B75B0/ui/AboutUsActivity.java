package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.widget.TextView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.donet.net.utils.PhoneUtils;

/*
关于我们: SettingActivity starts it with no extra, so the installed version is read here
*/
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initlister() {
        ((TextView) findViewById(R.id.tv_version)).setText("v " + PhoneUtils.getPackageVerion(this));
    }
}
