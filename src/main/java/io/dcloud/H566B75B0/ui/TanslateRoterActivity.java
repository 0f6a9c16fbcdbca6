/*
 * Entry screen that routes the user to one of two flows: the first tile opens TranslateActivity
 * and the second opens TextTranslationActivity, each started on top of this screen so that Back
 * returns here.
 */
package io.dcloud.H566B75B0.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;

/*
用于判断用户进入网上翻译还是代办报检
*/
public class TanslateRoterActivity extends BaseActivity {

    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;

    /**
     * Shared by both click handlers and overwritten on each tap, so it holds only the last intent
     * started.
     */
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tanslate_roter);
    }

    @Override
    public void initlister() {
        intercept();
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(TanslateRoterActivity.this,TranslateActivity.class);
                startActivity(intent);
            }
        });
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(TanslateRoterActivity.this,TextTranslationActivity.class);
                startActivity(intent);
            }
        });
    }
}
