/*
 * Form for a special-problem request in which the country, producer and date rows each open a
 * chooser for the matching TextView. initlister loads the country list once from the HttpInstance
 * singleton. onClick turns that list into plain labels for a picker, hands the producer row to the
 * inherited ProducerDialog and dialog, and hands the date row to HttpInstance.setDate.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.entity.CountryEntity;

import java.util.ArrayList;
import java.util.List;

/*
特殊问题
*/
public class SpecialProblem extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.v_country)
    LinearLayout vCountry;
    @BindView(R.id.v_producer)
    LinearLayout vProducer;
    @BindView(R.id.v_date)
    LinearLayout vDate;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_producer)
    TextView tvProducer;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.editText)
    EditText editText;
    List<CountryEntity.DataBean> countrys;
    List<String> strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_problem);
    }

    @Override
    public void initlister() {
        intercept();
        // Loaded once at setup, and every later country click reads this same list.
        countrys=HttpInstance.getInstance().getCountry();
        vCountry.setOnClickListener(this);
        vProducer.setOnClickListener(this);
        vDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_country:
                // Labels are rebuilt on each click, so an empty country list yields an empty
                // picker rather than an error.
                strings=new ArrayList<>();
                for (int i = 0; i < countrys.size();i++){
                    strings.add(countrys.get(i).getCountry());
                }
                HttpInstance.getInstance().setpickerView(SpecialProblem.this, strings,tvCountry);
                break;
            case R.id.v_producer:
                // ProducerDialog runs before dialog.show() on each click, so the dialog is set up
                // for tvProducer every time before it appears.
                ProducerDialog(tvProducer);
                dialog.show();
                break;
            case R.id.v_date:
                HttpInstance.getInstance().setDate(tvDate,this);
                break;
        }
    }
}
