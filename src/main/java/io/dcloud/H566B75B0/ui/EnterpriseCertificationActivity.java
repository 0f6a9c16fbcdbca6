/*
 * Shows the user's enterprise certification form, fills it from earlier data, and submits it. The
 * form holds real name, gender, region, contact, certificate name and type, an avatar and a
 * certificate photo. onCreate requests an upload token and then polls every 200 ms until the
 * cached area table is non-empty. Once it is, the user's status decides what is visible and
 * editable, and edit() fills the fields from the passed details. Picked photos go through
 * TakePhoto, are uploaded by UploadManager, and their URLs are kept in img_url and img_url2. The
 * region picker builds its lists from an asset on a worker thread before its first show.
 * enterprise() maps the chosen names back to ids and posts the map to one of two HttpData calls,
 * chosen by the button label.
 */
package io.dcloud.H566B75B0.ui;

import android.app.Dialog;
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
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 企业认证
 */

public class EnterpriseCertificationActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created lazily by getTakePhoto(). onCreate calls that method, so this field is set before
     * the photo clicks hand it to PictureGetter.
     */
    TakePhoto takePhoto;
    @BindView(R.id.rg1)
    RadioButton rg1;
    @BindView(R.id.rg2)
    RadioButton rg2;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.img)
    CircleImageView img;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.v_addr)
    View v_addr;
    @BindView(R.id.v_unverified)
    View v_unverified;

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.v_success)
    AutoLinearLayout vSuccess;
    @BindView(R.id.v_img)
    AutoLinearLayout vImg;
    @BindView(R.id.v_img2)
    AutoLinearLayout vImg2;
    @BindView(R.id.v_type)
    AutoLinearLayout vType;


    SnackView snackView;

    /**
     * Set by mHandler message 2 once initJsonData() has built the option lists. Until then, a
     * region click starts the load instead of opening the picker.
     */
    private boolean isLoaded = false;

    /**
     * Parallel picker data: options1Items[i] is a province, options2Items[i] holds its city names,
     * and options3Items[i][c] holds the area names of city c. ShowPickerView indexes all three
     * with the same positions, so their orders must stay aligned.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Id-to-name tables taken from HttpInstance. edit() turns saved ids into names, and
     * enterprise() turns chosen names back into ids.
     */
    List<ProvincesEntity.DataBean> plist;
    List<CitysEntity.DataBean> clist;
    List<AreaEntity.DataBean> alist;

    UserEntity entity;
    AuthenticatinEntity detailsEntity;

    UploadManager uploadManager;
    String token;
    /**
     * Both start empty, so a photo that was never loaded or uploaded is submitted as an empty
     * string.
     */
    String img_url = "", img_url2 = "";

    PictureGetter pictureGetter;

    /**
     * Certificate type labels. A label's position is its qtype code: edit() shows list.get(qtype),
     * and enterprise() sends the index of the label in tvType.
     */
    List<String> list;


    /**
     * Region names, set either by edit() from the saved ids or by a picker selection. enterprise()
     * reads them.
     */
    String province, city, area;
    Handler handler;

    //1是头像  2是证件照
    int tag;

    /**
     * Both are recreated by showpro() for each upload. The progress callback writes to
     * progressBar, and updata() dismisses dialog on success and on failure.
     */
    ProgressBar progressBar;

    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_certification);


        getToken();
        getTakePhoto().onCreate(savedInstanceState);
        list = new ArrayList<>();
        list.add("外来采购商");
        list.add("采购代理商");
        list.add("贸易公司");
        list.add("生产企业");
        list.add("其他");

        // Both extras are read without checks. The handler below dereferences entity.getInfo(),
        // and edit() dereferences detailsEntity.
        entity = (UserEntity) getIntent().getSerializableExtra("entity");
        detailsEntity = (AuthenticatinEntity) getIntent().getSerializableExtra("users");
        plist = HttpInstance.getInstance().getP();
        clist = HttpInstance.getInstance().getC();
        alist = HttpInstance.getInstance().getA();
        // Message 1 re-posts itself every 200 ms while alist is empty, because edit() needs the
        // area table to turn ids into names. Status "unverified" gives a read-only form with the
        // pending panel. "notpass" gives an editable form with the resubmit label, and "nosubmit"
        // gives a blank form with the phone prefilled. Any other status shows the success panel
        // and edit link on a read-only form.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (alist.size() > 0) {
                    if (entity.getInfo().getStatus().equals("unverified") ) {
                        //审核中
                        btnSubmit.setVisibility(View.GONE);
                        v_unverified.setVisibility(View.VISIBLE);
                        noEdit();
                        // noEdit() runs first and edit() only sets values, so the fields stay
                        // filled but disabled.
                        edit();
                    } else if(entity.getInfo().getStatus().equals("notpass")){
                        //重新提交
                        btnSubmit.setVisibility(View.VISIBLE);
                        v_unverified.setVisibility(View.GONE);
                        // This exact text matters: enterprise() compares the button text with it
                        // to choose the HttpData.enterprise call.
                        btnSubmit.setText("重新提交");
                        edit();
                    }else if(entity.getInfo().getStatus().equals("nosubmit")){
                        //首次提交
                        etUser.setText(entity.getInfo().getTel());
                        btnSubmit.setVisibility(View.VISIBLE);
                        v_unverified.setVisibility(View.GONE);
                        // Any label other than the resubmit text makes enterprise() use
                        // HttpData.details.
                        btnSubmit.setText("完成认证送388金币");
                    }else {
                        vSuccess.setVisibility(View.VISIBLE);
                        tvEdit.setVisibility(View.VISIBLE);
                        noEdit();
                        v_unverified.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                        edit();
                    }
                    view.setVisibility(View.VISIBLE);
                } else {
                    handler.sendEmptyMessageDelayed(1, 200);
                }
            }
        };
        // Starts the poll; the first check happens 200 ms after creation.
        handler.sendEmptyMessageDelayed(1, 200);

    }

    /**
     * Reverses noEdit(): it enables every control, including v_addr, and restores the darker
     * address colour. Only the edit link calls it.
     */
    public void canEdit() {
        tvAddr.setTextColor(0xff555555);

        vImg2.setEnabled(true);
        vType.setEnabled(true);
        rg1.setEnabled(true);
        rg2.setEnabled(true);
        vImg.setEnabled(true);

        img.setEnabled(true);
        img2.setEnabled(true);
        etName.setEnabled(true);
        etUser.setEnabled(true);
        etCard.setEnabled(true);
        tvAddr.setEnabled(true);
        vType.setEnabled(true);
        rg1.setEnabled(true);
        rg2.setEnabled(true);
        v_addr.setEnabled(true);
    }

    /**
     * Disabling the clickable containers, not just the inner views, stops their onClick branches
     * from running while the form is read-only.
     */
    public void noEdit() {
        tvAddr.setTextColor(0xffd5d5d5);

        v_addr.setEnabled(false);
        vImg2.setEnabled(false);
        vType.setEnabled(false);
        rg1.setEnabled(false);
        rg2.setEnabled(false);
        vImg.setEnabled(false);

        img.setEnabled(false);
        img2.setEnabled(false);
        etName.setEnabled(false);
        etUser.setEnabled(false);
        etCard.setEnabled(false);
        tvAddr.setEnabled(false);
        vType.setEnabled(false);
        rg1.setEnabled(false);
        rg2.setEnabled(false);
    }

    /**
     * Does nothing when the details carry no data. Each id lookup stops at the first equal entry.
     * When no entry matches, the name keeps whatever value it held before.
     */
    public void edit() {

        if (detailsEntity.getData() != null) {
            etName.setText(detailsEntity.getData().getReal_name());
            etCard.setText(detailsEntity.getData().getQname());

            if(!FmValueUtil.isStrEmpty(detailsEntity.getData().getName())){
                etUser.setText(detailsEntity.getData().getName());
            }else {
                etUser.setText(entity.getInfo().getTel());
            }
            // Uses the saved qtype directly as an index into list, so only codes 0 to 4 have a
            // label.
            tvType.setText(list.get(detailsEntity.getData().getQtype()));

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


            // A saved value of "男" checks rg1; any other value checks rg2. rg1 is the option that
            // enterprise() sends as "1".
            if (detailsEntity.getData().getSix().equals("男")) {
                rg1.setChecked(true);
            } else {
                rg2.setChecked(true);
            }

            // The saved URL is copied into img_url, so a resubmit without a new upload still sends
            // the existing photo.
            if (FmValueUtil.isStrNotEmpty(detailsEntity.getData().getPic())) {

                img_url = detailsEntity.getData().getPic();
                Glide.with(this).load(detailsEntity.getData().getPic()).into(img);
            }

            if (FmValueUtil.isStrNotEmpty(detailsEntity.getData().getQphoto())) {
                img2.setScaleType(ImageView.ScaleType.FIT_XY);
                img_url2 = detailsEntity.getData().getQphoto();
                Glide.with(this).load(detailsEntity.getData().getQphoto()).into(img2);
            }



        }



    }

    /**
     * Wires the clicks and the SnackView, whose dismissal listener finishes the activity. It also
     * builds uploadManager, so updata() works only after this has run. The upload config uses a
     * fixed zone at the upload host over plain HTTP, with a 10 s connect timeout and a 60 s
     * response timeout.
     */
    @Override
    public void initlister() {
        vImg.setOnClickListener(this);
        vImg2.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        v_addr.setOnClickListener(this);
        vType.setOnClickListener(this);

        snackView = new SnackView(this);
        snackView.init(this, tvAddr);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                finish();
            }
        });

        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{RetrofitUtils.getUploadHost()})).useHttps(false) // 上传到本机的存储服务
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时（秒）
                .responseTimeout(60)          // 服务器响应超时（秒）
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * The TakePhotoInvocationHandler proxy sends TakePhoto calls through invoke() below, so a
     * missing permission pauses the call until onRequestPermissionsResult.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The checks run in this order: name, then gender, then region. The first failure
                // shows its message and nothing is sent. Contact, certificate name, type and
                // photos are not checked here.
                if (FmValueUtil.isStrEmpty(etName.getText().toString())) {
                    snackView.shortShow("请填写姓名");
                } else if (!rg1.isChecked() && !rg2.isChecked()) {
                    snackView.shortShow("请选择性别");
                } else if (FmValueUtil.isStrEmpty(tvAddr.getText().toString())) {
                    snackView.shortShow("请选择地区");
                }
                else {
                    enterprise();
                }
                break;
            case R.id.tv_edit:
                // Turns the success view into an editable form. The resubmit label also makes
                // enterprise() use the enterprise endpoint.
                tvEdit.setVisibility(View.GONE);
                vSuccess.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                v_unverified.setVisibility(View.GONE);
                btnSubmit.setText("重新提交");
                canEdit();
                break;
            case R.id.v_addr:
                // Hides the soft keyboard so it does not cover the picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(tvAddr.getWindowToken(), 0);
                }

                // The first click posts message 1, which loads the JSON on a thread; message 2
                // then opens the picker. Later clicks open it directly.
                if (!isLoaded) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    ShowPickerView();
                }
                break;
            case R.id.v_img:
                // Uploads need the token fetched by getToken(). Until that request has stored one,
                // photo picking is refused with a message.
                if (FmValueUtil.isStrEmpty(token)) {
                    snackView.shortShow("获取token失败，请稍后重试");
                } else {
                    // tag is set before the chooser opens, because the photo arrives later through
                    // takeSuccess, onActivityResult or message 100, and each of these reads tag to
                    // pick the target view.
                    tag = 1;
                    pictureGetter = new PictureGetter(this, takePhoto) {
                    };
                    pictureGetter.show();
                }
                break;
            case R.id.v_img2:
                if (FmValueUtil.isStrEmpty(token)) {
                    snackView.shortShow("获取token失败，请稍后重试");
                } else {
                    tag = 2;

                    PictureGetter pictureGetter = new PictureGetter(this, takePhoto) {
                    };
                    pictureGetter.show();
                }
                break;
            case R.id.v_type:
                // HttpInstance shows the type picker and writes the chosen label into tvType.
                // enterprise() later turns that text back into an index.
                HttpInstance.getInstance().setpickerView(this,list,tvType);
                break;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Shows the progress text, turns region names and the type label into ids with contais() and
     * list lookups, builds the form map, and posts it. An id with no match is sent as an empty
     * string.
     */
    public void enterprise() {

        snackView.doAnimmor("信息提交中...");

        String qtype = "";

        String pid = "", cid = "", aid = "";
        // The first province whose name passes contais() wins; cities are resolved the same way
        // below.
        for (int i = 0; i < plist.size(); i++) {
            if (contais(province, plist.get(i).getProvince())) {
                pid = plist.get(i).getProvinceid() + "";
                break;
            }
        }
        for (int i = 0; i < clist.size(); i++) {
            if (contais(city, clist.get(i).getCity())) {
                cid = clist.get(i).getCityid() + "";
                break;
            }
        }
        // Example: area id 110105 gives 110105 / 100 = 1101, and appending "00" gives "110100".
        // That area is accepted only if cid is "110100".
        for (int i = 0; i < alist.size(); i++) {
            // Only an area of the chosen city counts: its id starts with the city id's first four
            // digits.
            if (contais(area, alist.get(i).getArea()) && (alist.get(i).getAreaid() / 100 + "00").equals(cid)) {
                aid = alist.get(i).getAreaid() + "";
                break;
            }
        }

        // The label must equal a list entry after trimming; otherwise qtype stays empty.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(tvType.getText().toString().trim())) {
                qtype = i + "";
                break;
            }
        }


        // ID_card, photo and qpic are always sent empty. six is "1" when rg1 is checked and "0"
        // otherwise.
        Map<String, String> map = new HashMap<>();


        // img_url and img_url2 hold the saved photos shown from details, or the ones uploaded on this
        // screen; with neither they are empty here.
        map.put("pic", img_url);
        map.put("name", etUser.getText().toString());
        map.put("real_name", etName.getText().toString());
        map.put("six", rg1.isChecked() ? "1" : "0");
        map.put("province", pid);
        map.put("city", cid);
        map.put("area", aid);
        map.put("ID_card", "");
        map.put("photo", "");
        map.put("qname", etCard.getText().toString());
        map.put("qphoto", img_url2);
        map.put("qpic", "");
        map.put("qtype", qtype);

        Log.d("cccccex", "enterprise: " + img_url2);
        // The resubmit label, set by the status handler or the edit link, selects
        // HttpData.enterprise; any other label selects HttpData.details. Both handlers treat
        // status 1 as success and anything else as already pending.
        if(btnSubmit.getText().equals("重新提交")){
            HttpData.getInstance().enterprise(map, new Subscriber<AuthenticatinEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.d("cccccex", "onError: " + e.getMessage());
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
        } else {
            HttpData.getInstance().details(map, new Subscriber<AuthenticatinEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.d("cccccex", "onError: " + e.getMessage());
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

    /**
     * Counts how many positions hold the same character in both strings, up to the shorter length.
     * Overlaps of 2 or more characters need every position to match, so the shorter string is a
     * prefix of the longer. For example, "abcd" vs "abxd" gives l=4 and count=3, so false. Overlaps
     * of 0 or 1 characters are always false, and a null input is caught and gives false.
     */
    public boolean contais(String s1, String s2) {
        try {
            int count = 0;
            int l = s1.length();
            if(l>s2.length()){
                l = s2.length();
            }
            for (int i = 0; i < l; i++) {
                if (s2.charAt(i) == s1.charAt(i)) {
                    count++;
                }
            }

            if (l == 2) {
                if (count >= 2) {
                    Log.d("lll", "equals: true");
                    return true;
                }
            } else {
                if (count >= 3 && count == l) {
                    Log.d("lll", "equals: true");
                    return true;
                }
            }




        }catch (Exception e){

        }
        return false;
    }


    /**
     * Requests a "new_qiniu" upload token. Only status 1 stores it. Errors are ignored, so token
     * stays unset and the photo clicks keep refusing.
     */
    public void getToken() {
        HttpData.getInstance().token("new_qiniu", new Subscriber<TokenEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TokenEntity o) {
                if (o.getStatus() == 1) {
                    token = o.getData();
                }
            }
        });
    }

    /**
     * Opens a new dialog with the upload_progress layout for each upload and keeps its bar in
     * progressBar for the progress callback.
     */
    public void showpro() {
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.upload_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar04_id);
        dialog.setContentView(view);
        dialog.show();
    }

    public void updata(final Bitmap bm, final int tag) {

        showpro();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //读取图片到ByteArrayOutputStream
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // A null key leaves naming to the storage service; the name it chose comes back as key in
        // res.
        uploadManager.put(baos.toByteArray(), null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含上传结果，其中的key用于拼接图片地址
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            ImageEntity image = new Gson().fromJson(res.toString(), ImageEntity.class);


                            if (tag == 1) {
                                img_url = "http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey();
                                Glide.with(EnterpriseCertificationActivity.this).load("http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey()).into(img);
                            }
                            if (tag == 2) {
                                img_url2 = "http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey();
                                img2.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(EnterpriseCertificationActivity.this).load("http://" + RetrofitUtils.getUploadHost() + "/" + image.getKey()).into(img2);
                            }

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
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                Log.i("uuuuuuuu", key + ": " + percent);
                                // percent runs from 0 to 1 and is scaled to the bar's range; for
                                // example, 0.37 becomes 37.
                                progressBar.setProgress((int) (100 * percent));
                            }
                        }, null));
    }

    /**
     * Builds a three-level picker from the option lists. A selection stores the three names for
     * enterprise() and shows them joined by spaces in tvAddr.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(option2)
                        + " " + options3Items.get(options1).get(option2).get(options3);

                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2);
                area = options3Items.get(options1).get(option2).get(options3);

                tvAddr.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Main-thread dispatcher. Message 1 starts the JSON load, and message 2 marks it loaded and
     * opens the picker. Message 3 shows a parse-failure toast, and message 100 rotates the bitmap
     * in msg.obj and uploads it with the current tag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Keeping the thread in the field means repeated region clicks during the load
                    // start only one parse.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case 2:
                    isLoaded = true;
                    ShowPickerView();
                    break;
                case 3:
                    Toast.makeText(EnterpriseCertificationActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    updata(rotateBitmap((Bitmap) msg.obj), tag);
                    break;
            }
        }
    };
    Thread thread;
    /**
     * Runs on the worker thread. It builds options2Items and options3Items in the same order as
     * the provinces, so each index triple points to one selection. A city without areas gets a
     * single "" entry, so the third column never has an empty list for it. It then posts message 2
     * to show the picker on the main thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//获取assets目录下的json文件数据
        Log.d("////", "initJsonData: " + JsonData);
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串，使三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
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
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Converts each JSON array element to a JsonBean. Any exception is printed and stops the loop,
     * so the result holds only the items parsed before it, which may be none.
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
        // Drops the status poll and a picker still queued, so neither runs on the closed screen.
        handler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    /**
     * Decodes TakePhoto's compressed file. The avatar (tag 1) is uploaded as it is, and the
     * certificate photo is rotated first.
     */
    @Override
    public void takeSuccess(TResult result) {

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

    /**
     * Passes the state to TakePhoto so a capture in progress survives the activity being
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Lets TakePhoto handle its own results first. Request 555 with result 222 carries the picture
     * as a "bm" byte array, which is decoded and uploaded with the current tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 555 & resultCode == 222) {
            Bitmap bm = BitmapFactory.decodeByteArray(data.getByteArrayExtra("bm"), 0, data.getByteArrayExtra("bm").length);
            updata(bm, tag);
        }

    }

    /**
     * Maps the grant result to a permission type and lets PermissionManager resume or drop the
     * call saved in invokeParam.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // TakePhoto 操作过程中需要相关权限时调用
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }


    /**
     * Holds the TakePhoto call that was paused while waiting for a permission, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;

    /**
     * Called by the TakePhoto proxy before each call. The call is saved only when the check
     * returns WAIT, meaning a permission request is still pending.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


}
