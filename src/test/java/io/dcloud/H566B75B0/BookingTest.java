/*
 * Drives the inspection, factory inspection and loading supervision screens through their dialogs
 * and pickers as a user would. It then checks the toasts shown and the JSON orders or requests
 * that the test server stored. Each test logs in the seeded user first. The helpers click a view
 * and then run the main looper, and waitFor keeps running it until the server's answers have
 * arrived. The inspection tests build the form step by step, and each step relies on the dialogs
 * opened before it.
 */
package io.dcloud.H566B75B0;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import io.dcloud.H566B75B0.donet.net.Retrofit.RetrofitUtils;
import io.dcloud.H566B75B0.ui.FactoryInspection;
import io.dcloud.H566B75B0.ui.InspectionActivity;
import io.dcloud.H566B75B0.ui.MonitoringCabinet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order forms, and the rules of the inspection booking. */
public class BookingTest extends AppTest {

    /**
     * Runs a full booking. With the form filled and no style the total is 298, and one style of
     * 1500 pieces raises it to 318. Submitting opens the payment dialog. Its pay button ends in a
     * toast saying the order stays unpaid, and closing the dialog finishes the screen.
     */
    @Test
    public void bookingAnInspectionCreatesAnUnpaidOrder() {
        loginAs(USER);
        InspectionActivity a = start(InspectionActivity.class);
        fillForm(a, 0);
        assertEquals("已填写", text(a, R.id.tv_producer));
        // The total comes from the server, so it is polled instead of read once.
        waitFor(() -> text(a, R.id.tv_total).equals("¥ 298"));
        addStyle(a, "KH-1", "PO-1", "1500");
        waitFor(() -> text(a, R.id.tv_total).equals("¥ 318"));
        click(a, R.id.btn_submit);
        waitForToast("提交成功");
        // Right after the success toast, the newest dialog is the payment dialog.
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_pay).performClick();
        waitForToast("支付未完成：支付服务暂不可用，订单仍未支付");
        pay.findViewById(R.id.btn_close).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The stored order keeps status await. Category index 2 in the dialog is sent as category
        // 3, and report index 0 as report_type 0.
        JsonObject o = lastOrder();
        assertEquals("await", o.get("order_status").getAsString());
        assertEquals(1, o.get("user_id").getAsInt());
        assertEquals(3, o.get("category").getAsInt());
        assertEquals(0, o.get("report_type").getAsInt());
        assertEquals("华美服饰", o.get("factory_name").getAsString());
        assertEquals("环球贸易", o.get("client_name").getAsString());
        assertEquals("KH-1", product(o, 0).get("prod_no").getAsString());
    }

    /**
     * The first style gets one photo when created and another when edited. A photo picked in a
     * second dialog is cancelled, so the next style must go out with an empty prod_img.
     */
    @Test
    public void aPickedPhotoIsUploadedAndSentWithItsStyle() throws Exception {
        loginAs(USER);
        InspectionActivity a = start(InspectionActivity.class);
        fillForm(a, 1);
        click(a, R.id.add_kuanhao);
        Dialog k = ShadowDialog.getLatestDialog();
        String url = upload(a, k, R.id.img1);
        type(k, R.id.et_kuanhao, "KH-2");
        type(k, R.id.order_num, "PO-2");
        type(k, R.id.et_count, "300");
        k.findViewById(R.id.btn_save).performClick();
        // a photo of a style dialog closed unsaved stays out of the next style
        click(a, R.id.add_kuanhao);
        Dialog unsaved = ShadowDialog.getLatestDialog();
        upload(a, unsaved, R.id.img1);
        unsaved.cancel();
        addStyle(a, "KH-3", "PO-3", "100");
        // a photo added while editing a style is kept with it
        ((ViewGroup) a.findViewById(R.id.v_add)).getChildAt(0).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        String added = upload(a, edit, R.id.img2);
        edit.findViewById(R.id.btn_save).performClick();
        click(a, R.id.btn_submit);
        waitForToast("提交成功");
        JsonObject o = lastOrder();
        // prod_img lists the photos in the order they were added: the img1 upload first, then the
        // img2 upload.
        assertEquals("[\"" + url + "\",\"" + added + "\"]", product(o, 0).getAsJsonArray("prod_img").toString());
        assertEquals(0, product(o, 1).getAsJsonArray("prod_img").size());
        // The upload URL ends in the store's key, so the bytes served at that URL can be compared
        // with the stored bytes.
        String key = url.substring(url.lastIndexOf('/') + 1);
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(server.store().files.get(key), served.readAllBytes());
        }
        // The first dialog's slot shows the picture once it has loaded, which can happen after the
        // upload has finished.
        ImageView slot = k.findViewById(R.id.img1);
        waitFor(() -> slot.getDrawable() != null);
    }

    /** Picks an image for the slot of the style dialog k and waits for its upload; answers its URL. */
    private String upload(InspectionActivity a, Dialog k, int slot) throws Exception {
        // The slot is tapped before picking, so the picked image belongs to that slot.
        k.findViewById(slot).performClick();
        // Storage access is granted before the pick button is pressed, and the tap is then
        // expected to start the ACTION_GET_CONTENT request checked below.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        k.findViewById(R.id.btn_pick_photo).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(a.getCacheDir(), "shirt.png");
        Bitmap bm = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // The blue depends on how many files the server already holds (255 for the first upload,
        // 155 for the second), so each picked image has different pixels.
        bm.eraseColor(Color.rgb(0, 0, 255 - 100 * server.store().files.size()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The keys present before the result are set aside, so exactly one new key must be the
        // upload.
        Set<String> before = new HashSet<>(server.store().files.keySet());
        // The PNG's file Uri is handed back as the picker's result, which starts the upload.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload shows a progress dialog, and its closing marks the end of the upload.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        Set<String> added = new HashSet<>(server.store().files.keySet());
        added.removeAll(before);
        assertEquals(1, added.size());
        // Builds the URL from the upload host and the new key, the same form the order carries in
        // prod_img.
        return "http://" + RetrofitUtils.getUploadHost() + "/" + added.iterator().next();
    }

    /** products_batch holds one [category, count] per style, report_type follows the report text. */
    @Test
    public void thePriceFollowsStylesLevelAndReportType() {
        loginAs(USER);
        InspectionActivity a = start(InspectionActivity.class);
        fillForm(a, 0);
        addStyle(a, "KH-1", "PO-1", "1500");
        // One style of 1500 pieces at level 1 gives 298 plus 20.
        waitFor(() -> text(a, R.id.tv_total).equals("¥ 318"));
        ((RadioButton) ((RadioGroup) a.findViewById(R.id.rg2)).getChildAt(1)).setChecked(true);
        // level 2: 348, 1500 pieces: 20; one more style: 50, 2100 pieces: 40
        waitFor(() -> text(a, R.id.tv_total).equals("¥ 368"));
        addStyle(a, "KH-2", "PO-2", "600");
        waitFor(() -> text(a, R.id.tv_total).equals("¥ 438"));
        // Report index 1 adds 100, so 438 becomes 538.
        click(a, R.id.v_report_type);
        pick(1);
        waitFor(() -> text(a, R.id.tv_total).equals("¥ 538"));
        ViewGroup rows = a.findViewById(R.id.v_add);
        // Style rows show their order number and stay in the order they were added.
        assertEquals("PO-1", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        idle();
        // Deleting PO-1 leaves one style of 600 pieces: 348 at level 2 plus 100 for the report,
        // 448.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(1, rows.getChildCount());
        waitFor(() -> text(a, R.id.tv_total).equals("¥ 448"));
        click(a, R.id.btn_submit);
        waitForToast("提交成功");
        JsonObject o = lastOrder();
        assertEquals(1, o.get("report_type").getAsInt());
        assertEquals(2, o.get("inspection_level").getAsInt());
        assertEquals(1, o.getAsJsonArray("products").size());
        assertEquals("PO-2", product(o, 0).get("order_no").getAsString());
        // The price is sent as a string holding the number of the shown total.
        assertEquals("448", o.get("price").getAsString());
    }

    /**
     * Submits after each part of the form is filled and checks the prompt for the first missing
     * part. The parts are checked in the form's order: client, producer, category, date, style,
     * report type. The checks of the party and style dialogs are tested along the way.
     */
    @Test
    public void eachInspectionFormCheckShowsItsPrompt() {
        loginAs(USER);
        InspectionActivity a = start(InspectionActivity.class);
        submitShows(a, "请填写委托方信息");
        fillParty(a, R.id.v_weituofang, "环球贸易");
        submitShows(a, "请填写生产方信息");
        click(a, R.id.v_producer);
        // The producer dialog saved empty is refused with the factory-name prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertEquals("请输入工厂名", ShadowToast.getTextOfLatestToast());
        fillParty(a, R.id.v_producer, "华美服饰");
        click(a, R.id.v_producer);
        Dialog producer = ShadowDialog.getLatestDialog();
        type(producer, R.id.et_ptel, ""); // the telephone is optional, the mobile is there
        producer.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("已填写", text(a, R.id.tv_producer));
        click(a, R.id.v_weituofang); // the shared party form of BaseActivity asks the same
        Dialog client = ShadowDialog.getLatestDialog();
        type(client, R.id.et_ptel, "");
        client.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("已填写", text(a, R.id.tv_weituofang));
        submitShows(a, "请选择产品分类");
        click(a, R.id.add_kuanhao);
        // The style dialog is refused until a category has been chosen.
        assertEquals("请先选择产品分类", ShadowToast.getTextOfLatestToast());
        chooseCategory(a, 0);
        submitShows(a, "请选择预约日期");
        click(a, R.id.v_date);
        pick(0);
        submitShows(a, "请填写款号");
        // A style dialog saved empty asks for the style number, then the order number, then the
        // count, one field per save.
        Dialog k = addStyle(a, "", "", "");
        assertEquals("请输入款号", ShadowToast.getTextOfLatestToast());
        type(k, R.id.et_kuanhao, "KH-1");
        k.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        type(k, R.id.order_num, "PO-1");
        k.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        type(k, R.id.et_count, "10");
        k.findViewById(R.id.btn_save).performClick();
        idle();
        submitShows(a, "请选择报告类型");
        // After all the refused submissions, the server's order count is checked.
        assertEquals(6, server.store().orders.size());
    }

    /**
     * The factory inspection screen is opened with isAuth set to verified. Each picker row is
     * chosen through choose, which waits for that row's list from the server.
     */
    @Test
    public void aFactoryInspectionRequestIsSentThenPaymentOpens() {
        loginAs(USER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryInspection.class).putExtra("isAuth", "verified");
        FactoryInspection a = start(FactoryInspection.class, intent);
        fillParty(a, R.id.v_weituofang, "环球贸易");
        fillParty(a, R.id.v_producer, "华美服饰");
        choose(a, R.id.v_yaochangyaoqiu, 1);
        choose(a, R.id.v_country, 2);
        choose(a, R.id.v_date, 0);
        choose(a, R.id.v_report_type, 1);
        // Index 1 of the requirement list shows SEDEX and index 2 of the countries shows 德国, the
        // same texts that are sent later.
        assertEquals("SEDEX", text(a, R.id.tv_yaochangyaoqiu));
        assertEquals("德国", text(a, R.id.tv_country));
        ((EditText) a.findViewById(R.id.et_plan_size)).setText("300人");
        click(a, R.id.btn_submit);
        waitForToast("提交成功");
        // The request carries text fields: names and email from the party dialogs, the picked
        // entries as their shown text, and the date exactly as shown in tv_date.
        JsonObject r = server.store().factoryRequests.get(0);
        assertEquals("环球贸易", r.get("eName").getAsString());
        assertEquals("华美服饰", r.get("pName").getAsString());
        assertEquals("f@example.com", r.get("pEmail").getAsString());
        assertEquals("SEDEX", r.get("requirement").getAsString());
        assertEquals("德国", r.get("exporting_countries").getAsString());
        assertEquals("英文报告", r.get("report_type").getAsString());
        assertEquals("300人", r.get("work_scale").getAsString());
        assertEquals(text(a, R.id.tv_date), r.get("inspection_date").getAsString());
        // A successful request opens the payment dialog, and closing it finishes the screen.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("猫助守", ((TextView) pay.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("订单号：1", ((TextView) pay.findViewById(R.id.tv_order)).getText().toString()); // the server's id of the request
        pay.findViewById(R.id.btn_close).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    /**
     * The supervision form posts an order of kind supervision. Picker indexes arrive shifted by
     * one: country 1 is sent as 2 and report type 1 as 2. In the two yes/no rows, index 0 is sent
     * as true and index 1 as false.
     */
    @Test
    public void aLoadingSupervisionIsSentAndTheScreenCloses() {
        loginAs(USER);
        MonitoringCabinet a = start(MonitoringCabinet.class);
        fillParty(a, R.id.v_weituofang, "环球贸易");
        fillParty(a, R.id.v_producer, "上海机械厂");
        choose(a, R.id.v_country, 1);
        ((EditText) a.findViewById(R.id.et_count)).setText("3");
        choose(a, R.id.v_querenyang, 0);
        choose(a, R.id.v_choucha, 1);
        choose(a, R.id.v_date, 0);
        choose(a, R.id.v_report_type, 1);
        click(a, R.id.btn_submit);
        waitForToast("提交成功");
        // The screen closes itself after the success toast.
        assertTrue(a.isFinishing());
        JsonObject o = lastOrder();
        assertEquals("supervision", o.get("kind").getAsString());
        assertEquals("上海机械厂", o.get("factory_name").getAsString());
        assertEquals(2, o.get("export_country").getAsInt());
        assertEquals(3, o.get("container_amount").getAsInt());
        assertTrue(o.get("approval_sample").getAsBoolean());
        assertFalse(o.get("large_cargo").getAsBoolean());
        assertEquals(2, o.get("report_type").getAsInt());
        assertEquals(text(a, R.id.tv_date), o.get("supervision_time").getAsString());
        // A second screen is submitted with the server stopped. The failure toast shows and the
        // progress dialog is closed again.
        MonitoringCabinet again = start(MonitoringCabinet.class);
        server.stop();
        click(again, R.id.btn_submit);
        waitForToast("提交失败，请重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------ helpers

    private JsonObject lastOrder() {
        // Reads the newest stored order while holding the store's monitor.
        synchronized (server.store()) {
            return server.store().orders.get(server.store().orders.size() - 1);
        }
    }

    private static JsonObject product(JsonObject order, int i) {
        // The products follow the style rows, so index 0 is the style added first.
        return order.getAsJsonArray("products").get(i).getAsJsonObject();
    }

    private static void submitShows(Activity a, String prompt) {
        // The toast is read right after the click, so the prompt must appear without waiting for
        // the server.
        click(a, R.id.btn_submit);
        assertEquals(prompt, ShadowToast.getTextOfLatestToast());
    }

    /** Both parties, category 玩具, a date and the report type at index report. */
    private static void fillForm(Activity a, int report) {
        fillParty(a, R.id.v_weituofang, "环球贸易");
        fillParty(a, R.id.v_producer, "华美服饰");
        chooseCategory(a, 2);
        // The date picker is confirmed at its first entry.
        click(a, R.id.v_date);
        pick(0);
        click(a, R.id.v_report_type);
        pick(report);
    }

    /** Opens the row's picker until the server's list is in, then chooses index. */
    private static void choose(Activity a, int row, int index) {
        // Each try reopens the row's picker. pick closes it and returns false while the list is
        // empty or too short, so waitFor tries again.
        waitFor(() -> {
            click(a, row);
            return pick(index);
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // Running the looper after the click makes the dialogs and toasts it posted available to
        // check.
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Opens the producer or entrusting row's dialog, fills it and saves. */
    private static void fillParty(Activity a, int row, String name) {
        click(a, row);
        Dialog d = ShadowDialog.getLatestDialog();
        // Every field is filled, including the optional telephone, so the dialog's checks all
        // pass.
        type(d, R.id.et_pname, name);
        type(d, R.id.et_paddr, "深圳市南山区1号");
        type(d, R.id.et_puser, "李经理");
        type(d, R.id.et_ptel, "0755-26000001");
        type(d, R.id.et_phone, "13700137001");
        type(d, R.id.et_pmail, "f@example.com");
        d.findViewById(R.id.btn_save).performClick();
        idle();
    }

    /** The category dialog's entry at index, once the server's types are in. */
    private static void chooseCategory(Activity a, int index) {
        click(a, R.id.v_type);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The list fills in from the server, and a click before that would miss the entry.
        waitFor(() -> list.getAdapter().getCount() > index);
        list.performItemClick(null, index, 0);
        idle();
    }

    /** Chooses index in the picker opened last and confirms; an empty list is closed: false. */
    private static boolean pick(int index) {
        // Only the newest AlertDialog is used, so the picker must have been opened just before.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        Object view = shadowOf(d).getView();
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof NumberPicker) {
            NumberPicker p = (NumberPicker) ((ViewGroup) view).getChildAt(0);
            // An index past the end, or an empty first entry, means the server's list has not
            // arrived yet. The picker is then closed without confirming.
            if (p.getMaxValue() < index || p.getDisplayedValues()[0].isEmpty()) {
                d.dismiss();
                return false;
            }
            p.setValue(index);
        }
        // A dialog without a NumberPicker is confirmed as it is. The positive button confirms the
        // choice.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return true;
    }

    private static Dialog addStyle(Activity a, String style, String order, String count) {
        click(a, R.id.add_kuanhao);
        Dialog d = ShadowDialog.getLatestDialog();
        type(d, R.id.et_kuanhao, style);
        type(d, R.id.order_num, order);
        type(d, R.id.et_count, count);
        d.findViewById(R.id.btn_save).performClick();
        idle();
        // The dialog is returned so that a test can correct its fields and save again after a
        // check refused it.
        return d;
    }
}
