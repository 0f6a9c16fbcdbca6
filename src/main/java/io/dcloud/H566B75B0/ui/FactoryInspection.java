/*
 * Runs a factory-inspection order form. initlister wires the row taps and starts two requests that
 * fill the requirement and country lists. Each row tap then opens a picker or dialog that writes
 * its choice into a TextView. Submit checks the fields in a fixed order, shows a progress snack
 * and calls Factory, which sends all inputs in one map. A status-1 reply stores orderId, and the
 * snack's dismiss listener opens a PayDialog for that order; closing the PayDialog finishes the
 * activity.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.PayDialog;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.CountryEntity;
import io.dcloud.H566B75B0.entity.InspectionOrderEntity;
import io.dcloud.H566B75B0.entity.Require2Entity;
import io.dcloud.H566B75B0.utils.FmValueUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class FactoryInspection extends BaseActivity implements View.OnClickListener {


    /**
     * Shared by the country, report-type and requirement cases; each tap builds a new picker and
     * overwrites this reference.
     */
    OptionsPickerView pickerView;
    /**
     * Written only by the country picker's select handler, and read by Factory as
     * exporting_countries.
     */
    String country;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.v_date)
    LinearLayout vDate;
    @BindView(R.id.tv_report_type)
    TextView tvReportType;
    @BindView(R.id.v_report_type)
    LinearLayout vReportType;
    @BindView(R.id.tv_producer)
    TextView tvProducer;
    @BindView(R.id.v_producer)
    LinearLayout vProducer;
    @BindView(R.id.tv_yaochangyaoqiu)
    TextView tvYaochangyaoqiu;
    @BindView(R.id.v_yaochangyaoqiu)
    LinearLayout vYaochangyaoqiu;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.v_country)
    LinearLayout vCountry;

    @BindView(R.id.et_plan_size)
    EditText etPlanSize;
    @BindView(R.id.tv_weituofang)
    TextView tv_weituofang;
    @BindView(R.id.v_plan_size)
    LinearLayout vPlanSize;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.v_weituofang)
    View v_weituofang;
    /**
     * requires and requireNames are appended together by getRequire, so within one reply index i
     * of each refers to the same entry.
     */
    List<Require2Entity.DataBean> requires = new ArrayList<>();
    List<String> countryNames = new ArrayList<>();
    List<CountryEntity.DataBean> countries = new ArrayList<>();
    List<String> requireNames = new ArrayList<>();
    /**
     * Holds the chosen requirement name, set only by the requirement picker and sent by Factory as
     * requirement.
     */
    String             require;
    @BindView(R.id.et_remark)
    EditText           et_remark;
    SnackView snackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_inspection);
    }

    @Override
    public void initlister() {
        snackView = new SnackView(this);
        // The snack is anchored to the submit button, and the submit flow reports through it:
        // doAnimmor before the request, dismiss after the reply.
        snackView.init(this, btnSubmit);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                // orderId is turned into text by string concatenation; it holds whatever the last
                // status-1 reply in Factory stored.
                PayDialog dia = new PayDialog(FactoryInspection.this,"猫助守",orderId + "","0.1",true);
                dia.showpayDialog();
                dia.setOnDissmissLister(new PayDialog.OnDissmissLister() {
                    @Override
                    public void onDismislister() {
                        finish();
                    }
                });
            }
        });
        // Both run once here, before any click can reach the v_weituofang or v_producer cases that
        // show the related dialogs.
        EntrustingDialog(tv_weituofang);
        ProducerDialog(tvProducer);
        vDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        vReportType.setOnClickListener(this);
        vProducer.setOnClickListener(this);
        vYaochangyaoqiu.setOnClickListener(this);
        vCountry.setOnClickListener(this);
        v_weituofang.setOnClickListener(this);
        // Both requests are asynchronous, so a picker opened before they answer has no options and
        // its select handler returns at once on the empty list.
        getCountry();
        getRequire();
        intercept();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                Log.d("cccccex", "onClick: ");
                // Checks run top to bottom and stop at the first failure, so only one message
                // shows per tap. The producer check differs from the others: it tests for the
                // exact text 请填写 rather than for empty text.
                if (tvProducer.getText().toString().equals("请填写")) {
                    snackView.shortShow("请填写生产方信息");
                    return;
                }
                if (FmValueUtil.isStrEmpty(tvYaochangyaoqiu.getText().toString())) {
                    snackView.shortShow("请选择验厂要求");
                    return;
                }
                if (FmValueUtil.isStrEmpty(tvCountry.getText().toString())) {
                    snackView.shortShow("请选择出口国家");
                    return;
                }
                if (FmValueUtil.isStrEmpty(tvDate.getText().toString())) {
                    snackView.shortShow("请选择日期");
                    return;
                }
                if (FmValueUtil.isStrEmpty(etPlanSize.getText().toString())) {
                    snackView.shortShow("请填写工厂规模");
                    return;
                }
                if (FmValueUtil.isStrEmpty(tvReportType.getText().toString())) {
                    snackView.shortShow("请选择报告类型");
                    return;
                }
                // The progress snack stays up until Factory's callback calls dismiss.
                snackView.doAnimmor("提交中...请稍候");
                Factory();
                break;
            case R.id.v_weituofang:

                Entrustingdialog.show();

                break;
            case R.id.v_country:
                // The picker is rebuilt on every tap, so it always reflects the current contents
                // of countryNames.
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // The picker can fire with an empty list if getCountry has not filled it
                        // yet, and get(options1) would then throw.
                        if (countryNames.isEmpty()) return;
                        tvCountry.setText(countryNames.get(options1));
                        // Looks up the chosen name in countries. If the name appears twice, the
                        // later match wins. If it appears nowhere, country keeps its old value.
                        for (int i = 0; i < countries.size(); i++) {

                            if (countryNames.get(options1).equals(countries.get(i).getCountry())) {
                                country = countries.get(i).getCountry();
                            }
                        }
                    }
                }).build();
                pickerView.setPicker(countryNames);
                pickerView.show();
                break;

            case R.id.v_date:


                Calendar selectedDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // The latest selectable day is 31 December 2050.
                endDate.set(2050, Calendar.DECEMBER, 31);
                // The picker opens on tomorrow, and the same Calendar is the lower bound, so today
                // and earlier cannot be chosen.
                selectedDate.add(Calendar.DATE, 1);

                TimePickerView pvTime = new TimePickerView.Builder(FactoryInspection.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tvDate.setText(getTime(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setContentSize(20)
                        .setDate(selectedDate)
                        .setRangDate(selectedDate, endDate) //设置允许获取的时间区间，如果在时间区间外，则自动回滚到最近的时间点
                        .build();
                pvTime.show();
                break;
            case R.id.v_producer:
                dialog.show();

                break;
            case R.id.v_report_type:

                // Two fixed entries from string resources; options1 is 0 or 1 and indexes straight
                // into this final list.
                final List<String> list = new ArrayList<>();
                list.add(getResources().getString(R.string.zhongwenbaogao));
                list.add(getResources().getString(R.string.yingwenbaogao));

                pickerView = new OptionsPickerView.Builder(FactoryInspection.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        tvReportType.setText(list.get(options1));
                    }
                }).build();
                pickerView.setPicker(list);
                pickerView.show();
                break;
            case R.id.v_yaochangyaoqiu:


                pickerView = new OptionsPickerView.Builder(FactoryInspection.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        if (requireNames.isEmpty()) return;
                        tvYaochangyaoqiu.setText(requireNames.get(options1));
                        for (int i = 0; i < requires.size(); i++) {

                            if (requireNames.get(options1).equals(requires.get(i).getName())) {
                                require = requires.get(i).getName();
                            }
                        }
                    }
                }).build();
                pickerView.setPicker(requireNames);
                pickerView.show();
                break;
        }
    }

    /**
     * Fetches the requirement options once. A reply with a status other than 1 changes nothing and
     * shows no message.
     */
    public void getRequire() {
        HttpData.getInstance().getRequire(new Subscriber<Require2Entity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                snackView.shortShow("加载失败，请重试");
            }

            @Override
            public void onNext(Require2Entity response) {
                if (response.getStatus() == 1) {
                    // Entries are appended, not replaced, so each further call would add
                    // duplicates to both lists.
                    requires.addAll(response.getData());
                    for (int i = 0; i < response.getData().size(); i++) {
                        requireNames.add(response.getData().get(i).getName());
                    }
                }
            }
        });

    }


    /**
     * Collects the form into request fields and sends them; the answer ends the snack. Keys starting
     * with e come from the entrusting-party inputs, and keys starting with p come from the producer
     * inputs.
     */
    public void Factory() {
        // Entrusting-party and producer values are read from the inputs as they stand; none of
        // them is checked in onClick except the producer text.
        Map<String, String> map = new HashMap<>();
        map.put("eName", et_pnameEntrusting.getText().toString());
        map.put("eAddrs", et_paddrEntrusting.getText().toString());
        map.put("eContact", et_puserEntrusting.getText().toString());
        map.put("eTel", et_ptelEntrusting.getText().toString());
        map.put("ePhone", et_phoneEntrustring.getText().toString());
        map.put("eEmail", et_pmailEntrusting.getText().toString());

        map.put("pName", et_pname.getText().toString());
        map.put("pAddrs", et_paddr.getText().toString());
        map.put("pContact", et_puser.getText().toString());
        map.put("pTel", et_ptel.getText().toString());
        map.put("pPhone", et_phone.getText().toString());
        map.put("pEmail", et_pmail.getText().toString());


        // String concatenation keeps the value non-null in the map: a null require becomes the
        // four letters null.
        map.put("requirement", "" + require);
        map.put("exporting_countries", "" + country);
        // Date, scale and report type are sent exactly as displayed; the submit checks have
        // already ensured they are not empty.
        map.put("inspection_date", tvDate.getText().toString());
        map.put("work_scale", etPlanSize.getText().toString());
        map.put("report_type", tvReportType.getText().toString());
        // The price field is always this fixed literal, never a computed amount.
        map.put("total_money", "人工核算");
        map.put("remark", et_remark.getText().toString());
        HttpData.getInstance().factory(map, new Subscriber<InspectionOrderEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures pass 2 with a failure text, and success passes 1; both end the progress
                // snack started in onClick.
                snackView.dismiss(2, "提交失败");
            }

            @Override
            public void onNext(InspectionOrderEntity entity) {
                if (entity.getStatus() == 1) {
                    // Stored before dismiss so the snack's dismiss listener sees the new id when
                    // it builds the PayDialog.
                    orderId = entity.getInfo().getOrder_id();
                    snackView.dismiss(1, "提交成功");
                } else {
                    snackView.dismiss(2, "提交失败");
                }
            }
        });
    }

    /**
     * Defaults to 0 and changes only on a status-1 reply in Factory.
     */
    int orderId;

    /**
     * Fills countries and countryNames in parallel on status 1, appending to both. Errors show a
     * retry message, and other statuses are ignored.
     */
    public void getCountry() {
        HttpData.getInstance().getCountry(new Subscriber<CountryEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                snackView.shortShow("加载失败，请重试");
            }

            @Override
            public void onNext(CountryEntity response) {
                if (response.getStatus() == 1) {
                    countries.addAll(response.getData());
                    for (int i = 0; i < response.getData().size(); i++) {
                        countryNames.add(response.getData().get(i).getCountry());
                    }
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
