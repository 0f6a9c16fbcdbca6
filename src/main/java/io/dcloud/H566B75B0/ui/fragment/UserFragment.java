/*
 * Shows the signed-in user's profile tab. Each resume fetches the user record and sets the
 * verification label, icon and avatar from its status, then chains a second fetch for verification
 * details. Those two fetched objects, kept in fields, gate the verification and wallet screens
 * that the click handler opens. The click handler sends every bound row to an activity or to the
 * share panel. While the tab is visible it hides the host activity's title bar, and it restores
 * that bar when the view is destroyed.
 */
package io.dcloud.H566B75B0.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.dcloud.H566B75B0.BaseFragment;
import io.dcloud.H566B75B0.MainActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.AuthenticatinEntity;
import io.dcloud.H566B75B0.entity.UserEntity;
import io.dcloud.H566B75B0.ui.AuthenticationActivity;
import io.dcloud.H566B75B0.ui.EnterpriseCertificationActivity;
import io.dcloud.H566B75B0.ui.FeedbackActivity;
import io.dcloud.H566B75B0.ui.MessageActivity;
import io.dcloud.H566B75B0.ui.RecommendPrizesActivity;
import io.dcloud.H566B75B0.ui.RecruitingTalentsActivity;
import io.dcloud.H566B75B0.ui.SettingActivity;
import io.dcloud.H566B75B0.ui.WalletActivity;
import io.dcloud.H566B75B0.utils.FmValueUtil;

import rx.Subscriber;

public class UserFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.tv_renzheng)
    TextView tv_renzheng;
    @BindView(R.id.v_setting)
    LinearLayout vSetting;
    @BindView(R.id.v_tuijian)
    View vTuijian;
    @BindView(R.id.v_zhaomu)
    View v_zhaomu;
    @BindView(R.id.feedback)
    View v_feedback;
    @BindView(R.id.v_share)
    LinearLayout vShare;
    @BindView(R.id.tv_message)
    TextView tv_message;
    public PopupWindow popupWindow;
    /**
     * Set from the user fetch; null until the first response arrives, and kept across failed
     * refreshes because onError does not clear it.
     */
    UserEntity entity;
    /**
     * Set from the details fetch, which only starts after a user response, so it is non-null only
     * once entity is too.
     */
    AuthenticatinEntity detailsEntity;
    /**
     * Recreated on every resume and anchored to tv; shows the wait message when the fetched data
     * has not arrived yet.
     */
    SnackView snackView;
    @Override
    public void initLister() {
        vSetting.setOnClickListener(this);
        vShare.setOnClickListener(this);
        tv_wallet.setOnClickListener(this);
        vTuijian.setOnClickListener(this);
        v_zhaomu.setOnClickListener(this);
        v_feedback.setOnClickListener(this);
        tv_renzheng.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so no container layout params are applied; the result is kept
        // in the view field.
        view = inflater.inflate(R.layout.fragment_user, null, false);
        return view;
    }

    private void showShare() {
        // Builds the share panel with a fixed title, text, image and link, plus the app name as
        // site, then shows it over the hosting activity.
        OnekeyShare oks = new OnekeyShare();

        oks.setTitle("示例客户端");
        oks.setTitleUrl("http://download.example/adown.php");
        oks.setText("助力企业 守护质量");
        oks.setImageUrl("http://cdn.example/FrzaBNShsugVeY8j2yqZhH5SBYXa");
        oks.setUrl("http://download.example/adown.php");
        oks.setComment("助力企业 守护质量");

        oks.setSite(getString(R.string.app_name));

        oks.setSiteUrl("http://download.example/adown.php");

        oks.show(getActivity());
    }

    public void getUsers() {
        // Asynchronous fetch whose onNext updates the fields and views, then calls getDetails, so
        // the two requests always run in sequence.
        HttpData.getInstance().users(new Subscriber<UserEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, and the views and entity keep whatever the last
                // successful response set.
                Log.d("eeee", "onError: " + e.getMessage());
            }

            @Override
            public void onNext(UserEntity userEntity) {
                entity = userEntity;
                // The three unfinished statuses share the grey icon and text color; any other
                // status, including verified, takes the last branch with the red color and the
                // avatar.
                if (userEntity.getInfo().getStatus().equals("unverified")) {
                    tv.setText(getResources().getString(R.string.weishenhe));
                    Drawable top = getResources().getDrawable(R.mipmap.shimingrenzheng2xhdpi);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first; with empty bounds the icon would not appear.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tv_renzheng.setCompoundDrawables(null, top, null, null);
                    tv_renzheng.setTextColor(0xff999999);
                } else if (userEntity.getInfo().getStatus().equals("notpass")) {
                    tv.setText("未通过");
                    Drawable top = getResources().getDrawable(R.mipmap.shimingrenzheng2xhdpi);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tv_renzheng.setCompoundDrawables(null, top, null, null);
                    tv_renzheng.setTextColor(0xff999999);

                } else if (userEntity.getInfo().getStatus().equals("nosubmit")) {
                    tv.setText("未提交");
                    Drawable top = getResources().getDrawable(R.mipmap.shimingrenzheng2xhdpi);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tv_renzheng.setCompoundDrawables(null, top, null, null);
                    tv_renzheng.setTextColor(0xff999999);
                } else {
                    Drawable top = getResources().getDrawable(R.mipmap.shimingrenzheng1xhdpi);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tv_renzheng.setCompoundDrawables(null, top, null, null);
                    tv_renzheng.setTextColor(0xffff5c5c);
                    // A non-empty picture URL is loaded with the default user image as
                    // placeholder; otherwise the load also gets the default as error image, so an
                    // empty URL still ends on it.
                    if (FmValueUtil.isStrNotEmpty(userEntity.getInfo().getPic())) {
                        Glide.with(getActivity()).load(userEntity.getInfo().getPic())
                                .placeholder(R.mipmap.user)
                                .into(icon);
                    } else {
                        Glide.with(getActivity()).load(userEntity.getInfo().getPic())
                                .error(R.mipmap.user) //异常时候显示的图片
                                .placeholder(R.mipmap.user)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .into(icon);
                    }

                }

                // Runs only after entity has been assigned, which getDetails relies on when it
                // reads the user's status.
                getDetails();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume picks up changes made in the screens this tab opens.
        getUsers();
        Log.d("...", "onResume: resure");
        // isVisible comes from the base class; the host title bar is hidden only while this tab is
        // shown.
        if (isVisible) {
            ((MainActivity) getActivity()).vTitle.setVisibility(View.GONE);

            Log.d("//", "initLister: " + getUserVisibleHint());
        } else {
            ((MainActivity) getActivity()).vTitle.setVisibility(View.VISIBLE);
        }
        snackView = new SnackView(getActivity());
        snackView.init(getActivity(), tv);
    }

    @Override
    public void onDestroyView() {
        // Puts the host title bar back so other tabs are not left without it.
        super.onDestroyView();
        ((MainActivity) getActivity()).vTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_renzheng:
                // Account type 1 opens personal verification; any other type, or no user data yet,
                // opens enterprise verification. Either way the screen starts only when both
                // fetched objects exist, otherwise a short wait message is shown.
                if (entity != null && entity.getInfo().getType() == 1) {
                    Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("users", detailsEntity);
                    if (detailsEntity != null && entity != null) {
                        startActivity(intent);
                    } else {
                        snackView.shortShow("获取信息中请稍后");
                    }
                } else {

                    Intent intent = new Intent(getActivity(), EnterpriseCertificationActivity.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("users", detailsEntity);
                    if (detailsEntity != null && entity != null) {
                        startActivity(intent);
                    } else {
                        snackView.shortShow("获取信息中请稍后");
                    }


                }
                break;
            case R.id.v_zhaomu:
                startActivity(new Intent(getActivity(), RecruitingTalentsActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.tv_wallet:

                // The wallet needs the user record, so taps before the first response are ignored
                // silently.
                if (entity != null) {
                    Intent intent = new Intent(getActivity(), WalletActivity.class);
                    intent.putExtra("entity", entity);
                    startActivity(intent);
                }

                break;
            case R.id.v_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.v_tuijian:

                startActivity(new Intent(getActivity(), RecommendPrizesActivity.class));
                break;
            case R.id.v_share:
                showShare();
                break;
        }
    }

    public void getDetails() {
        HttpData.getInstance().getDetails(new Subscriber<AuthenticatinEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("///", "onError: " + e.getMessage());
            }

            @Override
            public void onNext(AuthenticatinEntity entity) {
                detailsEntity = entity;
                // Status 1 marks a usable details response. The name replaces the status label
                // only when the user record says verified; the outer entity is reached through
                // UserFragment.this because the parameter shadows it.
                if (entity.getStatus() == 1) {
                    if (UserFragment.this.entity.getInfo().getStatus().equals("verified")) {
                        // Concatenating with an empty string turns a null name into the text
                        // "null".
                        tv.setText("" + entity.getData().getName());
                    }
                }
            }
        });
    }
}
