/*
 * Shows one order's details fetched from the server. onCreate builds the URL from the base URL,
 * the loading_supervision/ path and the order_id extra. getAsynHttp requests that URL with OkHttp
 * off the main thread and parses the JSON body into OrderDetailsEntity with Gson. It then fills
 * the TextViews on the UI thread, or shows a toast when nothing usable came back.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.donet.net.Retrofit.RetrofitUtils;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.entity.OrderDetailsEntity;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_wenhao)
    TextView tv_wenhao;
    @BindView(R.id.order_type)
    TextView order_type;
    /**
     * Built at field initialisation, so the base URL is read once per activity instance.
     */
    String Base=RetrofitUtils.getBaseUrl()+"loading_supervision/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // A missing order_id extra is appended as the text null.
        getAsynHttp(Base+getIntent().getStringExtra("order_id"));

    }

    /**
     * Sends the Authorization header with the saved token, or with an empty string if none is
     * stored.
     */
    private void getAsynHttp(String url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "token", ""))
                .build();
        Call mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(new okhttp3.Callback() {
            // Kept as a field of the callback so onResponse can assign it and the later UI
            // Runnable can read it; it stays null after a cached reply or a parse failure.
            OrderDetailsEntity entity;
            @Override
            public void onFailure(Call call, IOException e) {
                OrderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OrderActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A cached reply is only logged and never parsed, so the UI step below then shows
                // the failure toast.
                if (response.cacheResponse() != null) {
                    String str = response.cacheResponse().toString();
                    Log.i("jdoe", "cache---" + str);
                } else {
                    String str = response.body().string();
                    Gson gson=new Gson();
                    // Parse errors are swallowed; the null check on the UI thread turns them into
                    // the failure toast.
                    try {
                        entity=gson.fromJson(str,OrderDetailsEntity.class);
                    } catch (Exception e) {

                    }

                    Log.d("cccccex", "onResponse: "+str);
                }

                // OkHttp calls back off the main thread, so view updates are posted to the UI
                // thread.
                OrderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (entity == null || entity.getInfo() == null) {
                            Toast.makeText(OrderActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tv_name.setText(entity.getInfo().getFactory_name());
                        tv_country.setText(entity.getInfo().getAddress());
                        tv_date.setText(entity.getInfo().getInspection_time());
                        tv_remark.setText(entity.getInfo().getRemark());
                        // Report type 1 shows 中文报告; any other value shows 英文报告.
                        tv_report.setText(entity.getInfo().getReport_type()==1?"中文报告":"英文报告");
                        // Price is shown as a per-person, per-day rate; e.g. price 300 gives ¥300
                        // /人/天.
                        tv_total.setText("¥"+entity.getInfo().getPrice()+" /人/天");
                    }
                });
            }
        });
    }


    @Override
    public void initlister() {
        tv_wenhao.setText("?");
    }
}
