package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H566B75B0.R;

/**
 * 内贸厂: the domestic sibling of ForeignTradeFactory, the same form without the export country row.
 */
public class DomesticFactory extends ForeignTradeFactory {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.neimaochang);
        vCountry.setVisibility(View.GONE);
    }
}
