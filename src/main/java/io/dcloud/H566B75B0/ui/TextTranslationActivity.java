/*
 * File-based translation quote screen with a single tile, v_baojia, that opens
 * TranslationQuotationActivity; initlister attaches the click handler, and onClick handles only
 * that id.
 */
package io.dcloud.H566B75B0.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;

/*
网上翻译文件方式报价
*/
public class TextTranslationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.v_baojia)
    View v_baojia;
    /**
     * Overwritten on each tap.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_translation);
    }

    @Override
    public void initlister() {
        v_baojia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_baojia:
                intent = new Intent(this, TranslationQuotationActivity.class);
                startActivity(intent);
                break;
        }
    }
}
