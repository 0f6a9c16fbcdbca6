/*
 * Collects an inspection booking and submits it. The form has producer and client contact dialogs,
 * a category picked from a list that getType loads, a date, a report type, four radio groups, and
 * entries that each hold an order number, a product number, a count and up to three uploaded
 * photos. Any change to level, category, report type or the entries calls getPrice, which sends
 * the current values to price_cal and shows the quote in tv_total. Photos pass from the source
 * menu through TakePhoto to takeSuccess and updata, which uploads them with the token from
 * getToken and records their URLs in imgList. Submit validates the form and Examine posts it; the
 * snack view's dismiss listener then opens PayDialog with orderId and the total, and closing that
 * finishes the activity.
 */
package io.dcloud.H566B75B0.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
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

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.adapter.SelectDialogAdapter;
import io.dcloud.H566B75B0.adapter.TypeAdapter;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.common.CustomHelper;
import io.dcloud.H566B75B0.common.PayDialog;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.donet.net.Retrofit.RetrofitUtils;
import io.dcloud.H566B75B0.donet.net.utils.ScreenUtils;
import io.dcloud.H566B75B0.entity.ImageEntity;
import io.dcloud.H566B75B0.entity.InspectionEntity;
import io.dcloud.H566B75B0.entity.InspectionOrderEntity;
import io.dcloud.H566B75B0.entity.InspectionPriceEntity;
import io.dcloud.H566B75B0.entity.KuanhaoEntity;
import io.dcloud.H566B75B0.entity.PriceEntity;
import io.dcloud.H566B75B0.entity.TokenEntity;
import io.dcloud.H566B75B0.entity.TypeEntity;
import io.dcloud.H566B75B0.utils.FmValueUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * TakeResultListener receives finished captures and picks in takeSuccess. InvokeListener lets the
 * TakePhoto proxy built in getTakePhoto check permissions through invoke before any photo call
 * runs.
 */
public class InspectionActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.tv_producer)
    TextView tvProducer;
    @BindView(R.id.tv_weituofang)
    TextView tv_weituofang;
    @BindView(R.id.v_producer)
    View v_producer;
    @BindView(R.id.v_weituofang)
    View v_weituofang;
    /**
     * Producer dialog fields, found in ProducerDialog and null before it runs. Examine reads them
     * directly at submit time; et_ptel is sent as tel but is not required by the save check.
     */
    EditText et_phone, et_ptel, et_pname, et_paddr, et_puser, et_pmail;
    /**
     * Producer dialog, built once in initlister and shown again on each v_producer tap, so typed
     * values survive closing it.
     */
    Dialog dialog;
    @BindView(R.id.v_type)
    View v_type;
    @BindView(R.id.v_date)
    View v_date;
    @BindView(R.id.v_report_type)
    View v_report_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * Id of the chosen category, 0 until typeDialog sets it. It is sent as category and as the
     * ptype of every pair in the price batch.
     */
    int type;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_report_type)
    TextView tvReportType;
    /**
     * Filled by getType's response and read by typeDialog's adapter; until that response arrives
     * the category list is empty.
     */
    List<TypeEntity.DataBean> typeEntitys = new ArrayList<>();
    /**
     * Fields of the entry dialog currently open. Each KunahaoDialog call rebinds them to the new
     * dialog's views.
     */
    EditText et_kuanhao, et_order_num, et_count;
    Button btn_save_kuanhao;
    SnackView snackView;
    Button btn_save;
    @BindView(R.id.add_kuanhao)
    TextView addKuanhao;
    @BindView(R.id.v_add)
    LinearLayout v_add;
    /**
     * Saved entries in the order they were added. Each id equals the tag of its row in v_add, and
     * that tag is how rows and entries are matched.
     */
    List<KuanhaoEntity> list = new ArrayList<>();
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    Dialog proDialog;
    ProgressBar progressBar;
    /**
     * File URI where the capture or pick-and-crop result is written, under a temp folder on
     * external storage.
     */
    Uri imageUri;
    UploadManager uploadManager;
    /**
     * Upload token from getToken. It stays null until that response succeeds, and updata passes it
     * to every upload.
     */
    String token;
    /**
     * Parameters of the last Examine request; rebuilt on each submit.
     */
    Map<String, String> map;
    Dialog kuanhaoDialog;
    /**
     * URL currently shown in photo slot 1 of the open entry dialog. It is kept so a second upload
     * to the slot can remove it from imgList first.
     */
    String img_url;
    /**
     * Last id handed to a new entry. It starts at -1 so the first add uses 0, and it only grows,
     * so ids stay distinct after deletions.
     */
    int num = -1;
    int init = 0;
    /**
     * 1 when the open entry dialog was reached from an existing row, 0 for a new entry; save uses
     * it to choose between update and append.
     */
    int editing;
    /**
     * Id of the entry open for editing, or -1 when the dialog adds a new one; delete acts only
     * when this is set.
     */
    int openedId;
    TakePhoto takePhoto;
    /**
     * Photo slot (1, 2 or 3) the user tapped last; takeSuccess passes it to updata to pick the
     * target image and URL field.
     */
    int imgType;
    /**
     * URL shown in slot 2; handled the same way as img_url.
     */
    String img_url1;
    /**
     * URL shown in slot 3; handled the same way as img_url.
     */
    String img_url2;
    ImageView img1, img2, img3;
    /**
     * Saved when a permission check returns WAIT, so handlePermissionsResult can resume that call
     * once the user answers.
     */
    private InvokeParam invokeParam;

    /**
     * Inspection level, parsed from the tag of the checked button in rg2 and used in both the
     * price request and the submit.
     */
    int level;

    private TextView btn_take_photo, btn_pick_photo, btn_cancel;
    /**
     * Photo source menu. initpop inflates a new one for every entry dialog, because Android
     * refuses to add a view that already has a parent to a second dialog.
     */
    public View popView;
    /**
     * Photo URLs uploaded in the open entry dialog, added to its entry when it is saved.
     */
    List<String> imgList = new ArrayList<>();
    /**
     * Entrust type, parsed from the tag of the checked button in rg1 and sent as entrust_type.
     */
    int require;

    Button btn_delete;
    /**
     * Unit picker of the open entry dialog, filled from a fixed list of sixteen unit labels.
     */
    Spinner tv_unit;

    /**
     * Only sets the layout; the bound views get their listeners in initlister.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection);
    }

    /**
     * Wires the screen. getToken starts first so the token is likely ready before any upload, and
     * the snack view is created before the dialogs whose checks report through it. init() checks
     * the first button of each radio group, which fires their listeners. That gives require,
     * level, yanzhong and qingwei starting values and triggers one getPrice with an empty batch.
     */
    @Override
    public void initlister() {
        getToken();
        // With a 1 MiB put threshold and 512 KiB chunks, a larger payload goes in pieces: a 1.5
        // MiB JPEG is sent as three 512 KiB chunks, while a 900 KiB one goes in a single request.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{RetrofitUtils.getUploadHost()})).useHttps(false) // 上传到本机的存储服务
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10) //链接超时（秒）
                .responseTimeout(60) //服务器响应超时（秒）
                .build();
        uploadManager = new UploadManager(config);

        snackView = new SnackView(this);
        snackView.init(this, btnSubmit);
        v_weituofang.setOnClickListener(this);
        v_type.setOnClickListener(this);
        v_producer.setOnClickListener(this);
        v_date.setOnClickListener(this);
        v_report_type.setOnClickListener(this);
        addKuanhao.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        init();
        getType();
        ProducerDialog();
        getTakePhoto();
        initpop();
        EntrustingDialog(tv_weituofang);


        // Reads orderId and tv_total when it fires, so both must already hold the submitted order.
        // Stripping the currency sign from "¥ 120" leaves " 120", which is the amount PayDialog
        // receives.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                PayDialog dia = new PayDialog(InspectionActivity.this, orderId + "", tv_total.getText().toString().replace("¥", ""));
                dia.showpayDialog();
                dia.setOnDissmissLister(new PayDialog.OnDissmissLister() {
                    @Override
                    public void onDismislister() {
                        InspectionActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Gives each of the four groups a listener that colours the checked button white and the
     * others red, then stores that button's value. rg1 and rg2 parse the button tag as an int, so
     * each tag must be a numeric string or parseInt throws. rg3 and rg4 keep the button text. Only
     * rg2 reprices, since level is the only one of these values that getPrice sends.
     */
    public void init() {
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Scans every child rather than using the id argument, so the colours and the
                // stored value both follow whichever button reports isChecked.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (((RadioButton) radioGroup.getChildAt(j)).isChecked()) {
                        String tag = (String) ((RadioButton) radioGroup.getChildAt(j)).getTag();
                        // A button tagged "2" makes require 2, which Examine sends as entrust_type
                        // "2".
                        InspectionActivity.this.require = Integer.parseInt(tag) ;
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (((RadioButton) radioGroup.getChildAt(j)).isChecked()) {
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.white));
                        String tag = (String) ((RadioButton) radioGroup.getChildAt(j)).getTag();
                        InspectionActivity.this.level = Integer.parseInt(tag);
                    } else {
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.red));
                    }
                }
                // Runs after the loop so the request carries the level just parsed.
                getPrice();
            }
        });
        rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (((RadioButton) radioGroup.getChildAt(j)).isChecked()) {
                        // Kept as text, not a tag, and sent as quality_serious.
                        yanzhong = (String) ((RadioButton) radioGroup.getChildAt(j)).getText();
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });
        rg4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (((RadioButton) radioGroup.getChildAt(j)).isChecked()) {
                        // Kept as text and sent as quality_slight.
                        qingwei = (String) ((RadioButton) radioGroup.getChildAt(j)).getText();
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ((RadioButton) radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });
        ((RadioButton) rg1.getChildAt(0)).setChecked(true);
        ((RadioButton) rg2.getChildAt(0)).setChecked(true);
        ((RadioButton) rg3.getChildAt(0)).setChecked(true);
        ((RadioButton) rg4.getChildAt(0)).setChecked(true);
    }

    /**
     * Text of the checked button in rg3 and rg4; both are null until init checks the first
     * buttons.
     */
    String yanzhong;
    String qingwei;

    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.rg2)
    RadioGroup rg2;
    @BindView(R.id.rg3)
    RadioGroup rg3;
    @BindView(R.id.rg4)
    RadioGroup rg4;

    /**
     * Builds the producer dialog once at full width. Save reports the first empty required field,
     * in the order factory name, address, contact, mobile, mail, and closes the dialog only when
     * all five are filled. Closing it, whether by save or otherwise, updates tvProducer through
     * the dismiss listener, and submit checks that label.
     */
    public void ProducerDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.producer_dialog, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        et_pname = (EditText) view.findViewById(R.id.et_pname);
        et_paddr = (EditText) view.findViewById(R.id.et_paddr);
        et_puser = (EditText) view.findViewById(R.id.et_puser);
        et_ptel = (EditText) view.findViewById(R.id.et_ptel);
        et_pmail = (EditText) view.findViewById(R.id.et_pmail);
        et_phone = (EditText) view.findViewById(R.id.et_phone);

        btn_save = (Button) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FmValueUtil.isStrEmpty(et_pname.getText().toString())) {
                    snackView.shortShow("请输入工厂名");
                } else if (FmValueUtil.isStrEmpty(et_paddr.getText().toString())) {
                    snackView.shortShow("请输入详细地址");
                } else if (FmValueUtil.isStrEmpty(et_puser.getText().toString())) {
                    snackView.shortShow("请输入联系人名字");
                } else if (FmValueUtil.isStrEmpty(et_phone.getText().toString())) {
                    snackView.shortShow("请输入手机号");
                } else if (FmValueUtil.isStrEmpty(et_pmail.getText().toString())) {
                    snackView.shortShow("请输入邮箱");
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on any dismissal, including back or outside taps, so the row label always
                // reflects the fields. Like save, it asks for the mobile, not the telephone.
                if (FmValueUtil.isStrNotEmpty(et_pname.getText().toString()) && FmValueUtil.isStrNotEmpty(et_paddr.getText().toString()) && FmValueUtil.isStrNotEmpty(et_puser.getText().toString()) && FmValueUtil.isStrNotEmpty(et_phone.getText().toString()) && FmValueUtil.isStrNotEmpty(et_pmail.getText().toString())) {
                    tvProducer.setText(R.string.yitianxie);
                } else {
                    tvProducer.setText(R.string.qingtianxie);
                }
            }
        });
    }

    /**
     * Inflates the photo source menu and routes its three buttons to itemsOnClick. measure(0, 0)
     * measures with unspecified size, so the menu's natural height is known before it is attached
     * anywhere.
     */
    private void initpop() {
        popView = LayoutInflater.from(this).inflate(R.layout.pop_dialog, null);
        popView.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        //拍照
        btn_take_photo = (TextView) popView.findViewById(R.id.btn_take_photo);
        popView.measure(0, 0);

        btn_pick_photo = (TextView) popView.findViewById(R.id.btn_pick_photo);

        btn_cancel = (TextView) popView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);

    }

    /**
     * Opens a new entry dialog for the entry id tag. The add button passes a fresh num; a row tap
     * passes that row's id. Every call builds new views and resets the per-dialog state, so a
     * caller that wants edit mode must set fields and flags after this returns. The photo menu is
     * laid over the dialog content and shown when a photo slot is tapped.
     */
    public void KunahaoDialog(final int tag) {
        initpop();
        kuanhaoDialog = new Dialog(this);
        kuanhaoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.kuanhao_dialog, null);
        kuanhaoDialog.setContentView(view);
        // Measures the content now so its height can place the photo menu before the dialog is
        // shown.
        view.measure(0, 0); //系统的测量方式
        WindowManager.LayoutParams lp = kuanhaoDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        kuanhaoDialog.getWindow().setAttributes(lp);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Pushes the menu to the bottom of the dialog: content 900 px tall and menu 300 px tall
        // give a 600 px top margin.
        params1.topMargin = view.getMeasuredHeight() - popView.getMeasuredHeight();
        Log.d("cccccex", "KunahaoDialog: " + view.getMeasuredHeight() + "/" + popView.getMeasuredHeight());

        // Overlays the menu on the dialog content; it stays hidden until a photo slot is tapped.
        kuanhaoDialog.addContentView(popView, params1);
        popView.setVisibility(View.GONE);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img3 = (ImageView) view.findViewById(R.id.img3);
        et_kuanhao = (EditText) view.findViewById(R.id.et_kuanhao);
        et_order_num = (EditText) view.findViewById(R.id.order_num);
        et_count = (EditText) view.findViewById(R.id.et_count);

        btn_save_kuanhao = (Button) view.findViewById(R.id.btn_save);
        tv_unit = (Spinner) view.findViewById(R.id.tv_unit);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        String[] units = {"piece(s)", "pair(s)", "carton(s)", "box(es)", "basket(s)", "bottle(s)", "set(s)", "Bag", "Case", "Sheet", "Roll", "Tray", "Pallet", "Parcel", "Dozen", "Other"};
        tv_unit.setAdapter(new SelectDialogAdapter(this, units));
        // 0 means a save adds a new entry, and -1 means no existing entry is selected for delete.
        // Each dialog starts with no photos of its own.
        editing = 0;
        openedId = -1;
        imgList = new ArrayList<String>();
        img_url = img_url1 = img_url2 = null;
        // Removes the entry whose id is openedId and the row in v_add tagged with the same id,
        // then closes the dialog. getPrice runs afterwards in every case, even when nothing was
        // removed.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("cccccex", "onClick: " + list.size() + "/" + openedId + InspectionActivity.this.v_add.getChildCount());
                // A dialog opened from the add button has openedId -1, so delete removes nothing
                // there and only reprices.
                if (list.size() != 0 && openedId != -1) {
                    for (int i = 0; i < list.size(); i++) {
                        if (openedId == list.get(i).getId()) {
                            int w = 0;
                            while (i < InspectionActivity.this.v_add.getChildCount()) {
                                if ((int) InspectionActivity.this.v_add.getChildAt(w).getTag() == list.get(i).getId()) {
                                    InspectionActivity.this.v_add.removeViewAt(w);
                                    list.remove(i);
                                    break;
                                }
                                w++;
                            }
                            kuanhaoDialog.dismiss();
                        }
                    }
                }
                getPrice();
            }
        });
        // Checks product number, order number and count in that order and reports the first empty
        // one. When all are set, it updates or appends the entry, labels its row with the order
        // number, reprices and closes the dialog. The row view is built on every save but is added
        // to v_add only for a new entry; when editing, it only carries the tag that finds the
        // entry.
        btn_save_kuanhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FmValueUtil.isStrEmpty(et_kuanhao.getText().toString())) {
                    snackView.shortShow("请输入款号");
                } else if (FmValueUtil.isStrEmpty(et_order_num.getText().toString())) {
                    snackView.shortShow("请输入订单号");
                } else if (FmValueUtil.isStrEmpty(et_count.getText().toString())) {
                    snackView.shortShow("请输入数量");
                } else {
                    if (FmValueUtil.isStrNotEmpty(et_kuanhao.getText().toString()) && FmValueUtil.isStrNotEmpty(et_order_num.getText().toString()) && FmValueUtil.isStrNotEmpty(et_count.getText().toString())) {
                        final TextView tv = new TextView(InspectionActivity.this);
                        tv.setTag(tag);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dip(InspectionActivity.this, 36.0F));
                        tv.setPadding(0, ScreenUtils.dipToPx(InspectionActivity.this, 15), 0, ScreenUtils.dipToPx(InspectionActivity.this, 15));
                        // Tapping the row reopens the dialog for its entry, so the same listener
                        // both edits and deletes it.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // KunahaoDialog resets editing to 0 and openedId to -1 and replaces the
                                // edit fields, so the fields are filled and openedId and editing are set
                                // only after it returns. Swapping the order would make the next
                                // save add a duplicate entry instead of updating this one.
                                KunahaoDialog((int) tv.getTag());
                                openedId = (int) tv.getTag();
                                for (int i = 0; i < list.size(); i++) {
                                    if ((int) tv.getTag() == list.get(i).getId()) {
                                        et_count.setText(list.get(i).getCount());

                                        et_kuanhao.setText(list.get(i).getKuanHao());
                                        et_order_num.setText(list.get(i).getOrderNum());
                                        editing = 1;
                                    }
                                }
                            }
                        });
                        // editing is 1 only when the dialog was opened from an existing row, so the
                        // entry with this id is updated in place. Otherwise a new entry and its
                        // row are appended.
                        if (editing != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getId() == (int) tv.getTag()) {
                                    list.get(i).setCount(et_count.getText().toString());
                                    list.get(i).setOrderNum(et_order_num.getText().toString());
                                    list.get(i).setKuanHao(et_kuanhao.getText().toString());
                                    // Photos from this session are appended to those the entry
                                    // already has, so earlier URLs stay in the entry.
                                    list.get(i).getImg().addAll(imgList);
                                    break;
                                }
                            }
                        } else {
                            // New entries store trimmed text; updated ones above keep the text as
                            // typed.
                            KuanhaoEntity entity = new KuanhaoEntity();
                            entity.setId(tag);
                            entity.setOrderNum(et_order_num.getText().toString().trim());
                            entity.setKuanHao(et_kuanhao.getText().toString().trim());
                            entity.setCount(et_count.getText().toString().trim());
                            // The entry takes this list object itself. The fresh list assigned
                            // after it ensures later uploads cannot leak into this entry.
                            entity.setImg(imgList);
                            list.add(entity);
                            v_add.addView(tv);

                        }
                        imgList = new ArrayList<String>();
                        // Finds the row by tag and shows the order number on it, for both new and
                        // edited entries.
                        for (int i = 0; i < v_add.getChildCount(); i++) {
                            if ((int) v_add.getChildAt(i).getTag() == tag) {

                                ((TextView) v_add.getChildAt(i)).setText(et_order_num.getText());
                                break;
                            }
                        }
                        // A count or an entry has changed, and each entry contributes a pair to
                        // the price batch.
                        getPrice();
                    }
                    kuanhaoDialog.dismiss();

                }
            }
        });

        // Records which slot was tapped so takeSuccess uploads into it, then shows the source
        // menu.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgType = 1;
                popView.setVisibility(View.VISIBLE);
            }

        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgType = 2;
                popView.setVisibility(View.VISIBLE);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgType = 3;
                popView.setVisibility(View.VISIBLE);
            }

        });

        kuanhaoDialog.show();


    }


    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Both photo buttons write to a new JPEG under a temp folder on external storage and
        // create the folder when it is missing. They apply CustomHelper's compression and photo
        // options before asking TakePhoto for a capture or a document pick, each with cropping.
        // The result comes back through onActivityResult to takeSuccess. Cancel only hides the
        // menu.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // The name comes from the current time in milliseconds, so successive photos
                    // do not overwrite each other.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    imageUri = Uri.fromFile(file);
                    CustomHelper.getHelper().configCompress(takePhoto);
                    CustomHelper.getHelper().configTakePhotoOption(takePhoto);
                    takePhoto.onPickFromCaptureWithCrop(imageUri, CustomHelper.getHelper().getCropOptions());
                    break;
                case R.id.btn_pick_photo:
                    File file1 = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file1.getParentFile().exists()) {
                        file1.getParentFile().mkdirs();
                    }
                    imageUri = Uri.fromFile(file1);
                    CustomHelper.getHelper().configCompress(takePhoto);
                    CustomHelper.getHelper().configTakePhotoOption(takePhoto);
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, CustomHelper.getHelper().getCropOptions());
                    break;
                case R.id.btn_cancel:
                    popView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Creates the TakePhoto instance once and wraps it in the invocation handler, so each call
     * passes through invoke's permission check before it reaches TakePhotoImpl.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and crop results to TakePhoto, which reports them through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {

        // Uploads the compressed file, not the raw capture, into the slot chosen before the menu
        // was shown.
        updata(BitmapFactory.decodeFile(result.getImage().getCompressPath()), imgType);
        popView.setVisibility(View.GONE);


    }


    /**
     * A failure leaves the menu open and the slot unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * A cancel also leaves the menu open and the slot unchanged.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system's answer into a permission type; handlePermissionsResult then resumes
        // or drops the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Called by the TakePhoto proxy before each photo method. A WAIT result means a permission
     * request is pending, so the call is kept for onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_appointment_num)
    TextView tv_appointment_num;
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * Builds the price request from level, report type and one [category, count] pair per entry,
     * all using the current category. With type 3 and counts "10" and "5" the batch is
     * "[[3,10],[3,5]]", and with no entries it is "[]". The request runs asynchronously, and
     * price_cal writes the quote into tv_total.
     */
    public void getPrice() {
        List<PriceEntity> priceEntityList = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        map.put("level", level + "");
        for (int i = 0; i < list.size(); i++) {
            PriceEntity priceEntity = new PriceEntity();
            // Every pair uses the current category, so changing it reprices all entries at once.
            priceEntity.setPtype(type);
            priceEntity.setCount(list.get(i).getCount());
            priceEntityList.add(priceEntity);
        }

        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < priceEntityList.size(); i++) {
            StringBuffer pair = new StringBuffer();
            pair.append("[");
            pair.append(priceEntityList.get(i).getPtype());
            pair.append(",");
            pair.append(priceEntityList.get(i).getCount());
            pair.append("]");
            pair.append(",");
            sb.append(pair.toString());
        }
        // drop the trailing comma
        if (priceEntityList.size() > 0) {
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        sb.append("]");
        map.put("products_batch", "" + sb.toString().substring(0, sb.length()));
        // Sends "1" only when the label equals the literal; any other text, including an empty
        // label, sends "0".
        map.put("report_type", "英文报告".equals(tvReportType.getText().toString().trim()) ? "1" : "0");
        price_cal(map);
    }

    /**
     * Builds a new category dialog on each open, sized to 60% of MyApplication.screenHeight; on a
     * 1920 px screen that is 1152 px. Picking an item sets the label and type, reprices, and
     * closes the dialog.
     */
    public void typeDialog() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.type_dialog, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(new TypeAdapter(this, typeEntitys, true));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv_type.setText(typeEntitys.get(i).getType());
                type = typeEntitys.get(i).getId();

                getPrice();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) (MyApplication.screenHeight * 0.6);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the taps on the form rows and on the submit button.
        switch (v.getId()) {
            case R.id.v_date:
                // Offers year, month and day only. The range runs from tomorrow to a fixed last
                // day, and the picker opens on tomorrow.
                Calendar selectedDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.set(2050, Calendar.DECEMBER, 31);
                // Moving the start one day ahead keeps today and earlier days out of the range.
                selectedDate.add(Calendar.DATE, 1);
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_date.setText(getTime(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setContentSize(20).setDate(selectedDate).setRangDate(selectedDate, endDate).build();
                pvTime.show();
                break;
            case R.id.v_report_type: {
                // A local list that shadows the entries field, holding only the two report labels;
                // options1 indexes it, so 0 or 1.
                final List<String> list = new ArrayList<>();
                list.add(getResources().getString(R.string.zhongwenbaogao));
                list.add(getResources().getString(R.string.yingwenbaogao));
                OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvReportType.setText(list.get(options1));
                        getPrice();
                    }
                }).build();
                pickerView.setPicker(list);
                pickerView.show();
                break;
            }
            case R.id.add_kuanhao:
                // New entries need a category first, since every price pair uses the chosen type.
                if (FmValueUtil.isStrEmpty(tv_type.getText().toString().trim())) {
                    snackView.shortShow("请先选择产品分类");
                } else {
                    // Clears any edit target left from a previous dialog, then takes the next
                    // unused id.
                    openedId = -1;
                    num++;
                    KunahaoDialog(num);
                }
                break;
            case R.id.btn_submit:

                // Checks the client and producer labels, category, date, entries, report type and
                // price in that order, and shows only the first problem. The contact dialogs count
                // as filled when their row label no longer equals the qingtianxie string. An empty
                // tv_total means the last price request failed, since price_cal's error path
                // clears it.
                if (tv_weituofang.getText().toString().equals(getResources().getString(R.string.qingtianxie))) {
                    snackView.shortShow("请填写委托方信息");
                } else if (tvProducer.getText().toString().equals(getResources().getString(R.string.qingtianxie))) {
                    snackView.shortShow("请填写生产方信息");
                } else if (FmValueUtil.isStrEmpty(tv_type.getText().toString())) {
                    snackView.shortShow("请选择产品分类");
                } else if (FmValueUtil.isStrEmpty(tv_date.getText().toString())) {
                    snackView.shortShow("请选择预约日期");
                } else if (list.size() == 0) {
                    snackView.shortShow("请填写款号");
                } else if (FmValueUtil.isStrEmpty(tvReportType.getText().toString())) {
                    snackView.shortShow("请选择报告类型");
                } else if (FmValueUtil.isStrEmpty(tv_total.getText().toString())) {
                    snackView.shortShow("加载失败，请重试");
                } else {
                    // Shows the submitting state first; Examine's callbacks end it through
                    // snackView.dismiss.
                    snackView.doAnimmor("提交中...请稍候");
                    Examine();
                }


                break;
            case R.id.v_producer:
                // Shows the same dialog built in initlister, with the values typed earlier.
                dialog.show();
                break;
            case R.id.v_weituofang:
                Entrustingdialog.show();
                break;
            case R.id.v_type:
                typeDialog();
                break;
        }
    }

    /**
     * Success shows the price with a "¥ " prefix. Failure clears tv_total, which blocks submit
     * until a later request succeeds.
     */
    public void price_cal(Map map) {
        HttpData.getInstance().price_cal(map, new Subscriber<InspectionPriceEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("cccccex", "onError: " + e.getMessage());
                tv_total.setText("");
                snackView.shortShow("加载失败，请重试");
            }

            @Override
            public void onNext(InspectionPriceEntity o) {
                tv_total.setText("¥ " + o.getData().getPrice());
            }
        });
    }

    int orderId;

    /**
     * Converts each entry into an InspectionEntity and serializes the list with Gson as the
     * products value. The rest of the form goes into a flat map of strings. On status 1 it stores
     * the order id before dismissing the snack view, so the dismiss listener set in initlister can
     * read it. Any other status or an error reports failure.
     */
    public void Examine() {
        List<InspectionEntity> inspectionList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            InspectionEntity entity = new InspectionEntity();
            entity.setOrder_no(list.get(i).getOrderNum());
            entity.setProd_no(list.get(i).getKuanHao());
            entity.setQuantity(list.get(i).getCount());
            entity.setProd_img(list.get(i).getImg());
            inspectionList.add(entity);
        }
        String products = new Gson().toJson(inspectionList);
        Log.d("cccccex", "Examine: " + products);
        map = new HashMap<>();
        map.put("factory_name", et_pname.getText().toString());
        map.put("address", et_paddr.getText().toString());
        map.put("phone", et_phone.getText().toString());
        map.put("tel", et_ptel.getText().toString());
        map.put("contacts", et_puser.getText().toString());
        map.put("email", et_pmail.getText().toString());
        map.put("entrust_type", require + "");
        map.put("category", type + "");
        map.put("inspection_level", level + "");
        map.put("quality_serious", yanzhong);
        map.put("quality_slight", qingwei);
        // Always requests one appointment.
        map.put("appointment_num", "1");
        map.put("inspection_time", tv_date.getText().toString());
        // This check runs the other way from getPrice: "0" only for that exact label, "1"
        // otherwise.
        map.put("report_type", tvReportType.getText().toString().trim().equals("中文报告") ? "0" : "1");

        map.put("remark", et_remark.getText().toString() + "");
        map.put("products", products);
        // Sent as the label text, prefix included, e.g. "¥ 120".
        map.put("price", tv_total.getText().toString());
        map.put("client_name", et_pnameEntrusting.getText().toString());
        map.put("client_address", et_paddrEntrusting.getText().toString());
        map.put("client_contact", et_puserEntrusting.getText().toString());
        map.put("client_tel", et_ptelEntrusting.getText().toString());
        map.put("client_phone", et_phoneEntrustring.getText().toString());
        map.put("client_mail", et_pmailEntrusting.getText().toString());

        HttpData.getInstance().Examine(map, new Subscriber<InspectionOrderEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("cccccex", "Throwable: ///////////" + e.getMessage());
                snackView.dismiss(2, "提交失败，请重试");
            }

            @Override
            public void onNext(InspectionOrderEntity o) {
                Log.d("cccccex", "onNext: ///////////");
                // Only status 1 counts as accepted; orderId stays unchanged otherwise.
                if (o.getStatus() == 1) {
                    orderId = o.getInfo().getOrder_id();
                    snackView.dismiss(1, "提交成功");

                } else {
                    snackView.dismiss(2, "提交失败");

                }

            }
        });
    }

    /**
     * Appends the server's categories to typeEntitys when status is 1. Other statuses leave the
     * list as it was without a message; errors show a retry message.
     */
    public void getType() {
        HttpData.getInstance().getType(new Subscriber<TypeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                snackView.shortShow("加载失败，请重试");
            }

            @Override
            public void onNext(TypeEntity o) {
                if (o.getStatus() == 1) {
                    typeEntitys.addAll(o.getData());
                }
            }
        });
    }

    /**
     * Creates a new progress dialog for each upload. proDialog points to the latest one, and
     * updata closes it.
     */
    public void showpro() {
        proDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.upload_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar04_id);

        proDialog.setContentView(view);
        proDialog.show();
    }

    /**
     * Encodes the bitmap as a quality-100 JPEG and uploads the bytes with no key, using the token
     * from getToken. On success it builds the URL from the upload host and the key returned in the
     * response, swaps it in for the slot's previous URL in imgList, loads it into the slot's image
     * and closes the progress dialog. On failure it closes the progress dialog and asks the user
     * to retry.
     */
    public void updata(final Bitmap bm, final int tag) {
        showpro();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        uploadManager.put(baos.toByteArray(), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    ImageEntity entity = new Gson().fromJson(res.toString(), ImageEntity.class);
                    if (tag == 1) {
                        // On the first upload to a slot img_url is null, so the removal finds
                        // nothing and the list only grows.
                        imgList.remove(img_url);
                        img_url = "http://" + RetrofitUtils.getUploadHost() + "/" + entity.getKey();
                        // URLs are appended in upload order; a new upload to a slot replaces the
                        // slot's earlier URL. The list is added to the entry when it is saved.
                        imgList.add(img_url);
                        Glide.with(InspectionActivity.this).load("http://" + RetrofitUtils.getUploadHost() + "/" + entity.getKey()).into(img1);

                    }
                    if (tag == 2) {
                        imgList.remove(img_url1);
                        img_url1 = "http://" + RetrofitUtils.getUploadHost() + "/" + entity.getKey();
                        imgList.add(img_url1);
                        Glide.with(InspectionActivity.this).load("http://" + RetrofitUtils.getUploadHost() + "/" + entity.getKey()).into(img2);

                    }
                    if (tag == 3) {
                        imgList.remove(img_url2);
                        img_url2 = "http://" + RetrofitUtils.getUploadHost() + "/" + entity.getKey();
                        imgList.add(img_url2);
                        Glide.with(InspectionActivity.this).load("http://" + RetrofitUtils.getUploadHost() + "/" + entity.getKey()).into(img3);

                    }

                    // The bitmap is recycled only after a successful upload.
                    bm.recycle();
                    proDialog.dismiss();
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // A failed connection reports on the SDK's network thread, not the main one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            proDialog.dismiss();
                            snackView.shortShow("上传失败，请重试");
                        }
                    });
                    //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                }
                // Logs the key, response info and body for every upload, successful or not.
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    /**
     * Requests an upload token by the name "new_qiniu". Only status 1 stores it, so any other
     * answer leaves token null for later uploads.
     */
    public void getToken() {
        HttpData.getInstance().token("new_qiniu", new Subscriber<TokenEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                snackView.shortShow("加载失败，请重试");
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
     * Only calls the superclass; no dialogs or uploads are cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
