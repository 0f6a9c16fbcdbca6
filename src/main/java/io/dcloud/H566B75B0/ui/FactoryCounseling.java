/*
 * Drives a request form whose rows open pickers, date selectors or a shared dialog. initlister
 * builds the dialog, routes every clickable row through the single onClick, and starts three
 * asynchronous loads that append names to members, countryNames and requireNames. onClick chooses
 * the action by view id. Date fields go to HttpInstance.setDate, and list rows build a fresh
 * OptionsPickerView over the matching list and write the chosen entry into the row's text view.
 * The producer and client rows show the dialog.
 */
package io.dcloud.H566B75B0.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.CountryEntity;
import io.dcloud.H566B75B0.entity.MemberEntity;
import io.dcloud.H566B75B0.entity.Require2Entity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FactoryCounseling extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.v_date)
    View v_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_weituofang)
    TextView tvWeituofang;
    @BindView(R.id.v_weituofang)
    LinearLayout vWeituofang;
    @BindView(R.id.tv_producer)
    TextView tvProducer;
    @BindView(R.id.v_producer)
    LinearLayout vProducer;
    @BindView(R.id.tv_yaoqiu)
    TextView tvYaoqiu;
    @BindView(R.id.v_yaoqiu)
    LinearLayout vYaoqiu;
    @BindView(R.id.tv_chukoukeren)
    TextView tvChukoukeren;
    @BindView(R.id.v_chukoukeren)
    LinearLayout vChukoukeren;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.v_country)
    LinearLayout vCountry;
    @BindView(R.id.tv_report_type)
    TextView tvReportType;
    @BindView(R.id.v_report_type)
    LinearLayout vReportType;
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;
    /**
     * Created once by ProducerDialog and reused by both the producer and client rows.
     */
    Dialog dialog;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    /**
     * Replaced by a new picker on each tap of a list row; only the latest one is kept.
     */
    OptionsPickerView pickerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_counseling);
    }

    @Override
    public void initlister() {
        // Must run before the listeners are attached, because the producer and client rows call
        // dialog.show() and would fail on a null dialog.
        ProducerDialog();
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        vWeituofang.setOnClickListener(this);
        vProducer.setOnClickListener(this);
        vYaoqiu.setOnClickListener(this);
        vChukoukeren.setOnClickListener(this);
        vCountry.setOnClickListener(this);
        vReportType.setOnClickListener(this);
        // The three loads run concurrently. Until each one answers, its list is empty and the
        // matching picker opens with nothing to choose.
        getMember();
        getCountry();
        getRequire();

        intercept();
    }

    /**
     * Filled only by the loaders below and never cleared, so each further load appends to what is
     * already there.
     */
    List<String> members = new ArrayList<>();
    List<String> countryNames = new ArrayList<>();
    List<String> requireNames = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_end:
                HttpInstance.getInstance().setDate(tvEnd, this);
                break;
            case R.id.tv_start:
                HttpInstance.getInstance().setDate(tvStart, this);
                break;

            case R.id.v_chukoukeren:

                // options1 indexes the same list handed to setPicker, so selecting the third entry
                // writes members.get(2) into the row.
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        if (members.isEmpty()) return;
                        // The empty check above keeps get from throwing when the member load has
                        // not returned or returned nothing.
                        tvChukoukeren.setText(members.get(options1));
                    }
                })
                        .build();
                pickerView.setPicker(members);
                pickerView.show();
                break;
            case R.id.v_country:
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        if (countryNames.isEmpty()) return;
                        tvCountry.setText(countryNames.get(options1));
                    }
                })
                        .build();
                pickerView.setPicker(countryNames);
                pickerView.show();
                break;
            case R.id.v_producer:
                dialog.show();
                break;
            case R.id.v_report_type:
                // Built fresh on each tap from two string resources, so it never needs the empty
                // check the other pickers use. Choosing the second entry gives options1 = 1 and
                // writes the yingwenbaogao string.
                final List<String> list = new ArrayList<>();
                list.add(getResources().getString(R.string.zhongwenbaogao));
                list.add(getResources().getString(R.string.yingwenbaogao));
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvReportType.setText(list.get(options1));
                    }
                })
                        .build();
                pickerView.setPicker(list);
                pickerView.show();
                break;
            case R.id.v_weituofang:
                // Opens the same dialog as the producer row; nothing here tells the two apart.
                dialog.show();
                break;
            case R.id.v_yaoqiu:
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        if (requireNames.isEmpty()) return;
                        tvYaoqiu.setText(requireNames.get(options1));
                    }
                })
                        .build();
                pickerView.setPicker(requireNames);
                pickerView.show();
                break;
        }
    }

    public void getRequire() {
        HttpData.getInstance().getRequire(new Subscriber<Require2Entity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Each of the three loaders shows the same retry toast on failure and leaves its
                // list empty or partly filled.
                Toast.makeText(FactoryCounseling.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Require2Entity o) {
                // Only a status of 1 adds names; any other status leaves the list unchanged, with
                // no message. Names keep the server's order, so picker index i matches data item
                // i.
                if (o.getStatus() == 1) {
                    for (int i = 0; i < o.getData().size(); i++) {
                        requireNames.add(o.getData().get(i).getName());
                    }
                }

            }
        });
    }

    public void getMember() {
        HttpData.getInstance().getMember(new Subscriber<MemberEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(FactoryCounseling.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MemberEntity o) {
                // Follows the same pattern as getRequire, but reads the names from getDatas.
                if (o.getStatus() == 1) {
                    for (int i = 0; i < o.getDatas().size(); i++) {
                        members.add(o.getDatas().get(i).getName());
                    }
                }

            }
        });
    }

    public void getCountry() {
        HttpData.getInstance().getCountry(new Subscriber<CountryEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(FactoryCounseling.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CountryEntity o) {
                // Country names come from each item's getCountry value.
                if (o.getStatus() == 1) {
                    for (int i = 0; i < o.getData().size(); i++) {
                        countryNames.add(o.getData().get(i).getCountry());
                    }

                }

            }
        });
    }

    public void ProducerDialog() {
        dialog = new Dialog(this);
        // The layout is inflated with no parent, so its root size attributes have no parent to
        // apply to. The width and height are therefore set on the dialog window below.
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.producer_dialog, null));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Full screen width, with height fitted to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }
}
