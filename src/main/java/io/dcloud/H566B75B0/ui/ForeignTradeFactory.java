/*
 * Lets the user fill a foreign-trade factory form from pick lists. initlister registers the six
 * row taps and copies five lists from the HttpInstance singleton into fields. Each list row tap
 * maps its list to display strings and passes them, with the TextView to fill, to
 * HttpInstance.setpickerView. The date and type rows hand their TextView to other HttpInstance
 * helpers. No request or submit happens here.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.entity.CountryEntity;
import io.dcloud.H566B75B0.entity.DataEntity;
import io.dcloud.H566B75B0.entity.MemberEntity;
import io.dcloud.H566B75B0.entity.Require2Entity;
import io.dcloud.H566B75B0.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

public class ForeignTradeFactory extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.v_menbers)
    LinearLayout vMenbers;
    @BindView(R.id.v_country)
    LinearLayout vCountry;
    @BindView(R.id.v_cailiao)
    LinearLayout vCailiao;
    @BindView(R.id.v_yaoqiu)
    LinearLayout vYaoqiu;
    @BindView(R.id.v_type)
    LinearLayout vType;
    @BindView(R.id.v_date)
    LinearLayout vDate;
    @BindView(R.id.tv_membes)
    TextView     tvMembes;
    @BindView(R.id.tv_country)
    TextView     tvCountry;
    @BindView(R.id.tv_cailiao)
    TextView     tvCailiao;
    @BindView(R.id.tv_yaoqiu)
    TextView     tvYaoqiu;
    @BindView(R.id.tv_type)
    TextView     tvType;
    @BindView(R.id.tv_date)
    TextView     tvDate;
    @BindView(R.id.back)
    ImageView    back;
    /**
     * These five lists are read once in initlister and are not refreshed here, so a later tap sees
     * whatever HttpInstance returned at that moment.
     */
    List<MemberEntity.DatasBean>  members;
    List<CountryEntity.DataBean>  countrys;
    List<Require2Entity.DataBean> requires;
    List<TypeEntity.DataBean>     types;
    List<DataEntity.DatasBean>    datasBeen;
    /**
     * Scratch list for the picker cases; each tap builds a new list and replaces this reference
     * before handing it on.
     */
    List<String> strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_trade_factory);
    }


    @Override
    public void initlister() {

        intercept();
        vCountry.setOnClickListener(this);
        vCailiao.setOnClickListener(this);
        vType.setOnClickListener(this);
        vMenbers.setOnClickListener(this);
        vDate.setOnClickListener(this);
        vYaoqiu.setOnClickListener(this);
        // The lists are fetched after the listeners are set, but both happen inside initlister, so
        // they are in place before any tap is handled.
        countrys = HttpInstance.getInstance().getCountry();
        members = HttpInstance.getInstance().getMember();
        types = HttpInstance.getInstance().getType();
        datasBeen = HttpInstance.getInstance().getData();
        requires = HttpInstance.getInstance().getRequire();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_cailiao:

                // Builds one display string per entry in datasBeen order, so picker index i
                // matches datasBeen index i.
                strings = new ArrayList<>();
                for (int i = 0; i < datasBeen.size(); i++) {
                    strings.add(datasBeen.get(i).getData());
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvCailiao);

                break;

            case R.id.v_country:
                strings = new ArrayList<>();

                // Country names are copied in order; duplicates in countrys stay duplicates in the
                // picker.
                for (int i = 0; i < countrys.size(); i++) {

                    strings.add(countrys.get(i).getCountry());
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvCountry);

                break;
            case R.id.v_date:
                // Date choice is delegated to HttpInstance.setDate, which receives the TextView to
                // fill.
                HttpInstance.getInstance().setDate(tvDate, this);
                break;
            case R.id.v_menbers:
                // Member names are copied in list order, so the picker's positions follow the
                // order of members.
                strings = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {

                    strings.add(members.get(i).getName());
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvMembes);

                break;
            case R.id.v_type:

                // Types go to typeDialog as entities rather than strings, unlike the other pick
                // lists.
                HttpInstance.getInstance().typeDialog(this, tvType, types);
                break;
            case R.id.v_yaoqiu:
                strings = new ArrayList<>();
                // Requirement names are listed in requires order, which sets the picker's option
                // order.
                for (int i = 0; i < requires.size(); i++) {
                    strings.add(requires.get(i).getName());
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvYaoqiu);

                break;
        }
    }
}
