/*
 * Runs the identity verification screen: it shows the user's current verification record, lets the
 * user fill in or edit name, gender, region, ID number and three images, and submits them.
 * onCreate starts a token request and a 200 ms poll that waits for the shared area list before
 * choosing a view state from the user's status and filling the form through edit(). Images come
 * back from TakePhoto or an activity result, are compressed to JPEG and uploaded with the Qiniu
 * UploadManager. Each returned key becomes a URL kept in img_url, img_url1 or img_url2, chosen by
 * the tag field. Region names come from a three-level picker fed by city.json, which is parsed
 * once on a background thread. details() maps those names back to province, city and area IDs
 * before posting the form.
 */
package io.dcloud.H566B75B0.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.autolayout.AutoLinearLayout;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.donet.net.Retrofit.RetrofitUtils;
import io.dcloud.H566B75B0.entity.AreaEntity;
import io.dcloud.H566B75B0.entity.AuthenticatinEntity;
import io.dcloud.H566B75B0.entity.CitysEntity;
import io.dcloud.H566B75B0.entity.ImageEntity;
import io.dcloud.H566B75B0.entity.JsonBean;
import io.dcloud.H566B75B0.entity.ProvincesEntity;
import io.dcloud.H566B75B0.entity.TokenEntity;
import io.dcloud.H566B75B0.entity.UserEntity;
import io.dcloud.H566B75B0.utils.FmValueUtil;
import io.dcloud.H566B75B0.utils.GetJsonDataUtil;
import io.dcloud.H566B75B0.utils.PictureGetter;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 认证
 */
public class AuthenticationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.v_unverified)
    View v_unverified;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rg1)
    RadioButton rg1;
    @BindView(R.id.rg2)
    RadioButton rg2;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.v_img)
    View v_img;
    @BindView(R.id.v_addr)
    View v_addr;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.v_success)
    AutoLinearLayout vSuccess;
    /**
     * User passed in the launching Intent as "entity". Its info status picks the screen state, and
     * its phone number is the fallback for the user name field.
     */
    UserEntity entity;
    /**
     * Verification record from the "users" extra. edit() expects it to be non-null and fills the
     * form only when getData() is not null.
     */
    AuthenticatinEntity detailsEntity;
    UploadManager uploadManager;
    String token;
    Dialog dialog;
    ProgressBar progressBar;
    SnackView snackView;
    /**
     * Province, city and area lists shared through HttpInstance. edit() uses them to turn stored
     * IDs into names, and details() uses them to turn names back into IDs.
     */
    List<ProvincesEntity.DataBean> plist;
    List<CitysEntity.DataBean> clist;
    List<AreaEntity.DataBean> alist;
    /**
     * Names chosen in the picker or found by edit(). They start as "" and feed the ID lookup on
     * submit.
     */
    String province = "";
    String city = "";
    String area = "";
    /**
     * Which image the next upload belongs to: 1 for the head image in img, 2 for img1 (sent as
     * photo), 3 for img2 (sent as photo_b). The click listeners set it before the picker opens,
     * and it is read when the image comes back.
     */
    int tag;
    Handler handler;
    /**
     * URLs sent as pic, photo and photo_b. Each stays "" until edit() or a successful upload sets
     * it.
     */
    String img_url = "";
    String img_url1 = "";
    String img_url2 = "";
    /**
     * Created by getTakePhoto() in onCreate. The image click listeners pass this field straight to
     * PictureGetter, so it must exist before any click.
     */
    TakePhoto takePhoto;

    /**
     * Wraps a TakePhotoImpl in a TakePhotoInvocationHandler proxy, which asks invoke() for
     * permission before each call. Later calls return the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // The token request starts here, once. Until it answers, token is null and the image click
        // listeners refuse to open the picker.
        getToken();
        // Lets TakePhoto restore what onSaveInstanceState stored for it.
        getTakePhoto().onCreate(savedInstanceState);
        entity = (UserEntity) getIntent().getSerializableExtra("entity");
        //获取认证详情
        detailsEntity = (AuthenticatinEntity) getIntent().getSerializableExtra("users");
        snackView = new SnackView(this);
        snackView.init(this, img);
        plist = HttpInstance.getInstance().getP();
        clist = HttpInstance.getInstance().getC();
        alist = HttpInstance.getInstance().getA();
        // Closes the screen whenever the SnackView reports that it was dismissed.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                finish();
            }
        });
        //延迟执行
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // "unverified" shows the pending notice and a read-only filled form. "notpass"
                // keeps the form editable with the resubmit label. "nosubmit" leaves the form
                // empty apart from the phone number. Any other value shows the success view with
                // the edit link. The resubmit label later routes details() to the enterprise call.
                if (alist.size() > 0) {
                    // “nosubmit”未认证、“unverified”认证待审核、“notpass”认证不通过、其他为认证成功
                    if (entity.getInfo().getStatus().equals("unverified")) {
                        btn_submit.setVisibility(View.GONE);
                        v_unverified.setVisibility(View.VISIBLE);
                        noEdit();
                        edit();
                    } else if (entity.getInfo().getStatus().equals("notpass")) {
                        btn_submit.setVisibility(View.VISIBLE);
                        v_unverified.setVisibility(View.GONE);
                        btn_submit.setText("重新提交");
                        edit();
                    } else if (entity.getInfo().getStatus().equals("nosubmit")) {
                        // Only the phone number is pre-filled here; edit() is not called, so the
                        // fields stay empty and editable.
                        etUser.setText(entity.getInfo().getTel());
                        btn_submit.setVisibility(View.VISIBLE);
                        v_unverified.setVisibility(View.GONE);
                        btn_submit.setText("完成认证送388金币");
                    } else {
                        vSuccess.setVisibility(View.VISIBLE);
                        tvEdit.setVisibility(View.VISIBLE);
                        noEdit();
                        v_unverified.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        edit();
                    }
                    // The form container is made visible only after the state above has been
                    // applied.
                    view.setVisibility(View.VISIBLE);
                    handler.removeMessages(1);
                } else {
                    // The area list is still empty, so the check runs again in 200 ms. This
                    // repeats until the list fills or onDestroy removes the message.
                    handler.sendEmptyMessageDelayed(1, 200);
                }
            }
        };
        // First poll; the form state is applied only when a poll finds the area list non-empty.
        handler.sendEmptyMessageDelayed(1, 200);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    //可编辑
    public void canEdit() {
        // Opaque dark gray marks the address as editable; noEdit() uses light gray for the
        // read-only look.
        tvAddr.setTextColor(0xff555555);
        rg1.setEnabled(true);
        rg2.setEnabled(true);
        v_img.setEnabled(true);
        img1.setEnabled(true);
        img2.setEnabled(true);
        etName.setEnabled(true);
        etUser.setEnabled(true);
        etCard.setEnabled(true);
        tvAddr.setEnabled(true);
        v_addr.setEnabled(true);
    }

    //不可编辑
    public void noEdit() {
        tvAddr.setTextColor(0xffd5d5d5);
        rg1.setEnabled(false);
        rg2.setEnabled(false);
        v_img.setEnabled(false);
        img1.setEnabled(false);
        img2.setEnabled(false);
        etName.setEnabled(false);
        etUser.setEnabled(false);
        etCard.setEnabled(false);
        tvAddr.setEnabled(false);
        v_addr.setEnabled(false);
    }


    //显示数据
    public void edit() {
        // Turns the stored province, city and area IDs into names by linear search, taking the
        // first match. A name with no matching ID keeps its previous value, "" at first. The names
        // are kept in province, city and area so an unchanged resubmit can map them back to IDs.
        if (detailsEntity.getData() != null) {
            etName.setText(detailsEntity.getData().getReal_name());
            etCard.setText(detailsEntity.getData().getID_card());
            if (!FmValueUtil.isStrEmpty(detailsEntity.getData().getName())) {
                etUser.setText(detailsEntity.getData().getName());
            } else {
                etUser.setText(entity.getInfo().getTel());
            }
            for (int i = 0; i < plist.size(); i++) {
                if (detailsEntity.getData().getProvince() == plist.get(i).getProvinceid()) {
                    province = plist.get(i).getProvince();
                    break;
                }
            }
            for (int i = 0; i < clist.size(); i++) {
                if (detailsEntity.getData().getCity() == clist.get(i).getCityid()) {
                    city = clist.get(i).getCity();
                    break;
                }
            }
            for (int i = 0; i < alist.size(); i++) {
                if (detailsEntity.getData().getArea() == alist.get(i).getAreaid()) {
                    area = alist.get(i).getArea();
                    break;
                }
            }
            tvAddr.setText(province + " " + city + " " + area);
            // The gender text "男" checks rg1, and any other value checks rg2.
            if (detailsEntity.getData().getSix().equals("男")) {
                rg1.setChecked(true);
            } else {
                rg2.setChecked(true);
            }
            // Preloaded image URLs are stored as well as displayed, so a resubmit without new
            // photos sends the existing ones.
            if (FmValueUtil.isStrNotEmpty(detailsEntity.getData().getPic())) {
                img_url = detailsEntity.getData().getPic();
                Glide.with(this).load(detailsEntity.getData().getPic()).into(img);
            }
            if (FmValueUtil.isStrNotEmpty(detailsEntity.getData().getPhoto())) {
                img1.setScaleType(ImageView.ScaleType.FIT_XY);
                img_url1 = detailsEntity.getData().getPhoto();
                Glide.with(this).load(detailsEntity.getData().getPhoto()).into(img1);
            }
            if (FmValueUtil.isStrNotEmpty(detailsEntity.getData().getPhoto_b())) {
                img2.setScaleType(ImageView.ScaleType.FIT_XY);
                img_url2 = detailsEntity.getData().getPhoto_b();
                Glide.with(this).load(detailsEntity.getData().getPhoto_b()).into(img2);
            }
        }
    }

    @Override
    public void initlister() {
        // The zone is pinned to the host from RetrofitUtils over plain HTTP. Data above 1 MB is
        // sent in 512 KB chunks, with a 10 second connect timeout and a 60 second response
        // timeout.
        Configuration config = new Configuration.Builder().zone(new FixedZone(new String[]{RetrofitUtils.getUploadHost()})).useHttps(false).chunkSize(512 * 1024).putThreshhold(1024 * 1024).connectTimeout(10).responseTimeout(60).build();
        uploadManager = new UploadManager(config);

        //编辑
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canEdit();
                tvEdit.setVisibility(View.GONE);
                vSuccess.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                v_unverified.setVisibility(View.GONE);
                btn_submit.setText("重新提交");
            }
        });

        //地区
        v_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the picker covers the screen.
                boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
                if (isOpen) {
                    imm.hideSoftInputFromWindow(v_addr.getWindowToken(), 0);
                }
                // The first click starts the background parse of city.json through mHandler, which
                // opens the picker when parsing ends. Later clicks open the picker directly.
                if (!isLoaded) {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                } else {
                    ShowPickerView();
                }
            }
        });

        //头像
        v_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be set before the picker opens, because the image arrives later
                // through takeSuccess or onActivityResult, which read it. Without a token no
                // upload could start, so the picker is not offered.
                tag = 1;
                if (FmValueUtil.isStrEmpty(token)) {
                    snackView.shortShow("获取token失败，请稍后重试");
                } else {
                    PictureGetter pictureGetter = new PictureGetter(AuthenticationActivity.this, takePhoto) {
                    };
                    pictureGetter.show();
                }
            }
        });

        //上传照片（photo）
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 2;
                if (FmValueUtil.isStrEmpty(token)) {
                    snackView.shortShow("获取token失败，请稍后重试");
                } else {
                    PictureGetter pictureGetter = new PictureGetter(AuthenticationActivity.this, takePhoto) {
                    };
                    pictureGetter.show();
                }
            }
        });

        //上传照片（photo_b）
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 3;
                if (FmValueUtil.isStrEmpty(token)) {
                    snackView.shortShow("获取token失败，请稍后重试");
                } else {
                    PictureGetter pictureGetter = new PictureGetter(AuthenticationActivity.this, takePhoto) {
                    };
                    pictureGetter.show();
                }
            }
        });

        //提交
        btn_submit.setOnClickListener(new View.OnClickListener() {
            // Only name, gender and region are required. User name, ID card and image URLs are
            // sent as they stand, possibly empty.
            @Override
            public void onClick(View v) {
                //1、姓名
                if (FmValueUtil.isStrEmpty(etName.getText().toString())) {
                    snackView.shortShow("请填写姓名");
                } else if (!rg1.isChecked() && !rg2.isChecked()) {
                    snackView.shortShow("请选择性别");
                } else if (FmValueUtil.isStrEmpty(tvAddr.getText().toString())) {
                    snackView.shortShow("请选择地区");
                } else {
                    details();
                }
            }
        });
    }

    //信息提交
    public void details() {
        snackView.doAnimmor("信息提交中...");
        // Each ID defaults to "" and is sent that way when its name finds no match.
        String pid = "";
        String cid = "";
        String aid = "";
        for (int i = 0; i < plist.size(); i++) {
            // Turns the chosen names back into IDs using the fuzzy contais match. The first
            // matching entry wins, and an ID stays "" when nothing matches. An area counts only
            // under the chosen city: its ID starts with the city ID's first four digits.
            if (contais(plist.get(i).getProvince(), province)) {
                pid = plist.get(i).getProvinceid() + "";
                break;
            }
        }
        for (int i = 0; i < clist.size(); i++) {
            if (contais(clist.get(i).getCity(), city)) {
                cid = clist.get(i).getCityid() + "";
                break;
            }
        }
        for (int i = 0; i < alist.size(); i++) {
            // Example: area ID 110105 gives 1101 and then "110100", which must equal cid. An area
            // name shared by several cities therefore resolves under the chosen city.
            if (contais(alist.get(i).getArea(), area) && (alist.get(i).getAreaid() / 100 + "00").equals(cid)) {
                aid = alist.get(i).getAreaid() + "";
                break;
            }
        }
        Log.d("cccccex", "details: " + pid + "/" + cid + "/" + aid);
        Map<String, String> map = new HashMap<>();
        map.put("pic", img_url);
        map.put("name", etUser.getText().toString());
        map.put("real_name", etName.getText().toString());
        // Sends "1" when rg1 is checked, otherwise "0"; validation has already ensured one of the
        // two is checked.
        map.put("six", rg1.isChecked() ? "1" : "0");
        map.put("province", pid);
        map.put("city", cid);
        map.put("area", aid);
        map.put("ID_card", etCard.getText().toString());
        map.put("photo", img_url1);
        map.put("photo_b", img_url2);

        // The q-prefixed fields are always sent empty from this screen.
        map.put("qname", "");
        map.put("qphoto", "");
        map.put("qpic", "");
        map.put("qtype", "");
        // The button label picks the endpoint. "重新提交", set for notpass and by the edit link, uses
        // enterprise; any other label uses details. Both calls handle the reply the same way.
        if (btn_submit.getText().equals("重新提交")) {
            HttpData.getInstance().enterprise(map, new Subscriber<AuthenticatinEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A network or parse failure closes the progress snack with code 2 and a retry
                    // message.
                    snackView.dismiss(2, "提交失败，请重试");
                }

                @Override
                public void onNext(AuthenticatinEntity o) {
                    // Status 1 means accepted. Any other status is reported as already under
                    // review.
                    if (o.getStatus() == 1) {
                        snackView.dismiss(1, "提交成功，请耐心等待审核结果");
                    } else {
                        snackView.dismiss(2, "已提交审核，请等待审核");
                    }
                }
            });
        } else {
            HttpData.getInstance().details(map, new Subscriber<AuthenticatinEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    snackView.dismiss(2, "提交失败，请重试");
                }

                @Override
                public void onNext(AuthenticatinEntity o) {
                    if (o.getStatus() == 1) {
                        snackView.dismiss(1, "提交成功，请耐心等待审核结果");
                    } else {
                        snackView.dismiss(2, "已提交审核，请等待审核");
                    }
                }
            });
        }

    }
    //获取token
    public void getToken(){
        // Asks for an upload token of type "new_qiniu". Errors are ignored, leaving token null.
        HttpData.getInstance().token("new_qiniu", new Subscriber<TokenEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TokenEntity o) {
                // Only status 1 stores the token; after that, the image listeners accept clicks.
                if (o.getStatus()==1){
                    token=o.getData();
                }
            }
        });
    }

    //判断字符串相似
    public boolean contais(String s1, String s2) {
        // Drops "市" from both names when s1 has it, then compares them position by position over
        // the shorter length and counts equal characters. Every position must be equal, and
        // lengths 0 and 1 always give false. For example, "北京市" against "北京" gives length 2 and
        // 2 matches, so true. A null argument throws inside the try and returns false.
        try {
            boolean b = false;
            // Only s1 decides the stripping. For example, "北京" against "北京市" leaves s2 unchanged,
            // yet the shorter length 2 still gives 2 matches and true.
            if (s1.contains("市")) {
                s1 = s1.replace("市", "");
                s2 = s2.replace("市", "");
            }
            int count = 0;
            int l = s1.length();
            if (l > s2.length()) l = s2.length();
            for (int i = 0; i < l; i++) {
                if (s2.charAt(i) == s1.charAt(i))
                    count++;
            }
            if (l == 2) {
                Log.d("lll", "equals: true");
                if (count >= 2)
                    b = true;
            } else if (l == 3) {
                if (count >= 3)
                    b = true;
            } else {
                if (count >= 4 && count == l) {
                    Log.d("lll", "equals: true");
                    b = true;
                }
            }
            return b;
        } catch (Exception e) {
            return false;
        }
    }

    //上传进度dialog
    public void showpro() {
        // Each upload builds a new Dialog and keeps it in dialog, which the upload callback
        // dismisses. progressBar is looked up from the upload_progress layout.
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.upload_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar04_id);
        dialog.setContentView(view);
        dialog.show();
    }

    //图片上传（bm：bitmap,tag:各种标记）
    public void updata(final Bitmap bm, final int tag) {
        // tag is a final parameter, so the value captured here decides the target image even if
        // the field changes before the upload answers.
        showpro();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the full JPEG, and the whole encoded image is held in memory as one
        // byte array for the upload.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // A null key lets the server assign the key, which is read back from the response JSON.
        // The trailing null passes no upload options.
        uploadManager.put(baos.toByteArray(), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    ImageEntity image = new Gson().fromJson(res.toString(), ImageEntity.class);
                    if (tag == 1) {
                        img_url = "http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey();
                        Glide.with(AuthenticationActivity.this).load("http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey()).into(img);
                    }
                    if (tag == 2) {
                        img_url1 = "http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey();
                        Glide.with(AuthenticationActivity.this).load("http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey()).into(img1);
                    }
                    if (tag == 3) {
                        img_url2 = "http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey();
                        Glide.with(AuthenticationActivity.this).load("http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey()).into(img2);
                    }
                    // The bitmap is recycled after the upload on both paths, so callers must not
                    // reuse it.
                    dialog.dismiss();
                    bm.recycle();
                } else {
                    Log.i("qiniu", "Upload Fail");
                    dialog.dismiss();
                    bm.recycle();
                    // A network failure answers on the upload's own thread; a message needs the main one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            snackView.shortShow("上传失败，请重试");
                        }
                    });
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    //地区选择器相关数据     --1
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Handles the region picker's loading messages and message 100, which rotates the Bitmap in
     * obj and uploads it under the current tag.
     */
    MyHander mHandler = new MyHander(this);
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set when parsing succeeds; decides whether a region click parses the data or opens the
     * picker.
     */
    private boolean isLoaded = false;

    /**
     * Built while the activity is constructed on the main thread, so it uses that thread's looper
     * and handles messages sent from the parse thread there.
     */
    private class MyHander extends Handler {

        private final WeakReference<AuthenticationActivity> mActivity;

        public MyHander(AuthenticationActivity activity) {
            mActivity = new WeakReference<AuthenticationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field is assigned only here. A second click while parsing starts
                    // no second parser, and parsing happens at most once per activity.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Marks the data as loaded before showing the picker, so later clicks skip
                    // parsing.
                    isLoaded = true;
                    ShowPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(AuthenticationActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;

                case 100:
                    updata(rotateBitmap((Bitmap) msg.obj), tag);
                    break;

            }
        }
    }

    Thread thread;


    /**
     * Runs on the parse thread. It fills options2Items and options3Items alongside options1Items
     * so the picker's indices line up: options2Items.get(i) holds the city names of province i,
     * and options3Items.get(i).get(c) holds the area names of city c in that province.
     */
    private void initJsonData() {//解析数据====将json获取到的值进行赋值

        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//读取 city.json 数据
        Log.d("////", "initJsonData: " + JsonData);
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//該城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        //该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // The picker is shown on the main thread, so success is posted back through mHandler
        // instead of calling ShowPickerView here.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    private void ShowPickerView() {// 弹出选择器

        // The three positions index the parallel lists. For example, positions 0, 2, 1 give
        // province 0, its city 2 and that city's area 1. A city with no areas yields its "" entry,
        // leaving area empty.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(options2)
                        + " " + options3Items.get(options1).get(options2).get(options3);

                // details() later matches these names, not IDs, with contais.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                area = options3Items.get(options1).get(options2).get(options3);
                tvAddr.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Any parse error stops the loop and returns the entries read before it; an unparsable string
     * gives an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending poll and picker messages so they do not touch views after the screen is
        // gone.
        handler.removeMessages(1);
        mHandler.removeMessages(MSG_LOAD_DATA);
        mHandler.removeMessages(MSG_LOAD_SUCCESS);
        mHandler.removeMessages(MSG_LOAD_FAILED);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.d("///", "takeSuccess: " + result.getImage().getOriginalPath());
        Log.d("===", "takeSuccess: " + result.getImage().getCompressPath());
        // Decodes the compressed file from TakePhoto. The head image (tag 1) is uploaded as
        // decoded, while the other two images are rotated first.
        Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
        if (tag == 1) {
            updata(bitmap, tag);
        } else {
            updata(rotateBitmap(bitmap), tag);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto stores its state before the activity saves its own.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 拍照或从图库获取图片后的操作回调-------》意图回调
     *
     * @param requestCode requestCode 操作
     * @param resultCode  resultCode结果码
     * @param data        data数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first so its own requests can finish. A result with code 222
        // from request 222 or 333 carries image bytes under "bm", which are decoded and uploaded
        // under the current tag.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        Log.d("cccccex", "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (resultCode == 222 & requestCode == 222) {
                Bitmap bm = BitmapFactory.decodeByteArray(data.getByteArrayExtra("bm"), 0, data.getByteArrayExtra("bm").length);
                updata(bm, tag);
            }
            if (resultCode == 222 & requestCode == 333) {
                Bitmap bm = BitmapFactory.decodeByteArray(data.getByteArrayExtra("bm"), 0, data.getByteArrayExtra("bm").length);
                updata(bm, tag);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the answer to a permission type. With the invokeParam saved by invoke(), TakePhoto
        // then resumes or drops the waiting call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission request is under way, so the call is saved for
        // onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Holds the call while a permission is pending; only invoke() sets it, on a WAIT result.
     */
    private InvokeParam invokeParam;
}
