/*
 * Shows one inspection order: initlister reads the orderStatus and orderId extras, asks HttpData
 * for the order, and the subscriber's onNext fills the bound views when the response status is 1.
 * The status string decides which of three ViewStubs is inflated (paid, completed or in service)
 * and whether the pay label reads paid or unpaid. Product numbers go either into tv_pro or into
 * rows built at runtime inside v_prono. The two buttons open InspectionActivity or ReportActivity
 * and close this screen, and v_photo opens ProductPhotoActivity with the order's product list.
 */
package io.dcloud.H566B75B0.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.OrderDetailsEntity;

import java.io.Serializable;

import rx.Subscriber;

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_pname)
    TextView tvPname;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_inspectionTime)
    TextView tvInspectionTime;
    @BindView(R.id.et_inspection_require)
    TextView etInspectionRequire;
    @BindView(R.id.v_inspection_require)
    AutoLinearLayout vInspectionRequire;
    @BindView(R.id.entrust_type_name)
    TextView entrustTypeName;
    @BindView(R.id.v_client_require)
    AutoLinearLayout vClientRequire;
    @BindView(R.id.inspection_level_name)
    TextView inspectionLevelName;
    @BindView(R.id.v_inspection_level)
    AutoLinearLayout vInspectionLevel;
    @BindView(R.id.tv_quality_level_slight)
    TextView tvQualityLevelSlight;
    @BindView(R.id.quality_serious)
    TextView qualitySerious;
    @BindView(R.id.v_quality_stands)
    AutoLinearLayout vQualityStands;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.tv_report_type_name)
    TextView tvReportTypeName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_reOne)
    TextView tvReOne;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.v_prono)
    AutoLinearLayout v_prono;
    @BindView(R.id.tv_pro)
    TextView tv_pro;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.v_photo)
    View v_photo;
    @BindView(R.id.mviewstub)
    ViewStub mviewstub;
    @BindView(R.id.mviewstub_yiwancheng)
    ViewStub mviewstub_yiwancheng;
    @BindView(R.id.mviewstub_fuwuzhong)
    ViewStub mviewstub_fuwuzhong;
    @BindView(R.id.pay_status)
    TextView pay_status;
    @BindView(R.id.v_foot)
    View v_foot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
    }

    /**
     * Holds the order status extra, or null when absent. onNext compares it against the paid,
     * completed and in-service labels.
     */
    String orderStatus;//订单的状态

    @Override
    public void initlister() {
        // Stored before the request starts, so the result callback can read it.
        orderStatus = getIntent().getStringExtra("orderStatus");
        goods_inspections(getIntent().getStringExtra("orderId"));
        tvReOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens InspectionActivity with no extras and ends this screen, so Back does not
                // return here.
                startActivity(new Intent(OrderDetailsActivity.this, InspectionActivity.class));
                finish();
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, ReportActivity.class);
                // Forwards this screen's own orderId extra unchanged, so the report screen loads
                // the same order.
                intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * 验货单
     */
    public void goods_inspections(String orderId) {
        // On failure the views keep their layout defaults and the user is told the load failed.
        HttpData.getInstance().goods_inspections(orderId, new Subscriber<OrderDetailsEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the message is logged, and no retry is started.
                Log.d("cccccex", "onError: " + e.getMessage());
                Toast.makeText(OrderDetailsActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(final OrderDetailsEntity details) {
                // For any status other than 1 nothing on screen changes and no toast is shown.
                if (details.getStatus() == 1) {
                    // The photo listener is attached only after a successful load, so this code
                    // leaves v_photo without a listener until then. The product list is sent under
                    // the key "entity", which ProductPhotoActivity reads back.
                    v_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailsActivity.this, ProductPhotoActivity.class);
                            intent.putExtra("entity", (Serializable) details.getInfo().getProducts());
                            startActivity(intent);
                        }
                    });
                    // Constants come first in each equals call, so a null orderStatus falls
                    // through every branch. ViewStub.inflate throws if it is called twice, so each
                    // stub can be inflated only once per screen.
                    if ("已支付".equals(orderStatus)) {
                        mviewstub.inflate();
                    } else if ("已完成".equals(orderStatus)) {
                        v_foot.setVisibility(View.VISIBLE);
                        // The inspector name view is looked up inside the inflated completed-order
                        // layout, not in the activity layout.
                        TextView tvYanhuoyuan=(TextView)mviewstub_yiwancheng.inflate().findViewById(R.id.tvYanhuoyuan);

                        // The empty-list check avoids get(0) failing. Only the first inspector is
                        // shown.
                        if (details.getInfo().getInspectors().size() > 0)
                            tvYanhuoyuan.setText(details.getInfo().getInspectors().get(0).getName());
                    } else if ("服务中".equals(orderStatus)) {
                        View view = mviewstub_fuwuzhong.inflate();
                        TextView tv_phone=(TextView)view.findViewById(R.id.tv_phone);

                        // In service, the first inspector's name goes into tv_phone and Glide
                        // loads that inspector's photo into the circular icon. With no inspectors,
                        // both keep their layout defaults.
                        if (details.getInfo().getInspectors().size() > 0){
                            tv_phone.setText(details.getInfo().getInspectors().get(0).getName());

                            CircleImageView img=(CircleImageView)view.findViewById(R.id.icon);
                            Glide.with(OrderDetailsActivity.this).load(details.getInfo().getInspectors().get(0).getPhoto()).into(img);
                        }
                    }
                    tvCategoryName.setText(details.getInfo().getCategory_name());
                    tvType.setText(details.getInfo().getOrder_type_name());
                    tvPname.setText(details.getInfo().getFactory_name());
                    tvOrderNo.setText(details.getInfo().getOrder_no());
                    tvInspectionTime.setText(details.getInfo().getInspection_time());
                    // Example: a slight-quality value of 2.5 displays as "轻微 2.5".
                    tvQualityLevelSlight.setText("轻微 " + details.getInfo().getQuality_slight());
                    entrustTypeName.setText(details.getInfo().getEntrust_type_name() + "验货");
                    inspectionLevelName.setText(details.getInfo().getInspection_level_name());
                    tvReportTypeName.setText(details.getInfo().getReport_type_name());
                    tvRemark.setText(details.getInfo().getRemark());
                    qualitySerious.setText("严重 " + details.getInfo().getQuality_serious());
                    // Example: a price of 300 displays as "¥300人 /天".
                    tvTotal.setText("¥" + details.getInfo().getPrice() + "人 /天");
                    tvPrice.setText("¥" + details.getInfo().getPrice() + "人 /天");
                    // The paid, completed and in-service statuses all count as paid. Any other
                    // value, including null, shows that payment is needed.
                    if("已支付".equals(orderStatus)||"已完成".equals(orderStatus)||"服务中".equals(orderStatus))
                        pay_status.setText("已付款");
                    else
                        pay_status.setText("需付款");

                    // With one product, its prod_no goes into the existing tv_pro row; with none, no row
                    // shows.
                    if (details.getInfo().getProducts().size() == 1)
                        tv_pro.setText(details.getInfo().getProducts().get(0).getProd_no());
                    else {
                        // Keeps the last divider added, so that it can be taken off after the
                        // loop. With 3 products this leaves 3 rows and 2 dividers between them.
                        TextView v = null;
                        Log.d("cccccex", "onNext: " + tv_pro.getHeight() + "");
                        for (int i = 0; i < details.getInfo().getProducts().size(); i++) {
                            TextView textview = new TextView(OrderDetailsActivity.this);
                            textview.setText(details.getInfo().getProducts().get(i).getProd_no());
                            // Copies tv_pro's size in pixels, so the added rows match the row they
                            // replace.
                            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_pro.getTextSize());
                            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
                            // Row height is tv_pro's current height in pixels, the same value
                            // logged above.
                            layoutParams.height = tv_pro.getHeight();
                            textview.setGravity(Gravity.CENTER_VERTICAL);
                            textview.setLayoutParams(layoutParams);
                            // A 1-pixel, full-width grey bar added after each product row as a
                            // separator.
                            v = new TextView(OrderDetailsActivity.this);
                            v.setBackgroundColor(Color.parseColor("#D5D5D5"));
                            layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.height = 1;
                            v.setLayoutParams(layoutParams);
                            v_prono.addView(textview);
                            v_prono.addView(v);

                        }
                        // Drops the trailing divider so that nothing hangs below the last row.
                        v_prono.removeView(v);
                        // The runtime rows replace tv_pro, so it is removed from the layout
                        // entirely.
                        tv_pro.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


}
