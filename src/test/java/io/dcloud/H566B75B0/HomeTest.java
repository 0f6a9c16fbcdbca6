/*
 * Drives the home tab, the category gate and the all-categories list in Robolectric, after logging
 * in as the seeded user. The home tests read the MainFragment, wait for its states field to become
 * "verified" before clicking, and then check the class and the isAuth extra of each intent that is
 * started. The gate test starts ForeignTradeFactory directly with each status. The all-categories
 * test repeats the home checks for the first row of its list.
 */
package io.dcloud.H566B75B0;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H566B75B0.ui.AllActivity;
import io.dcloud.H566B75B0.ui.DomesticFactory;
import io.dcloud.H566B75B0.ui.FactoryCounseling;
import io.dcloud.H566B75B0.ui.FactoryInspection;
import io.dcloud.H566B75B0.ui.ForeignTradeFactory;
import io.dcloud.H566B75B0.ui.InspectionActivity;
import io.dcloud.H566B75B0.ui.MonitoringCabinet;
import io.dcloud.H566B75B0.ui.SpecialProblem;
import io.dcloud.H566B75B0.ui.TanslateRoterActivity;
import io.dcloud.H566B75B0.ui.TestConsultation;
import io.dcloud.H566B75B0.ui.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home ads, categories and the gate, all categories. */
public class HomeTest extends AppTest {

    /**
     * Expects the home fragment to be the first one in MainActivity's fragment manager; if the tab
     * order changes, this cast fails.
     */
    private MainFragment home(MainActivity main) {
        return (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void homeListsTheServersAds() {
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        RecyclerView ads = main.findViewById(R.id.adRecycleview);
        // The ad list fills in after the load, so the test waits for the three ads and for at
        // least one row to be laid out before it reads the title of row 0.
        waitFor(() -> ads.getAdapter().getItemCount() == 3 && ads.getChildCount() > 0);
        assertEquals("专业验货 守护品质", ((TextView) ads.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void eachCategoryOpensItsScreenWithTheStatus() {
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        MainFragment home = home(main);
        // A click made before the status arrives takes the failure path shown in
        // withoutAStatusNoCategoryOpens, so the loop first waits for home.states.
        waitFor(() -> "verified".equals(home.states));
        // ids and screens are parallel arrays: the category at index i must open the screen at
        // index i, e.g. R.id.fanyi at index 4 opens TanslateRoterActivity.
        int[] ids = {R.id.yanhuo, R.id.yanchang, R.id.yanchangfudao, R.id.jiangui, R.id.fanyi, R.id.waimaochang,
                R.id.neimaochang, R.id.faguizixun, R.id.zhuangxiangzixun, R.id.quanbufenlei};
        Class<?>[] screens = {InspectionActivity.class, FactoryInspection.class, FactoryCounseling.class,
                MonitoringCabinet.class, TanslateRoterActivity.class, ForeignTradeFactory.class, DomesticFactory.class,
                TestConsultation.class, SpecialProblem.class, AllActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.getView().findViewById(ids[i]).performClick();
            // Each category passes the status it loaded on to the screen it opens, as the isAuth
            // extra.
            Intent opened = next(main);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("verified", opened.getStringExtra("isAuth"));
        }
    }

    @Test
    public void withoutAStatusNoCategoryOpens() {
        // Logging in as "nobody" leaves the home fragment with no status, so the first click only
        // shows the init-failure toast and no intent is started.
        loginAs("nobody");
        MainActivity main = start(MainActivity.class);
        home(main).getView().findViewById(R.id.yanhuo).performClick();
        assertEquals("初始化失败，请退出重试", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    @Test
    public void theGateLetsOnlyAVerifiedUserIn() {
        loginAs(USER);
        // Only "verified" keeps the screen open with no toast; every other status finishes it and
        // shows the real-name prompt. The status is used as the assertion message, and
        // ShadowToast.reset keeps the previous round's toast out of the check.
        for (String status : new String[]{"verified", "nosubmit", "unverified", "notpass"}) {
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForeignTradeFactory.class);
            Activity screen = start(ForeignTradeFactory.class, intent.putExtra("isAuth", status));
            boolean verified = status.equals("verified");
            assertEquals(status, !verified, screen.isFinishing());
            assertEquals(status, verified ? null : "请先完成实名认证", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void allCategoriesListsAndOpensTheInspectionBooking() {
        loginAs(USER);
        AllActivity all = start(AllActivity.class);
        ListView list = all.findViewById(R.id.listview);
        // Nine categories are listed. Row 0 must be the inspection entry, and once all.states is
        // verified it must open InspectionActivity with the status passed on.
        assertEquals(9, list.getAdapter().getCount());
        assertTrue(list.getChildCount() > 0);
        assertEquals("验货", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        waitFor(() -> "verified".equals(all.states));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = next(all);
        assertEquals(InspectionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("verified", opened.getStringExtra("isAuth"));
    }
}
