/*
 * Shows the phone number of the account passed in the "entity" extra and the coupon kept in the
 * app's preferences on the wallet screen.
 */
package io.dcloud.H566B75B0.ui;

import android.os.Bundle;
import android.widget.TextView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.entity.UserEntity;
import io.dcloud.H566B75B0.utils.FmValueUtil;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

/*
钱包: the account of the "entity" extra and the coupon saved at login
*/
public class WalletActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
    }

    @Override
    public void initlister() {
        // The account row keeps its layout text when the extra is missing or carries no info.
        UserEntity entity = (UserEntity) getIntent().getSerializableExtra("entity");
        if (entity != null && entity.getInfo() != null) {
            ((TextView) findViewById(R.id.tv_account)).setText(entity.getInfo().getTel());
        }
        // A String default makes getParam read the coupon as a string. A blank or missing coupon
        // leaves the layout's text in place.
        String coupon = (String) SharedPreferencesUtils.getParam(this, "coupon", "");
        if (FmValueUtil.isStrNotEmpty(coupon)) {
            ((TextView) findViewById(R.id.tv_coupon)).setText(coupon);
        }
    }
}
