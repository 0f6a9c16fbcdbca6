/*
 * Checks the order detail, report and supervision screens against seeded orders; each screen is
 * started with an orderId extra built by intent(). The details test reads the fields of order
 * 1004, the style rows of 1002 and an order whose products were emptied, then follows the photo,
 * reorder and report links. The report test opens both photo rows through photos(), which also
 * checks the tag and orderId they pass on. The supervision test reads order 1006 on two screens
 * and the load-failure toast for an order that is not a supervision one.
 */
package io.dcloud.H566B75B0;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import io.dcloud.H566B75B0.ui.CabinetDetailsActivity;
import io.dcloud.H566B75B0.ui.InspectionActivity;
import io.dcloud.H566B75B0.ui.MaxPictureActivity;
import io.dcloud.H566B75B0.ui.OrderActivity;
import io.dcloud.H566B75B0.ui.OrderDetailsActivity;
import io.dcloud.H566B75B0.ui.ProductPhotoActivity;
import io.dcloud.H566B75B0.ui.ReportActivity;
import io.dcloud.H566B75B0.ui.ReportPhotoActivity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Order details, report, supervision order details. */
public class OrderDetailsTest extends AppTest {

    @Test
    public void detailsShowTheOrderAndTheCompletedSectionAndOpenPhotosReorderAndReport() {
        loginAs(USER);
        // Started with the completed status extra; the test then expects the footer section v_foot
        // to be visible, while order 1002 below is started without this extra.
        OrderDetailsActivity a = start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class, "1004")
                .putExtra("orderStatus", "已完成"));
        // The fields are filled after the load returns, so the test waits for the order number and
        // then reads the rest as one space-joined string.
        waitFor(() -> text(a, R.id.tv_orderNo).equals("YH201905100004"));
        assertEquals("深圳市电子科技有限公司 电子电器 尾期验货 EL-300 已付款 周验货", text(a, R.id.tv_pname) + " "
                + text(a, R.id.tv_category_name) + " " + text(a, R.id.entrust_type_name) + " " + text(a, R.id.tv_pro)
                + " " + text(a, R.id.pay_status) + " " + text(a, R.id.tvYanhuoyuan));
        assertEquals(View.VISIBLE, a.findViewById(R.id.v_foot).getVisibility());
        OrderDetailsActivity two = start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class, "1002"));
        ViewGroup styles = two.findViewById(R.id.v_prono); // tv_pro, then a row per style with dividers between
        // Two styles give the four children described above, so the style texts sit at indexes 1
        // and 3.
        waitFor(() -> styles.getChildCount() == 4);
        assertEquals("TOY-12 TOY-13", ((TextView) styles.getChildAt(1)).getText() + " " + ((TextView) styles.getChildAt(3)).getText());
        server.store().order(1001).add("products", new JsonArray()); // an order without styles: no style row
        OrderDetailsActivity none = start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class, "1001"));
        waitFor(() -> text(none, R.id.tv_orderNo).equals("YH201905100001"));
        // Waiting for the order number first makes sure the visibility is read after the emptied
        // product list was applied, not from the initial layout.
        assertEquals(View.GONE, none.findViewById(R.id.tv_pro).getVisibility());

        a.findViewById(R.id.v_photo).performClick();
        Intent photos = next(a);
        assertEquals(ProductPhotoActivity.class.getName(), photos.getComponent().getClassName());
        // The photo screen is started from the captured intent; its first row is style EL-300 and
        // shows two images.
        RecyclerView rows = start(ProductPhotoActivity.class, photos).findViewById(R.id.myRecyclerView);
        assertEquals("EL-300", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_prod_no)).getText().toString());
        assertEquals(2, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.v_imgs)).getChildCount());

        // Only the target of the reorder link is checked. The report link must also carry order
        // 1004 and finish the details screen.
        a.findViewById(R.id.tv_reOne).performClick();
        assertEquals(InspectionActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.tv_report).performClick();
        Intent report = next(a);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1004", report.getStringExtra("orderId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theReportShowsItsFieldsAndPhotosOpenLargeAtTheirPosition() {
        loginAs(USER);
        ReportActivity a = start(ReportActivity.class, intent(ReportActivity.class, "1004"));
        waitFor(() -> text(a, R.id.order_num).equals("YH201905100004"));
        assertEquals("整体合格，少量外观瑕疵 2019-05-12 09:00 轻微 2件外壳划痕 80", text(a, R.id.et_report_summarize) + " "
                + text(a, R.id.tv_arrive_time) + " " + text(a, R.id.bad_level) + " "
                + text(a, R.id.et_bad_products_instruction) + " " + text(a, R.id.et_sample_num));

        // Row v_inspection_photo passes tag "1" and shows two photos. Clicking the second one
        // (position 1) must open the large viewer at page 1, titled with the style.
        ReportPhotoActivity shown = photos(a, R.id.v_inspection_photo, "1", 2);
        GridView grid = shown.findViewById(R.id.image_gridView);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        MaxPictureActivity large = start(MaxPictureActivity.class, next(shown));
        assertEquals(1, ((ViewPager) large.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("EL-300", text(large, R.id.tv_title));

        // The bad-products row passes tag "2" and shows one photo, captioned with its defect text.
        grid = photos(a, R.id.v_bad_products_photo, "2", 1).findViewById(R.id.image_gridView);
        assertEquals("外壳划痕", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void supervisionDetailsShowTheOrderFromLoadingSupervision() {
        loginAs(USER);
        CabinetDetailsActivity c = start(CabinetDetailsActivity.class, intent(CabinetDetailsActivity.class, "1006"));
        // The client field is awaited first; the other eight values are then read joined with
        // spaces.
        waitFor(() -> text(c, R.id.tv_weituofang).equals("环球贸易有限公司"));
        assertEquals("上海浦东机械厂 美国 2 是 否 2019-06-10 中文报告 40尺高柜", text(c, R.id.tv_producer) + " "
                + text(c, R.id.tv_country) + " " + text(c, R.id.et_count) + " " + text(c, R.id.tv_querenyang) + " "
                + text(c, R.id.tv_choucha) + " " + text(c, R.id.tv_date) + " " + text(c, R.id.tv_report_type) + " "
                + text(c, R.id.et_remark));

        // OrderActivity takes its id as order_id, not orderId like the other screens, so its
        // intent is built by hand instead of through intent().
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("order_id", "1006");
        OrderActivity o = start(OrderActivity.class, i);
        waitFor(() -> text(o, R.id.tv_name).equals("上海浦东机械厂"));
        assertEquals("上海市浦东新区张江路6号 2019-06-10 中文报告 ¥498 /人/天", text(o, R.id.tv_country) + " "
                + text(o, R.id.tv_date) + " " + text(o, R.id.tv_report) + " " + text(o, R.id.tv_total));

        // 1001 is no supervision order: the server answers 404 with no info, and both screens say the load failed
        start(CabinetDetailsActivity.class, intent(CabinetDetailsActivity.class, "1001"));
        waitForToast("加载失败，请重试");
        // Resetting here keeps the second wait from being met by the toast the supervision screen
        // just showed.
        ShadowToast.reset();
        // new Intent(i) copies the earlier intent, so only order_id changes, to 1001.
        start(OrderActivity.class, new Intent(i).putExtra("order_id", "1001"));
        waitForToast("加载失败，请重试");
    }

    // ------------------------------------------------------------ helpers

    private static Intent intent(Class<?> type, String orderId) {
        // Builds the intent that most screens here take: the target class plus the orderId extra.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("orderId", orderId);
    }

    /**
     * Casts the view to TextView, so an id that names another kind of view fails at once with
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the report's photo row: ReportPhotoActivity with its tag, showing the given number of photos. */
    private ReportPhotoActivity photos(ReportActivity a, int row, String tag, int count) {
        a.findViewById(row).performClick();
        Intent opened = next(a);
        assertEquals(tag, opened.getStringExtra("tag"));
        // The order id is fixed to 1004, so this helper fits only reports started for that order.
        assertEquals("1004", opened.getStringExtra("orderId"));
        ReportPhotoActivity shown = start(ReportPhotoActivity.class, opened);
        GridView grid = shown.findViewById(R.id.image_gridView);
        // The grid's adapter is set only after the photos load, so the test waits on both the
        // adapter and the exact child count to avoid reading an empty or partial grid.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == count);
        return shown;
    }
}
