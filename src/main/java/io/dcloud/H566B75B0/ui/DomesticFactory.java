package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.entity.DataEntity;
import io.dcloud.H566B75B0.entity.MemberEntity;
import io.dcloud.H566B75B0.entity.Require2Entity;
import io.dcloud.H566B75B0.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 内贸厂: the domestic sibling of ForeignTradeFactory, without the export country row. Each row
 * opens a picker built from one of HttpInstance's lists.
 */
public class DomesticFactory extends BaseActivity implements View.OnClickListener {

    TextView tvMembes;
    TextView tvCailiao;
    TextView tvYaoqiu;
    TextView tvType;
    TextView tvDate;
    List<MemberEntity.DatasBean>  members;
    List<Require2Entity.DataBean> requires;
    List<TypeEntity.DataBean>     types;
    List<DataEntity.DatasBean>    datasBeen;
    List<String> strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domestic_factory);
    }

    @Override
    public void initlister() {
        intercept();
        tvMembes = (TextView) findViewById(R.id.tv_membes);
        tvCailiao = (TextView) findViewById(R.id.tv_cailiao);
        tvYaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvDate = (TextView) findViewById(R.id.tv_date);
        findViewById(R.id.v_menbers).setOnClickListener(this);
        findViewById(R.id.v_cailiao).setOnClickListener(this);
        findViewById(R.id.v_yaoqiu).setOnClickListener(this);
        findViewById(R.id.v_type).setOnClickListener(this);
        findViewById(R.id.v_date).setOnClickListener(this);
        members = HttpInstance.getInstance().getMember();
        types = HttpInstance.getInstance().getType();
        datasBeen = HttpInstance.getInstance().getData();
        requires = HttpInstance.getInstance().getRequire();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_cailiao:
                strings = new ArrayList<>();
                for (int i = 0; i < datasBeen.size(); i++) {
                    strings.add(datasBeen.get(i).getData());
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvCailiao);
                break;
            case R.id.v_date:
                HttpInstance.getInstance().setDate(tvDate, this);
                break;
            case R.id.v_menbers:
                strings = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    strings.add(members.get(i).getName());
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvMembes);
                break;
            case R.id.v_type:
                HttpInstance.getInstance().typeDialog(this, tvType, types);
                break;
            case R.id.v_yaoqiu:
                strings = new ArrayList<>();
                for (int i = 0; i < requires.size(); i++) {
                    strings.add(requires.get(i).getName());
                }
                HttpInstance.getInstance().setpickerView(this, strings, tvYaoqiu);
                break;
        }
    }
}
