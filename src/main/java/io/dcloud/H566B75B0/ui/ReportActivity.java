/*
 * Shows a read-only inspection report for one order. initlister reads the orderId extra and passes
 * it to goods_inspections. That method's callback fills the text views from entity.getInfo(), and
 * only then connects the two photo rows to ReportPhotoActivity. A failed request shows a toast; a
 * response whose status is not 1 leaves the views unfilled and the photo rows without click
 * handlers.
 */
package io.dcloud.H566B75B0.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zhy.autolayout.AutoLinearLayout;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.OrderDetailsEntity;

import rx.Subscriber;

public class ReportActivity extends BaseActivity {
    /**
     * Display fields filled from the fetched report; even the et-prefixed ones are TextViews, so
     * nothing here is edited.
     */
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.tv_order_client)
    TextView tvOrderClient;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.tv_order_producers)
    TextView tvOrderProducers;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.et_product_weight)
    TextView etProductWeight;
    @BindView(R.id.et_product_size)
    TextView etProductSize;
    @BindView(R.id.et_single_carton_num)
    TextView etSingleCartonNum;
    @BindView(R.id.et_inspection_require)
    TextView etInspectionRequire;
    @BindView(R.id.et_bad_products_instruction)
    TextView etBadProductsInstruction;
    @BindView(R.id.bad_level)
    TextView badLevel;
    @BindView(R.id.et_carton_weight)
    TextView etCartonWeight;
    @BindView(R.id.et_carton_size)
    TextView etCartonSize;
    @BindView(R.id.tv_quality_level_serious)
    TextView tvQualityLevelSerious;
    @BindView(R.id.tv_quality_level_slight)
    TextView tvQualityLevelSlight;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_client_require)
    TextView tvClientRequire;
    @BindView(R.id.et_number_of_inner_boxes)
    TextView etNumberOfInnerBoxes;
    @BindView(R.id.et_number)
    TextView etNumber;
    @BindView(R.id.et_quality_stands)
    TextView etQualityStands;
    @BindView(R.id.tv_inspection_level)
    TextView tvInspectionLevel;
    @BindView(R.id.et_report_summarize)
    TextView etReportSummarize;
    @BindView(R.id.tv_inspection_time)
    TextView tvInspectionTime;
    @BindView(R.id.et_products_name)
    TextView etProductsName;
    @BindView(R.id.tv_inspection_products_num)
    TextView tvInspectionProductsNum;
    @BindView(R.id.et_sample_num)
    TextView etSampleNum;
    @BindView(R.id.et_real_num)
    TextView etRealNum;
    /**
     * Row containers for the report sections; in this class only vInspectionPhoto and
     * vBadProductsPhoto get click handlers.
     */
    @BindView(R.id.v_order_type)
    AutoLinearLayout vOrderType;
    @BindView(R.id.v_quality_stands)
    AutoLinearLayout vQualityStands;
    @BindView(R.id.v_order_detail_number)
    AutoLinearLayout vOrderDetailNumber;
    @BindView(R.id.v_order_products_num)
    AutoLinearLayout vOrderProductsNum;
    @BindView(R.id.v_order_num)
    AutoLinearLayout vOrderNum;
    @BindView(R.id.v_order_product_type)
    AutoLinearLayout vOrderProductType;
    @BindView(R.id.v_order_report_type)
    AutoLinearLayout vOrderReportType;
    @BindView(R.id.v_order_products_photo)
    AutoLinearLayout vOrderProductsPhoto;
    @BindView(R.id.v_summarize_report)
    AutoLinearLayout vSummarizeReport;
    @BindView(R.id.v_order_appointment_member)
    AutoLinearLayout vOrderAppointmentMember;
    @BindView(R.id.v_order_producers)
    AutoLinearLayout vOrderProducers;
    @BindView(R.id.v_arrive_time)
    AutoLinearLayout vArriveTime;
    @BindView(R.id.v_leave_time)
    AutoLinearLayout vLeaveTime;
    @BindView(R.id.v_product_weight)
    AutoLinearLayout vProductWeight;
    @BindView(R.id.v_product_size)
    AutoLinearLayout vProductSize;
    @BindView(R.id.v_carton_weight)
    AutoLinearLayout vCartonWeight;
    @BindView(R.id.v_carton_size)
    AutoLinearLayout vCartonSize;
    @BindView(R.id.v_inspection_require)
    AutoLinearLayout vInspectionRequire;
    @BindView(R.id.v_bad_products_describe)
    AutoLinearLayout vBadProductsDescribe;
    @BindView(R.id.v_bad_product)
    AutoLinearLayout vBadProduct;
    @BindView(R.id.v_bad_products_photo)
    AutoLinearLayout vBadProductsPhoto;
    @BindView(R.id.v_inspection_level)
    AutoLinearLayout vInspectionLevel;
    @BindView(R.id.v_inspection_time)
    AutoLinearLayout vInspectionTime;
    @BindView(R.id.v_inspection_photo)
    AutoLinearLayout vInspectionPhoto;
    @BindView(R.id.v_number_of_inner_boxes)
    AutoLinearLayout vNumberOfInnerBoxes;
    @BindView(R.id.v_single_carton_num)
    AutoLinearLayout vSingleCartonNum;
    @BindView(R.id.v_client_require)
    AutoLinearLayout vClientRequire;
    @BindView(R.id.v_order_server_time)
    AutoLinearLayout vOrderServerTime;
    @BindView(R.id.v_order_remark)
    AutoLinearLayout vOrderRemark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
    }

    @Override
    public void initlister() {

        // Expects the launching intent to carry an orderId string extra, which is passed to the
        // request unchanged.
        goods_inspections(getIntent().getStringExtra("orderId"));


    }


    /**
     * Fetches the report for orderId. All view updates happen in onNext, so the screen stays empty
     * until a status 1 response arrives.
     */
    public void goods_inspections(String orderId) {
        HttpData.getInstance().goods_inspections(orderId, new Subscriber<OrderDetailsEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The error is logged and a short toast asks the user to retry; the request is not
                // repeated automatically.
                Log.d("cccccex", "onError: " + e.getMessage());
                Toast.makeText(ReportActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(OrderDetailsEntity entity) {

                if (entity.getStatus() == 1) {

                    // The handlers are attached only after a successful load because they need the
                    // entity's order id. Each one starts ReportPhotoActivity with that id
                    // converted to a string, and tag "1" here marks the inspection photos.
                    vInspectionPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ReportActivity.this, ReportPhotoActivity.class);

                            intent.putExtra("orderId", "" + entity.getInfo().getOrder_id());
                            intent.putExtra("tag", "1");
                            startActivity(intent);

                        }
                    });

                    // Tag "2" marks the bad-product photos, so ReportPhotoActivity receives the
                    // same order id for both rows and only the tag differs.
                    vBadProductsPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ReportActivity.this, ReportPhotoActivity.class);
                            intent.putExtra("tag", "2");
                            intent.putExtra("orderId", "" + entity.getInfo().getOrder_id());
                            startActivity(intent);
                        }
                    });

                    tvInspectionTime.setText(entity.getInfo().getInspection_time());
                    // The slight and serious counts are shown after a fixed label and a space; for
                    // example, a slight count of 3 appears as the label followed by " 3".
                    tvQualityLevelSlight.setText("轻微 " + entity.getInfo().getQuality_slight());
                    // The entrust type name gets a fixed suffix appended rather than being shown
                    // alone.
                    tvClientRequire.setText(entity.getInfo().getEntrust_type_name() + "验货");
                    tvInspectionLevel.setText(entity.getInfo().getInspection_level_name());
                    etReportSummarize.setText(entity.getInfo().getSummary());
                    tvQualityLevelSerious.setText("严重 " + entity.getInfo().getQuality_serious());
                    tvArriveTime.setText(entity.getInfo().getReport_start());
                    tvLeaveTime.setText(entity.getInfo().getReport_end());
                    etRealNum.setText(entity.getInfo().getReal_quantity());
                    etSampleNum.setText(entity.getInfo().getSample_quantity());
                    etProductsName.setText(entity.getInfo().getProd_name());
                    etNumberOfInnerBoxes.setText(entity.getInfo().getInner_quantity());
                    etNumber.setText(entity.getInfo().getQuantity());
                    etCartonSize.setText(entity.getInfo().getBox_size());
                    etCartonWeight.setText(entity.getInfo().getBox_weight());
                    etProductWeight.setText(entity.getInfo().getProd_weight());
                    etProductSize.setText(entity.getInfo().getProd_size());
                    etSingleCartonNum.setText(entity.getInfo().getOuter_quantity());
                    badLevel.setText(entity.getInfo().getBad_level_name());
                    orderNum.setText(entity.getInfo().getOrder_no());

                    // tvOrderClient receives the factory name and tvOrderProducers the client
                    // name, exactly as assigned here.
                    tvOrderClient.setText(entity.getInfo().getFactory_name());
                    tvOrderAddress.setText(entity.getInfo().getAddress());
                    tvOrderProducers.setText(entity.getInfo().getClient_name());
                    etBadProductsInstruction.setText(entity.getInfo().getIssue_desc());

                }
            }
        });


    }
}
