/*
 * Walks users through personal and enterprise certification from the profile tab. Images are
 * written to disk, returned as a gallery result and uploaded, regions are chosen in picker
 * dialogs, the form is submitted, and then the user record is read from the server store. The
 * tests also check how each certification status changes the profile label and icon and the
 * certification form, what failed uploads and submissions do, and how contais compares region
 * names. Store access is done under the store lock, and user() returns a deep copy so later server
 * changes do not alter what a test has read.
 */
package io.dcloud.H566B75B0.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.dcloud.H566B75B0.AppTest;
import io.dcloud.H566B75B0.MainActivity;
import io.dcloud.H566B75B0.ProfileTest;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.donet.net.Retrofit.RetrofitUtils;
import io.dcloud.H566B75B0.entity.AreaEntity;

import stub.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal and enterprise certification, and the rules of the certification status. */
public class CertificationTest extends AppTest {

    /**
     * Numbers are stored as JSON numbers; any other value is cast to String, so other types throw
     * ClassCastException.
     */
    void setUser(String tel, String key, Object value) {
        synchronized (server.store()) {
            JsonObject u = server.store().userByTel(tel);
            if (value instanceof Number) u.addProperty(key, (Number) value);
            else u.addProperty(key, (String) value);
        }
    }

    JsonObject user(String tel) {
        synchronized (server.store()) {
            // The copy is taken inside the lock, so the caller gets a consistent snapshot.
            return server.store().userByTel(tel).deepCopy();
        }
    }

    /** Opens the certification screen from the profile tab, as the user does, once its form shows. */
    <T extends Activity> T certify(String tel, Class<T> screen) {
        loginAs(tel);
        MainActivity main = start(MainActivity.class);
        // The certification row in the profile tab; clicking it opens the screen for the user's
        // type.
        View entry = ProfileTest.user(main, R.id.tv_renzheng);
        Intent[] started = new Intent[1];
        // Each next() call removes one queued intent, so this empty loop drains the queue and the
        // intent captured below comes from this click.
        while (next(main) != null) { // the picks of an earlier visit
        }
        // Clicks again on each poll until a click starts an activity, then keeps that intent.
        waitFor(() -> {
            entry.performClick();
            return (started[0] = next(main)) != null;
        });
        // Checks that the row opened the screen that fits this user's type.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        T a = start(screen, started[0]);
        waitFor(() -> { // the form waits for the region lists, polling every 200 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return a.findViewById(R.id.view).getVisibility() == View.VISIBLE;
        });
        return a;
    }

    /** Picks a small image for the slot from the gallery; it is uploaded to the storage stand-in. */
    void upload(Activity a, View slot) throws IOException {
        // A 40×30 PNG at quality 100 in the cache directory. The same file is overwritten on each
        // call, so every slot uploads identical bytes.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        slot.performClick();
        // Clicking the slot opens a popup, and its pick-photo button starts the gallery request
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answering that request with the file's Uri plays the part of the gallery and sets off
        // the upload.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload progress
    }

    /** Confirms the open picker dialog, its first column at index first. */
    static void pick(int first) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View row = dialog.findViewById(android.R.id.custom);
        while (!(row instanceof NumberPicker)) row = ((ViewGroup) row).getChildAt(0);
        ((NumberPicker) row).setValue(first);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The URL is on the storage stand-in and serves the uploaded file. */
    void assertServed(String url) throws IOException {
        // The storage key is the URL with the upload-host prefix removed, and the served bytes
        // must equal the file stored under it.
        String key = url.replace("http://" + RetrofitUtils.getUploadHost() + "/", "");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(server.store().files.get(key), in.readAllBytes());
        }
    }

    /** Puts another city's 西湖区 (南昌's) first in the screen's area list, as in a full list names recur. */
    static AreaEntity.DataBean westLakeOfAnotherCityFirst(List<AreaEntity.DataBean> alist) {
        AreaEntity.DataBean other = new Gson().fromJson("{areaid: 360103, area: '西湖区'}", AreaEntity.DataBean.class);
        // The list is changed in place; each test removes the entry again after submitting.
        alist.add(0, other);
        return other;
    }

    static void waitForPicker() {
        // Passes only once an alert dialog exists and is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void personalCertificationIsSubmittedThenResubmitted() throws IOException {
        // Storage permission is granted up front, so the photo pick runs without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthenticationActivity a = certify(UNVERIFIED, AuthenticationActivity.class);
        assertEquals("完成认证送388金币", a.btn_submit.getText().toString());
        // The token must be present before the photos are uploaded.
        waitFor(() -> a.token != null);
        a.btn_submit.performClick();
        // An empty form fails on the name first.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        upload(a, a.v_img);
        upload(a, a.img1);
        upload(a, a.img2);
        a.etName.setText("李四");
        // rg2 picks the value saved as six, 女 in the assertion below.
        a.rg2.performClick();
        a.v_addr.performClick();
        waitForPicker();
        // Index 1 in the first column leads, with the server's region lists, to 浙江省 杭州市 西湖区.
        pick(1);
        assertEquals("浙江省 杭州市 西湖区", a.tvAddr.getText().toString());
        // With another city's 西湖区 listed first, the expected area 330106 can only come from
        // matching within the chosen city, not from the first match by name.
        AreaEntity.DataBean other = westLakeOfAnotherCityFirst(a.alist);
        a.btn_submit.performClick();
        waitFor(a::isFinishing);
        a.alist.remove(other);
        JsonObject u = user(UNVERIFIED);
        JsonObject d = u.getAsJsonObject("details");
        // A submission moves the status to unverified.
        assertEquals("unverified", u.get("status").getAsString());
        assertEquals("李四 女 330000 330100 330106", d.get("real_name").getAsString() + " " + d.get("six").getAsString()
                + " " + d.get("province") + " " + d.get("city") + " " + d.get("area"));
        assertServed(d.get("photo_b").getAsString());

        // resubmitted without new photos: the saved ones, shown again, are sent
        setUser(UNVERIFIED, "status", "notpass");
        AuthenticationActivity b = certify(UNVERIFIED, AuthenticationActivity.class);
        assertEquals("浙江省 杭州市 西湖区", b.tvAddr.getText().toString());
        assertEquals("重新提交", b.btn_submit.getText().toString());
        // Waits for the saved photo to load, so the submit sends the saved URLs rather than empty
        // ones.
        waitFor(() -> b.img2.getDrawable() != null);
        b.etName.setText("李四四");
        b.btn_submit.performClick();
        waitFor(b::isFinishing);
        assertEquals("unverified", user(UNVERIFIED).get("status").getAsString());
        JsonObject again = user(UNVERIFIED).getAsJsonObject("details");
        assertEquals("李四四", again.get("real_name").getAsString());
        // All three photo fields equal the first submission's.
        for (String photo : new String[]{"pic", "photo", "photo_b"}) assertEquals(d.get(photo), again.get(photo));
    }

    @Test
    public void enterpriseCertificationIsSubmittedAndShownAgain() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Type 2 makes the profile row open the enterprise screen, which certify asserts.
        setUser(UNVERIFIED, "type", 2);
        EnterpriseCertificationActivity a = certify(UNVERIFIED, EnterpriseCertificationActivity.class);
        waitFor(() -> a.token != null);
        upload(a, a.vImg);
        upload(a, a.vImg2);
        a.etName.setText("王五");
        a.rg1.performClick();
        a.etCard.setText("环球贸易有限公司");
        a.vType.performClick();
        // Index 2 of the type picker is shown later as 贸易公司 and saved as qtype 2.
        pick(2);
        a.v_addr.performClick();
        waitForPicker();
        pick(1);
        AreaEntity.DataBean other = westLakeOfAnotherCityFirst(a.alist);
        a.btnSubmit.performClick();
        waitFor(a::isFinishing);
        a.alist.remove(other);
        JsonObject u = user(UNVERIFIED);
        JsonObject d = u.getAsJsonObject("details");
        assertEquals("unverified", u.get("status").getAsString());
        assertEquals("环球贸易有限公司 2 330000 330100 330106", d.get("qname").getAsString() + " " + d.get("qtype")
                + " " + d.get("province") + " " + d.get("city") + " " + d.get("area"));
        assertServed(d.get("qphoto").getAsString());

        // With status unverified, the screen shows the saved values with the under-review note,
        // and the name can't be edited.
        EnterpriseCertificationActivity b = certify(UNVERIFIED, EnterpriseCertificationActivity.class);
        assertEquals("浙江省 杭州市 西湖区", b.tvAddr.getText().toString());
        assertEquals("贸易公司", b.tvType.getText().toString());
        assertEquals(View.VISIBLE, b.v_unverified.getVisibility());
        assertFalse(b.etName.isEnabled());
        waitFor(() -> b.img2.getDrawable() != null);

        setUser(UNVERIFIED, "status", "notpass");
        EnterpriseCertificationActivity c = certify(UNVERIFIED, EnterpriseCertificationActivity.class);
        c.etName.setText("王五五");
        c.btnSubmit.performClick();
        waitFor(c::isFinishing);
        JsonObject again = user(UNVERIFIED).getAsJsonObject("details");
        assertEquals("王五五", again.get("real_name").getAsString());
        // Resubmitting without new photos keeps both saved URLs.
        assertEquals(d.get("pic") + " " + d.get("qphoto"), again.get("pic") + " " + again.get("qphoto"));
    }

    /** A failed upload or submission ends the wait and says so; the form stays, and a retry goes through. */
    @Test
    public void failuresEndTheWaitAndAreToldTheUser() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Three forms are left open: UNVERIFIED's, USER's as notpass, and USER's enterprise form
        // after switching its type to 2.
        AuthenticationActivity first = certify(UNVERIFIED, AuthenticationActivity.class);
        setUser(USER, "status", "notpass");
        AuthenticationActivity again = certify(USER, AuthenticationActivity.class);
        setUser(USER, "type", 2);
        EnterpriseCertificationActivity company = certify(USER, EnterpriseCertificationActivity.class);
        waitFor(() -> company.token != null);
        first.etName.setText("李四");
        first.rg2.performClick();
        first.v_addr.performClick();
        waitForPicker();
        pick(1);
        server.stop();
        // The upload fails while the server is down, and the user gets a toast.
        upload(company, company.vImg2);
        assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // On each form the failed submit shows its toast, closes the wait dialog and keeps the
        // screen open.
        for (Activity a : new Activity[]{first, again, company}) {
            ShadowToast.reset();
            a.findViewById(R.id.btn_submit).performClick();
            waitForToast("提交失败，请重试");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(a.isFinishing());
        }

        // tried again, without any photo, once the server answers
        server = StubServer.start(Uri.parse(RetrofitUtils.getBaseUrl()).getPort());
        loginAs(UNVERIFIED);
        first.btn_submit.performClick();
        waitFor(first::isFinishing);
        JsonObject d = user(UNVERIFIED).getAsJsonObject("details");
        // No photo was uploaded on this form, so photo is empty and the joined string ends in a
        // space.
        assertEquals("李四 ", d.get("real_name").getAsString() + " " + d.get("photo").getAsString());
    }

    @Test
    public void profileShowsLabelAndIconOfEachStatus() {
        // Each case gives a status, the profile label and the icon, where "1" means the first
        // icon; verified shows the user's name instead of a status label.
        String[][] cases = {{"nosubmit", "未提交", "2"}, {"unverified", "未审核", "2"}, {"notpass", "未通过", "2"},
                {"verified", "张先生", "1"}};
        for (String[] c : cases) {
            setUser(USER, "status", c[0]);
            loginAs(USER);
            MainActivity main = start(MainActivity.class);
            TextView label = (TextView) ProfileTest.user(main, R.id.tv);
            waitFor(() -> c[1].equals(label.getText().toString()));
            Drawable icon = ((TextView) ProfileTest.user(main, R.id.tv_renzheng)).getCompoundDrawables()[1];
            int expected = c[2].equals("1") ? R.mipmap.shimingrenzheng1xhdpi : R.mipmap.shimingrenzheng2xhdpi;
            // Icons are compared by constant state, and the status is the message, so a failure
            // names its case.
            assertEquals(c[0], main.getResources().getDrawable(expected).getConstantState(), icon.getConstantState());
        }
    }

    @Test
    public void authenticationShowsTheStateOfEachStatus() {
        // submit button, its text, under-review note, certified row, editable name, the name shown
        String[][] cases = {{"nosubmit", "0 完成认证送388金币 8 8 true "}, {"unverified", "8 提交 0 8 false 张三"},
                {"notpass", "0 重新提交 8 8 true 张三"}, {"verified", "8 提交 8 0 false 张三"}};
        for (String[] c : cases) {
            setUser(USER, "status", c[0]);
            AuthenticationActivity a = certify(USER, AuthenticationActivity.class);
            assertEquals(c[0], c[1], a.btn_submit.getVisibility() + " " + a.btn_submit.getText() + " "
                    + a.v_unverified.getVisibility() + " " + a.vSuccess.getVisibility() + " " + a.etName.isEnabled()
                    + " " + a.etName.getText());
        }
    }

    @Test
    public void contaisMatchesRegionNamesByPosition() {
        // contais is called on instances that were never started, so it needs no activity
        // lifecycle.
        AuthenticationActivity a = new AuthenticationActivity();
        // These cases fix the results: a shorter name inside a longer one matches, sharing only a
        // first character or a suffix does not, equal names match except "市" alone, and null never
        // matches.
        assertTrue(a.contais("北京市", "北京"));
        assertTrue(a.contais("深圳市", "深圳市"));
        assertFalse(a.contais("广州市", "广东省"));
        assertFalse(a.contais("广州市", "杭州市"));
        assertTrue(a.contais("浦东新区", "浦东新区"));
        assertFalse(a.contais("浦东新区", "浦东新城区"));
        assertFalse(a.contais("市", "市"));
        assertFalse(a.contais(null, "上海市"));
        assertFalse(a.contais("广西壮族自治区", "宁夏回族自治区"));
        EnterpriseCertificationActivity e = new EnterpriseCertificationActivity();
        assertFalse(e.contais("宁夏回族自治区", "广西壮族自治区"));
        assertTrue(e.contais("内蒙古", "内蒙古自治区"));
    }
}
