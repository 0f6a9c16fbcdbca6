/*
 * Collects a request form (contact details, container count, export country, two yes/no choices, a
 * date, a report type and a remark) and posts it to the server. initlister sets up the SnackView,
 * the two dialogs and the click listeners, then starts the country fetch. onClick opens option
 * pickers whose callbacks write the chosen text into each row's TextView. monitoring_cabinet reads
 * those texts back to build the request. The country picker depends on getCountry having filled
 * countryNames and countries, and the SnackView dismiss listener closes the screen.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.autolayout.AutoLinearLayout;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.common.SnackView;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.CountryEntity;
import io.dcloud.H566B75B0.entity.MonitorimgEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MonitoringCabinet extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_producer)
    TextView tvProducer;
    @BindView(R.id.v_producer)
    LinearLayout vProducer;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.v_country)
    LinearLayout vCountry;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_querenyang)
    TextView tvQuerenyang;
    @BindView(R.id.v_querenyang)
    LinearLayout vQuerenyang;
    @BindView(R.id.tv_choucha)
    TextView tvChoucha;
    @BindView(R.id.v_choucha)
    LinearLayout vChoucha;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.v_date)
    LinearLayout vDate;
    @BindView(R.id.tv_report_type)
    TextView tvReportType;
    @BindView(R.id.v_report_type)
    LinearLayout vReportType;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_weituofang)
    TextView tvWeituofang;
    @BindView(R.id.v_weituofang)
    AutoLinearLayout vWeituofang;
    @BindView(R.id.et_remark)
    EditText etRemark;


    /**
     * Shows submit progress and the result; its dismiss listener ends the activity.
     */
    SnackView snackView;
    /**
     * The most recently built picker; each picker row click replaces it with a new one.
     */
    OptionsPickerView pickerView;
    /**
     * list starts null and is replaced on each yes/no or report-type click, and the picker
     * callbacks read this field when a choice is made, so they index whatever list the last click
     * built. countryNames is appended to by getCountry and feeds the country picker.
     */
    List<String> list,countryNames=new ArrayList<>();
    /**
     * Country records from the last successful fetch; they are searched by name to find the id of
     * the chosen country.
     */
    List<CountryEntity.DataBean> countries=new ArrayList<>();
    /**
     * Id of the selected country as a string; it stays null until a country is picked and is then
     * sent as an empty string.
     */
    String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring_cabinet);

    }

    @Override
    public void initlister() {

        // The SnackView is set up first because getCountry's error path and both submit outcomes
        // report through it.
        snackView = new SnackView(this);
        snackView.init(this,btnSubmit);
        // A dismissal of the snack view ends this form, so the activity finishes.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                finish();
            }
        });
        EntrustingDialog(tvWeituofang);
        vChoucha.setOnClickListener(this);
        vDate.setOnClickListener(this);
        vReportType.setOnClickListener(this);
        vCountry.setOnClickListener(this);
        vQuerenyang.setOnClickListener(this);
        vProducer.setOnClickListener(this);
        ProducerDialog(tvProducer);
        btnSubmit.setOnClickListener(this);
        vWeituofang.setOnClickListener(this);
        // Country loading is asynchronous; until it succeeds countryNames is empty and the country
        // picker offers nothing.
        getCountry();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:
                // The progress message goes up before the request is sent; monitoring_cabinet's
                // callbacks replace it with the outcome.
                snackView.doAnimmor("提交中...请稍候");
                monitoring_cabinet();
                break;
            case R.id.v_weituofang:
                Entrustingdialog.show();
                break;
            case R.id.v_querenyang:
                // A fresh two-item list is built on each click, so callback index 0 maps to 是 and
                // index 1 to 否.
                list=new ArrayList<>();
                list.add("是");
                list.add("否");
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvQuerenyang.setText(list.get(options1));
                    }
                }).build();
                pickerView.setPicker(list);
                pickerView.show();
                break;
            case R.id.v_choucha:
                list=new ArrayList<>();
                list.add("是");
                list.add("否");
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvChoucha.setText(list.get(options1));
                    }
                }).build();
                pickerView.setPicker(list);
                pickerView.show();

                break;
            case R.id.v_date:
                // HttpInstance writes the chosen date into tvDate; submit later sends that text
                // unchanged as supervision_time.
                HttpInstance.getInstance().setDate(tvDate,this);
                
                break;
            case R.id.v_report_type:
                list=new ArrayList<>();
                list.add("中文报告");
                list.add("英文报告");
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvReportType.setText(list.get(options1));
                    }
                }).build();
                pickerView.setPicker(list);
                pickerView.show();
                break;
            case R.id.v_country:
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Guards the case where the fetch has not yet filled countryNames.
                        if (countryNames.isEmpty()) return;
                        tvCountry.setText(countryNames.get(options1));
                        // Look up the id of the chosen country by its name
                        for (int i = 0; i < countries.size(); i++) {
                            // The loop does not stop at a match, so if two records share a name
                            // the later id wins; e.g. names [A, B] and index 1 set tvCountry to B
                            // and country to the id of the record named B.
                            if(countryNames.get(options1).equals(countries.get(i).getCountry())){
                                country=countries.get(i).getId()+"";
                            }
                        }
                      
                    }
                }).build();
                pickerView.setPicker(countryNames);
                pickerView.show();
                break;
            case R.id.v_producer:
                dialog.show();
                break;
        }
    }

    /**
     * Reads every value from the views at call time with no validation, so an empty field goes out
     * as an empty string, and sends the map through HttpData.cabinet.
     */
    public void monitoring_cabinet() {
        Map<String, Object> map = new HashMap<>();
        map.put("client_name",et_pnameEntrusting.getText().toString());
        map.put("client_address",et_paddrEntrusting.getText().toString());
        map.put("client_contacts",et_puserEntrusting.getText().toString());
        map.put("client_tel",et_ptelEntrusting.getText().toString());
        map.put("client_phone",et_phoneEntrustring.getText().toString());
        map.put("client_email",et_pmailEntrusting.getText().toString());
        map.put("factory_name",et_pname.getText().toString());
        map.put("address",et_paddr.getText().toString());
        map.put("contacts",et_puser.getText().toString());
        map.put("tel",et_ptel.getText().toString());
        map.put("phone",et_phone.getText().toString());
        map.put("email",et_pmail.getText().toString());
        map.put("container_amount",etCount.getText().toString());
        map.put("export_country",country==null?"":country);
        // Choice rows become booleans that are true only when the trimmed text is exactly 是, so a
        // row never picked sends false.
        map.put("approval_sample",tvQuerenyang.getText().toString().trim().equals("是"));
        map.put("large_cargo",tvChoucha.getText().toString().trim().equals("是"));
        map.put("supervision_time",tvDate.getText().toString());
        // Report type is coded as 1 for 中文报告 and 2 for anything else, including a row never
        // picked.
        map.put("report_type",tvReportType.getText().toString().trim().equals("中文报告")?"1":"2");
        map.put("remark",etRemark.getText().toString());
        Log.d("cccccex", "monitoring_cabinet: "+map.toString());
        HttpData.getInstance().cabinet(map, new Subscriber<MonitorimgEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                snackView.dismiss(2, "提交失败，请重试");
            }

            @Override
            public void onNext(MonitorimgEntity o) {
                // Only status 1 counts as success; any other status, like a transport error,
                // dismisses with code 2.
                if(o.getStatus()==1){
                    snackView.dismiss(1,"提交成功");
                }else{
                    snackView.dismiss(2,"提交失败");
                }
            }
        });
    }

    /**
     * Fills countries and countryNames in matching order from the server reply; names are
     * appended, so a repeated call would add them again.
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
            public void onNext(CountryEntity o) {
                // A status other than 1 leaves both lists untouched and reports nothing to the
                // user.
                if(o.getStatus()==1){
                    countries=o.getData();
                    for (int i = 0; i < o.getData().size(); i++) {
                        countryNames.add(o.getData().get(i).getCountry());
                    }
                }
            }
        });
    }
}
