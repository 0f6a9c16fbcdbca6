/*
 * Offers a bottom popup for getting a picture, either by camera or from documents. Both paths go
 * through a TakePhoto instance with compression and crop settings from CustomHelper. The
 * constructor builds the popup once and show slides it up. Any button tap dismisses the popup with
 * a slide-down, and the two picture buttons then start the chosen capture into a new timestamped
 * file under external storage.
 */
package io.dcloud.H566B75B0.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.CustomHelper;

import java.io.File;

/**
 * 选择图上控件
 */
public abstract class PictureGetter {
    private final String TAG = this.getClass().getSimpleName();
    // 拍照后生成的图片文件
    public static final String imageFilePath = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/filename.jpg";

    public static final String SAVEDIR = Environment.getExternalStorageDirectory().getPath() + "/carMajordomo/image/cache";
    private final int REQUEST_CODE_TAKE_PIC = 1;
    private final int REQUEST_CODE_PICK_PIC = 2;
    /**
     * Holds the target file URI of the latest pick or capture; replaced on every picture tap.
     */
    Uri imageUri;
    private PopupWindow popWindow;
    private Activity mActivity;
    public View popView;
    private boolean hideTakePhoto;
    private TextView btn_cancel;
    private TextView btn_pick_photo;
    private TextView btn_take_photo;
    TakePhoto takePhoto;

    public PictureGetter(Activity activity, TakePhoto takePhoto) {
        mActivity = activity;
        this.takePhoto = takePhoto;
        init();
    }

    /**
     * Called from the constructor, so the popup exists before show. Wires the three buttons to one
     * listener and sizes the window from the content's measured height.
     */
    private void init() {
        popView = LayoutInflater.from(mActivity).inflate(
                R.layout.pop_dialog, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popView.setLayoutParams(lp);
        popWindow = new PicPopupWindow(mActivity);
        popWindow.setContentView(popView);
        btn_take_photo = (TextView) popView.findViewById(R.id.btn_take_photo);
        if (hideTakePhoto) {
            btn_take_photo.setVisibility(View.GONE);
        }
        // Measuring with unspecified specs gives the natural content height, used below for the
        // window height and in both slide animations; without it the measured height would be 0.
        popView.measure(0, 0);

        btn_pick_photo = (TextView) popView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (TextView) popView.findViewById(R.id.btn_cancel);
        // 取消按钮
        btn_cancel.setOnClickListener(itemsOnClick);
        // 打开相册
        btn_pick_photo.setOnClickListener(itemsOnClick);
        // 拍照
        btn_take_photo.setOnClickListener(itemsOnClick);
        // 设置宽度
        popWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置高度
        popWindow.setHeight(popView.getMeasuredHeight());
        // 设置可获取焦点
        popWindow.setFocusable(true);
        // 设置背景,才能让PopupWindow在外部点击的时候消失
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popWindow.setFocusable(true);
        // 允许外部点击
        popWindow.setOutsideTouchable(true);
    }

    public void show() {
        // Anchored at the bottom of the decor view, so it appears over the activity's whole
        // window.
        popWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popWindow.update();
        // Slides the content up from its own height to its resting place over 400 ms; dismiss uses
        // the same distance in reverse.
        final TranslateAnimation enterAnimation = new TranslateAnimation(0, 0, popView.getMeasuredHeight(), 0);
        enterAnimation.setDuration(400);
        popView.startAnimation(enterAnimation);
    }

    /**
     * 处理itme点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 隐藏dialog
            popWindow.dismiss();
            // The popup is dismissed before dispatch, so cancel needs no case of its own and falls
            // to default.
            switch (v.getId()) {
                // 选择本地相册
                case R.id.btn_pick_photo:
                    // Each tap makes a new file named by the current millisecond under temp on
                    // external storage, creating the folder if absent; a tap at time 12345 ms
                    // targets temp/12345.jpg.
                    File file1 = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file1.getParentFile().exists())
                        file1.getParentFile().mkdirs();
                    imageUri = Uri.fromFile(file1);
                    // Compression and option settings are applied to takePhoto on each tap, before
                    // the crop flow starts.
                    CustomHelper.getHelper().configCompress(takePhoto);
                    CustomHelper.getHelper().configTakePhotoOption(takePhoto);
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, CustomHelper.getHelper().getCropOptions());
                    break;
                // 打开相机获取图片
                case R.id.btn_take_photo:
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    imageUri = Uri.fromFile(file);
                    CustomHelper.getHelper().configCompress(takePhoto);
                    CustomHelper.getHelper().configTakePhotoOption(takePhoto);
                    // Same file handling and settings as the pick case, but the image comes from
                    // the camera.
                    takePhoto.onPickFromCaptureWithCrop(imageUri, CustomHelper.getHelper().getCropOptions());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Overrides dismiss so every dismissal path, including outside touches, first plays the
     * slide-down.
     */
    class PicPopupWindow extends PopupWindow {

        public PicPopupWindow(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            TranslateAnimation outAnimation = new TranslateAnimation(0, 0, 0, popView.getMeasuredHeight());
            outAnimation.setDuration(400);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The real dismissal happens only when the animation ends, so the window stays
                    // up for the 400 ms slide.
                    PicPopupWindow.super.dismiss();
                }
            });
            popView.startAnimation(outAnimation);
        }

    }
}
