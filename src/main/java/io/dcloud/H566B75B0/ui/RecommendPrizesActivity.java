/*
 * Shows the user's stored coupon, underlined when it is present, and opens the OnekeyShare sheet
 * with fixed title, text, image and links when the share button is tapped. Back closes popupWindow
 * first when it is showing, otherwise it finishes the screen. doAnimator slides a view up from
 * below the screen.
 */
package io.dcloud.H566B75B0.ui;

import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.utils.FmValueUtil;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

/**
 * 优惠券分享
 */
public class RecommendPrizesActivity extends BaseActivity {

    SnackView snackView;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_share)
    TextView tv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_prizes);
    }

    @Override
    public void initlister() {
        // The coupon string is read from shared preferences with an empty default. An empty or
        // absent coupon leaves the layout's text unchanged.
        String coupon = (String) SharedPreferencesUtils.getParam(this, "coupon", "");
        if (FmValueUtil.isStrNotEmpty(coupon)) {
            tv_coupon.setText(coupon);
            // setPaintFlags replaces every paint flag with underline alone, which clears
            // anti-aliasing; the next line turns it back on.
            tv_coupon.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_coupon.getPaint().setAntiAlias(true);
        }
        snackView = new SnackView(this);
        snackView.init(this, tv_coupon);

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }
    /**
     * Builds the share content and shows the share interface. The site name comes from the
     * app_name string resource.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle("猫助守客户端");
        // titleUrl 标题链接
        oks.setTitleUrl("http://download.example/adown.php");
        // text是分享文本
        oks.setText("助力企业 守护质量");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://images.example/share.png");
        // url 分享链接
        oks.setUrl("http://download.example/adown.php");
        // comment是我对这条分享的评论
        oks.setComment("助力企业 守护质量");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://download.example/adown.php");
        // 启动分享GUI
        oks.show(this);
    }

    public PopupWindow popupWindow;

    /**
     * 安卓返回键 如果弹窗显示则先关闭窗口
     */
    @Override
    public void onBackPressed() {
        // Checks for null first, because nothing in this class creates the window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * 窗口从屏幕底部弹出的动画
     */
    public  void  doAnimator(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHigh = dm.heightPixels;
        // Moves translationY from the full screen height in pixels to the view's measured height
        // over 300 ms. Example: on a 1920-pixel-high screen, a view measured at 600 moves from
        // 1920 to 600.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", screenHigh, view.getMeasuredHeight());
        animator.setDuration(300);
        animator.start();
    }
}
