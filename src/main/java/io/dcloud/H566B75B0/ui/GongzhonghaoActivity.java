/*
 * Shows the activity_gongzhonghao layout; initlister registers no listeners, so the screen has no
 * behaviour beyond the layout.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;

/*
*公众号
*/
public class GongzhonghaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongzhonghao);
    }

    @Override
    public void initlister() {

    }
}
