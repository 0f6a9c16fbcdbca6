/*
 * Consultation form with country, product and member choosers plus a styled radio group.
 * initlister reads three lists once from the HttpInstance singleton, attaches the row click
 * handlers, and installs a listener that recolors the radio buttons. onClick turns the country or
 * member list into labels for HttpInstance's picker, or passes the product type list to its type
 * dialog, along with the row's TextView.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.entity.CountryEntity;
import io.dcloud.H566B75B0.entity.MemberEntity;
import io.dcloud.H566B75B0.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

/*
测试咨询
*/
public class TestConsultation extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.v_country)
    LinearLayout vCountry;
    @BindView(R.id.v_chanpin)
    LinearLayout vChanpin;
    @BindView(R.id.v_membes)
    LinearLayout vMembes;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_chanpin)
    TextView tyChanpin;
    @BindView(R.id.tv_membes)
    TextView tvMembes;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Shared scratch list for picker labels, replaced on every country or member click.
     */
    List<String> strings;

    List<CountryEntity.DataBean> countrys;
    List<MemberEntity.DatasBean> members;
    List<TypeEntity.DataBean> types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_consultation);
    }

    @Override
    public void initlister() {
        intercept();
        countrys=HttpInstance.getInstance().getCountry();
        types=HttpInstance.getInstance().getType();
        members=HttpInstance.getInstance().getMember();
        vMembes.setOnClickListener(this);
        vChanpin.setOnClickListener(this);
        vCountry.setOnClickListener(this);
        // On every check change the listener walks all children, so each child of rg1 must be a
        // RadioButton or the cast fails; e.g. with three buttons and the second checked, the
        // second turns white and the other two turn red. The first button is checked right after
        // this listener is attached, so the listener also sets the initial colors.
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j=0;j<radioGroup.getChildCount();j++){
                    if (((RadioButton)radioGroup.getChildAt(j)).isChecked()){
                        ((RadioButton)radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.white));
                    }else {
                        ((RadioButton)radioGroup.getChildAt(j)).setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });
        ((RadioButton)rg1.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.v_country:
                strings=new ArrayList<>();
                for (int i = 0; i < countrys.size();i++){
                    strings.add(countrys.get(i).getCountry());
                }
                HttpInstance.getInstance().setpickerView(this, strings,tvCountry);
                break;
            case R.id.v_membes:
                strings=new ArrayList<>();
                // Members are labelled by name and countries by their country field; the picker
                // receives only these labels, not the entities.
                for (int i=0;i<members.size();i++){
                    strings.add(members.get(i).getName());
                }
                HttpInstance.getInstance().setpickerView(this,strings,tvMembes);
                break;
            case R.id.v_chanpin:
                // Product types go to typeDialog as entities, unlike countries and members, which
                // are first reduced to labels.
                HttpInstance.getInstance().typeDialog(this,tyChanpin,types);
                break;

        }
    }
}
