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
        d.setContentView(LayoutInflater.from(this).inflate(layout, null));
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes(lp);
        return d;
    }

    public void ProducerDialog(TextView tv) {
        dialog = formDialog(R.layout.producer_dialog);
        EditText[] f = partyForm(dialog, "请输入工厂名", tv);
        et_pname = f[0];
        et_paddr = f[1];
        et_puser = f[2];
        et_ptel = f[3];
        et_pmail = f[4];
        et_phone = f[5];
    }

    public void EntrustingDialog(TextView tv) {
        Entrustingdialog = formDialog(R.layout.entrusting_dialog);
        EditText[] f = partyForm(Entrustingdialog, "请输入委托方名称", tv);
        et_pnameEntrusting = f[0];
        et_paddrEntrusting = f[1];
        et_puserEntrusting = f[2];
        et_ptelEntrusting = f[3];
        et_pmailEntrusting = f[4];
        et_phoneEntrustring = f[5];
    }

    /**
     * The fields of a party's form: name, address, contact, tel, mail, phone. Save asks for all but
     * tel; once the dialog closes, the row tv reads yitianxie if name, address, contact, phone and
     * mail are filled, qingtianxie otherwise.
     */
    private EditText[] partyForm(final Dialog d, final String noName, final TextView tv) {
        int[] ids = {R.id.et_pname, R.id.et_paddr, R.id.et_puser, R.id.et_ptel, R.id.et_pmail, R.id.et_phone};
        final EditText[] f = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            f[i] = (EditText) d.findViewById(ids[i]);
        }
        d.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (empty(f[0])) {
                    show(noName);
                } else if (empty(f[1])) {
                    show("请输入详细地址");
                } else if (empty(f[2])) {
                    show("请输入联系人名字");
                } else if (empty(f[5])) {
                    show("请输入手机号");
                } else if (empty(f[4])) {
                    show("请输入邮箱");
                } else {
                    d.dismiss();
                }
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                boolean filled = !(empty(f[0]) || empty(f[1]) || empty(f[2]) || empty(f[5]) || empty(f[4]));
                tv.setText(filled ? R.string.yitianxie : R.string.qingtianxie);
            }
        });
        return f;
    }

    private static boolean empty(EditText et) {
        return FmValueUtil.isStrEmpty(et.getText().toString());
    }

    private void show(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
