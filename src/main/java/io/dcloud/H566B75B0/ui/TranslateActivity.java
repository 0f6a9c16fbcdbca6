/*
 * Loads the language names once when the screen is wired, and lets either row open a one-column
 * picker over them that writes the pick into that row's TextView. Both rows share the same
 * languages list, and a picker reads that list at the moment it opens.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.common.HttpInstance;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.entity.LanguageEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/*
网上翻译: source and target language rows, both picked from the server's languages
*/
public class TranslateActivity extends BaseActivity implements View.OnClickListener {

    TextView tvSource;
    TextView tvTarget;
    /** Filled once the languages arrive; a picker opened earlier shows no options. */
    List<String> languages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from an overridable method so a subclass can reuse initlister with its
        // own layout, which must still contain the four ids looked up there.
        setContentView(layout());
    }

    /** TranslationQuotationActivity shows the same rows in its own layout. */
    protected int layout() {
        return R.layout.activity_translate;
    }

    @Override
    public void initlister() {
        tvSource = (TextView) findViewById(R.id.tv_source);
        tvTarget = (TextView) findViewById(R.id.tv_target);
        findViewById(R.id.v_source).setOnClickListener(this);
        findViewById(R.id.v_target).setOnClickListener(this);
        HttpData.getInstance().getLanguage(new Subscriber<LanguageEntity>() {
            @Override
            public void onCompleted() {

            }

            // A failed request leaves the list empty, so both pickers stay without options.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LanguageEntity entity) {
                // Clearing before refilling keeps a repeated answer from doubling the entries, and
                // a null data list leaves the list empty.
                languages.clear();
                if (entity.getData() != null) {
                    for (int i = 0; i < entity.getData().size(); i++) {
                        languages.add(entity.getData().get(i).getLanguage());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_source:
                HttpInstance.getInstance().setpickerView(this, languages, tvSource);
                break;
            case R.id.v_target:
                HttpInstance.getInstance().setpickerView(this, languages, tvTarget);
                break;
        }
    }
}
