/*
 * Shows a fixed page: onCreate sets the layout and initlister wires nothing, so no data is loaded
 * and no view is touched.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;

/*
人才招募: the text lives in the layout
*/
public class RecruitingTalentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruiting_talents);
    }

    @Override
    public void initlister() {

    }
}
