/*
 * Decides at start whether to show the login screen or the main tabs, applying the saved language
 * before anything is inflated. Once past login it keeps a ViewPager of four fragments and a
 * RadioGroup of tab buttons in step: a swipe checks the matching button and retitles the bar, and
 * a tap on a button moves the pager. The buttons' order in the group must match the order of the
 * fragments array, because both directions go by child index.
 */
package io.dcloud.H566B75B0;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.ui.LoginActivity;
import io.dcloud.H566B75B0.ui.fragment.MainFragment;
import io.dcloud.H566B75B0.ui.fragment.OrderFragment;
import io.dcloud.H566B75B0.ui.fragment.TalkFragment;
import io.dcloud.H566B75B0.ui.fragment.UserFragment;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

import java.util.Locale;

/**
 * The launcher: the login screen for nobody logged in, else the four tabs 首页, 订单, 客服, 我的.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The title bar; hidden while UserFragment's tab (我的) is shown.
     */
    public TextView vTitle;
    ViewPager viewPager;
    RadioGroup tabs;
    /**
     * The adapter hands these out by position, so their order is the pager's page order and must
     * match the order of the tab buttons.
     */
    final Fragment[] fragments = {new MainFragment(), new OrderFragment(), new TalkFragment(), new UserFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language chosen in SettingActivity.
        Locale locale = (Locale) SharedPreferencesUtils.getParam(this, "lanuage", Locale.getDefault());
        // The configuration is updated before any layout is inflated, so setContentView below
        // already loads strings for the saved locale.
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // Only the stored value "1" counts as logged in; anything else, including a missing key
        // read as "", opens the login screen. The return skips the whole setup, so no views are
        // looked up in a finishing activity.
        if (!"1".equals(SharedPreferencesUtils.getParam(this, "isLogin", ""))) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        HttpInstance.getInstance().load();

        vTitle = (TextView) findViewById(R.id.v_title);
        tabs = (RadioGroup) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        // All four pages stay attached: TalkFragment puts its chat into R.id.bg of its own page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton tab = (RadioButton) tabs.getChildAt(position);
                // The loop back through the check listener ends here: checking an already-checked
                // button fires no change, and setting the pager to its current page selects
                // nothing new.
                tab.setChecked(true);
                vTitle.setText(tab.getText());
                vTitle.setVisibility(fragments[position] instanceof UserFragment ? View.GONE : View.VISIBLE);
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }
}
