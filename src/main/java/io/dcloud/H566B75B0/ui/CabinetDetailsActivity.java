/*
 * Fetches one order's supervision details with a plain OkHttp GET and shows them in read-only text
 * views. initlister appends the orderId intent extra to the loading_supervision endpoint, and
 * getAsynHttp sends the request with the stored token as the Authorization header. The callback
 * parses the JSON body into a MonitorimgEntity on the network thread. It then switches to the UI
 * thread to either fill the views or show a failure toast.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.donet.net.Retrofit.RetrofitUtils;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.entity.MonitorimgEntity;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CabinetDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_weituofang)
    TextView tvWeituofang;
    @BindView(R.id.v_weituofang)
    AutoLinearLayout vWeituofang;
    @BindView(R.id.tv_producer)
    TextView tvProducer;
    @BindView(R.id.v_producer)
    AutoLinearLayout vProducer;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.v_country)
    AutoLinearLayout vCountry;
    @BindView(R.id.et_count)
    TextView etCount;
    @BindView(R.id.tv_querenyang)
    TextView tvQuerenyang;
    @BindView(R.id.v_querenyang)
    AutoLinearLayout vQuerenyang;
    @BindView(R.id.tv_choucha)
    TextView tvChoucha;
    @BindView(R.id.v_choucha)
    AutoLinearLayout vChoucha;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.v_date)
    AutoLinearLayout vDate;
    @BindView(R.id.tv_report_type)
    TextView tvReportType;
    @BindView(R.id.v_report_type)
    AutoLinearLayout vReportType;
    @BindView(R.id.et_remark)
    TextView etRemark;
    /**
     * Resolved once per activity instance when fields are initialised. For an orderId of 42, the
     * request goes to the base URL followed by loading_supervision/42.
     */
    String Base = RetrofitUtils.getBaseUrl() + "loading_supervision/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cabinet_details);

    }

    @Override
    public void initlister() {
        // Without an orderId extra, getStringExtra returns null and string concatenation puts the
        // text null at the end of the path.
        getAsynHttp(Base + getIntent().getStringExtra("orderId"));

    }

    private void getAsynHttp(String url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "token", ""))
                .build();
        final Call mcall = mOkHttpClient.newCall(request);
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread.
        // That is why both callbacks post their view work through runOnUiThread.
        mcall.enqueue(new Callback() {
            // Shared by onResponse and its posted Runnable. It stays null unless the body was read
            // and parsed successfully.
            MonitorimgEntity entity;

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CabinetDetailsActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When the response carries a cache response, only that is logged and the body is
                // not parsed. entity then stays null, so the failure toast appears.
                if (response.cacheResponse() != null) {
                    String str = response.cacheResponse().toString();
                    Log.i("wangshu", "cache---" + str);

                } else {

                    String str = response.body().string();
                    Gson gson = new Gson();
                    // A parse error is swallowed here, leaving entity null so the UI step shows
                    // the toast.
                    try {
                        entity = gson.fromJson(str, MonitorimgEntity.class);
                    } catch (Exception e) {

                    }
                    Log.d("cccccex", "onResponse: " + str);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (entity != null && entity.getInfo() != null) {
                            tvWeituofang.setText(entity.getInfo().getClient_name());
                            tvProducer.setText(entity.getInfo().getFactory_name());
                            tvCountry.setText(entity.getInfo().getExport_country());
                            // Concatenation turns the amount into text, so the CharSequence
                            // overload of setText is called.
                            etCount.setText(entity.getInfo().getContainer_amount() + "");
                            // The two boolean flags are shown as the Chinese yes and no
                            // characters.
                            tvQuerenyang.setText(entity.getInfo().isApproval_sample() ? "是" : "否");
                            tvChoucha.setText(entity.getInfo().isLarge_cargo() ? "是" : "否");
                            tvDate.setText(entity.getInfo().getSupervision_time());
                            tvReportType.setText(entity.getInfo().getReport_type_name());
                            etRemark.setText(entity.getInfo().getRemark());
                        } else {
                            Toast.makeText(CabinetDetailsActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
