package io.dcloud.H566B75B0;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import io.dcloud.H566B75B0.utils.FmValueUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the app's screens: setContentView binds the views and then runs initlister(). It also
 * holds the producer and entrusting-party dialogs that several order forms share.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 生产方信息
     */
    public Dialog dialog;
    public EditText et_pname, et_paddr, et_puser, et_ptel, et_pmail, et_phone;
    /**
     * 委托方信息
     */
    public Dialog Entrustingdialog;
    public EditText et_pnameEntrusting, et_paddrEntrusting, et_puserEntrusting, et_ptelEntrusting,
            et_phoneEntrustring, et_pmailEntrusting;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initlister();
    }

    public abstract void initlister();

    /**
     * LoginActivity and RegisterActivity send the login here.
     */
    public void login(Map map) {
    }

    /**
     * The category screens are opened with the user's status as "isAuth"; only a verified user
     * may use them.
     */
    public void intercept() {
        if (!"verified".equals(getIntent().getStringExtra("isAuth"))) {
            Toast.makeText(this, "请先完成实名认证", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Turns a photo taken upright into landscape, the way a certificate lies; others stay as they are.
     */
    public Bitmap rotateBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getHeight() <= bitmap.getWidth()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 选择的日期
     */
    public String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private Dialog formDialog(int layout) {
        Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(layout, null);
        d.setContentView(view);
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes(lp);
        return d;
    }

    /**
     * Built once; the row tv reads yitianxie once the form is filled, qingtianxie otherwise.
     */
    public void ProducerDialog(final TextView tv) {
        dialog = formDialog(R.layout.producer_dialog);
        et_pname = (EditText) dialog.findViewById(R.id.et_pname);
        et_paddr = (EditText) dialog.findViewById(R.id.et_paddr);
        et_puser = (EditText) dialog.findViewById(R.id.et_puser);
        et_ptel = (EditText) dialog.findViewById(R.id.et_ptel);
        et_pmail = (EditText) dialog.findViewById(R.id.et_pmail);
        et_phone = (EditText) dialog.findViewById(R.id.et_phone);
        Button btn_save = (Button) dialog.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FmValueUtil.isStrEmpty(et_pname.getText().toString())) {
                    show("请输入工厂名");
                } else if (FmValueUtil.isStrEmpty(et_paddr.getText().toString())) {
                    show("请输入详细地址");
                } else if (FmValueUtil.isStrEmpty(et_puser.getText().toString())) {
                    show("请输入联系人名字");
                } else if (FmValueUtil.isStrEmpty(et_phone.getText().toString())) {
                    show("请输入手机号");
                } else if (FmValueUtil.isStrEmpty(et_pmail.getText().toString())) {
                    show("请输入邮箱");
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tv.setText(filled(et_pname, et_paddr, et_puser, et_ptel, et_pmail)
                        ? R.string.yitianxie : R.string.qingtianxie);
            }
        });
    }

    public void EntrustingDialog(final TextView tv) {
        Entrustingdialog = formDialog(R.layout.entrusting_dialog);
        et_pnameEntrusting = (EditText) Entrustingdialog.findViewById(R.id.et_pname);
        et_paddrEntrusting = (EditText) Entrustingdialog.findViewById(R.id.et_paddr);
        et_puserEntrusting = (EditText) Entrustingdialog.findViewById(R.id.et_puser);
        et_ptelEntrusting = (EditText) Entrustingdialog.findViewById(R.id.et_ptel);
        et_pmailEntrusting = (EditText) Entrustingdialog.findViewById(R.id.et_pmail);
        et_phoneEntrustring = (EditText) Entrustingdialog.findViewById(R.id.et_phone);
        Button btn_save = (Button) Entrustingdialog.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FmValueUtil.isStrEmpty(et_pnameEntrusting.getText().toString())) {
                    show("请输入委托方名称");
                } else if (FmValueUtil.isStrEmpty(et_paddrEntrusting.getText().toString())) {
                    show("请输入详细地址");
                } else if (FmValueUtil.isStrEmpty(et_puserEntrusting.getText().toString())) {
                    show("请输入联系人名字");
                } else if (FmValueUtil.isStrEmpty(et_phoneEntrustring.getText().toString())) {
                    show("请输入手机号");
                } else if (FmValueUtil.isStrEmpty(et_pmailEntrusting.getText().toString())) {
                    show("请输入邮箱");
                } else {
                    Entrustingdialog.dismiss();
                }
            }
        });
        Entrustingdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tv.setText(filled(et_pnameEntrusting, et_paddrEntrusting, et_puserEntrusting,
                        et_ptelEntrusting, et_pmailEntrusting) ? R.string.yitianxie : R.string.qingtianxie);
            }
        });
    }

    private boolean filled(EditText... fields) {
        for (EditText et : fields) {
            if (FmValueUtil.isStrEmpty(et.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    private void show(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
