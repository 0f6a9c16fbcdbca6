/*
 * Tests the translation language pickers, the settings screen with its version check, the
 * download-complete handling, a failed feedback, and the profile's info screens. follow() starts
 * the screen behind the last started intent, pick() drives a row's NumberPicker dialog, and
 * settings() starts SettingActivity after setting the server's version. The install tests write a
 * file into the app's downloads folder, send the download-complete broadcast, and read the intent
 * that is started. One of them changes package signatures and Build.VERSION.SDK_INT, and restores
 * SDK_INT in finally.
 */
package io.dcloud.H566B75B0;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;

import io.dcloud.H566B75B0.entity.UserEntity;
import io.dcloud.H566B75B0.service.DownloadService;
import io.dcloud.H566B75B0.ui.AboutUsActivity;
import io.dcloud.H566B75B0.ui.FeedbackActivity;
import io.dcloud.H566B75B0.ui.ForgotActivity;
import io.dcloud.H566B75B0.ui.GongzhonghaoActivity;
import io.dcloud.H566B75B0.ui.LoginActivity;
import io.dcloud.H566B75B0.ui.MessageActivity;
import io.dcloud.H566B75B0.ui.RecruitingTalentsActivity;
import io.dcloud.H566B75B0.ui.SettingActivity;
import io.dcloud.H566B75B0.ui.TanslateRoterActivity;
import io.dcloud.H566B75B0.ui.TextTranslationActivity;
import io.dcloud.H566B75B0.ui.TranslateActivity;
import io.dcloud.H566B75B0.ui.TranslationQuotationActivity;
import io.dcloud.H566B75B0.ui.WalletActivity;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Translation, feedback failing, settings, the profile's info screens, the update service. */
public class SettingsTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the screen the given one started last, checking its class. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Opens the picker of a row and confirms item i; true once the server's languages were offered. */
    private static boolean pick(Activity a, int row, int i) {
        a.findViewById(row).performClick();
        idle();
        // The picker is the first child of the dialog's custom view; setting its value and
        // clicking the positive button confirms item i.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker p = (NumberPicker) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
        p.setValue(i);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // getMaxValue() is 0 while the picker holds one entry at most. Callers therefore wrap pick
        // in waitFor so it retries until the language list has arrived, and each retry opens and
        // confirms the dialog again.
        return p.getMaxValue() > 0;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void translationScreensPickTheServersLanguages() {
        loginAs(USER);
        Intent intent = new Intent(app, TanslateRoterActivity.class).putExtra("isAuth", "verified");
        TanslateRoterActivity router = start(TanslateRoterActivity.class, intent);
        router.findViewById(R.id.v1).performClick();
        TranslateActivity online = follow(router, TranslateActivity.class);
        // On the online screen, source index 1 and target index 0 give 日语 and 英语 from the server's
        // list.
        waitFor(() -> pick(online, R.id.v_source, 1));
        pick(online, R.id.v_target, 0);
        assertEquals("日语", text(online, R.id.tv_source));
        assertEquals("英语", text(online, R.id.tv_target));

        router.findViewById(R.id.v2).performClick();
        TextTranslationActivity byFile = follow(router, TextTranslationActivity.class);
        byFile.findViewById(R.id.v_baojia).performClick();
        TranslationQuotationActivity quote = follow(byFile, TranslationQuotationActivity.class);
        // On the quotation screen, target index 2 gives 韩语.
        waitFor(() -> pick(quote, R.id.v_target, 2));
        assertEquals("韩语", text(quote, R.id.tv_target));
    }

    private SettingActivity settings(String serverVersion, String label) {
        // The version is written under the store's lock before the screen starts, so the screen's
        // version request sees the new value.
        synchronized (server.store()) {
            server.store().seed.addProperty("version", serverVersion);
        }
        SettingActivity s = start(SettingActivity.class);
        TextView v = s.findViewById(R.id.tv_vision);
        // The label is the update text followed by the app's own version, e.g. "(有新版本点击下载)v 1.0.0"
        // when the server reports 1.0.1.
        waitFor(() -> v.getText().toString().equals(label + "v 1.0.0"));
        return s;
    }

    @Test
    public void settingsDownloadTheNewerVersionAndOpenTheirEntries() {
        loginAs(USER);
        SettingActivity s = settings("1.0.1", "(有新版本点击下载)");
        s.findViewById(R.id.tv_vision).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // With a newer version, clicking the label queues exactly one DownloadManager request.
        assertEquals(1, shadowOf(dm).getRequestCount());

        s.findViewById(R.id.v_about).performClick();
        follow(s, AboutUsActivity.class);
        s.findViewById(R.id.v_change).performClick();
        // Changing the password opens ForgotActivity with tag "2".
        assertEquals("2", follow(s, ForgotActivity.class).getIntent().getStringExtra("tag"));
        s.findViewById(R.id.btn_out).performClick();
        follow(s, LoginActivity.class);
        // Logging out leaves isLogin as the empty string.
        assertEquals("", SharedPreferencesUtils.getParam(app, "isLogin", "1"));

        // english, then 简体中文: MainActivity comes back with the order tabs in that language.
        loginAs(USER);
        // Each choice is a picker index and the text expected on the first order tab. Picking a
        // language finishes settings and starts MainActivity again, and that tab's text is then
        // read.
        for (String[] choice : new String[][]{{"1", "All"}, {"0", "全部"}}) {
            SettingActivity language = start(SettingActivity.class);
            pick(language, R.id.v_language, Integer.parseInt(choice[0]));
            assertTrue(language.isFinishing());
            ViewGroup tabs = (ViewGroup) ((ViewGroup) follow(language, MainActivity.class).findViewById(R.id.order_tablayout)).getChildAt(0);
            assertEquals(choice[1], ((TextView) tabs.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void aSameOrOlderServerVersionOffersNoDownload() {
        loginAs(USER);
        for (String version : new String[]{"1.0.0", "0.9.9"}) {
            SettingActivity s = settings(version, "(当前已是最新版本)");
            // For an equal or older version, the label shows the up-to-date text and gets no click
            // listener, so no download can start.
            assertFalse(s.findViewById(R.id.tv_vision).hasOnClickListeners());
        }
    }

    /** Not signed like the app: not installed; signed like it, on Android 7.0: handed over by a content URI. */
    @Test
    public void aFinishedDownloadIsInstalledOnlyWhenSignedLikeTheApp() throws Exception {
        loginAs(USER);
        SettingActivity s = settings("1.0.1", "(有新版本点击下载)");
        s.findViewById(R.id.tv_vision).performClick();
        idle();
        // Writes a short file named cat.apk into the downloads folder, then sends the completion
        // broadcast for download id 1.
        File apk = new File(s.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cat.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L);
        app.sendBroadcast(done);
        idle();
        // While the file carries no signing info that matches the app, nothing is started.
        assertNull(next(s));

        // Giving the installed app and the archive the same signature is the case in which the
        // install is handed over.
        Signature[] signed = {new Signature("0a0b0c")};
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signed;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signed;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 24 only for this broadcast and restored in finally, so a failure
        // cannot leak the value into later tests; on 24 the file is passed as a content URI under
        // the app's authority.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            app.sendBroadcast(done);
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("content://io.dcloud.H566B75B0/downloads/cat.apk", next(s).getDataString());
    }

    /** A feedback that cannot be sent ends the wait with the failure and keeps the screen. */
    @Test
    public void aFeedbackThatCannotBeSentShowsTheFailure() {
        loginAs(USER);
        FeedbackActivity a = start(FeedbackActivity.class);
        ((TextView) a.findViewById(R.id.tv_feedback)).setText("希望增加夜间验货");
        // With the server stopped, submitting fails; the wait dialog must close and the screen
        // must stay open.
        server.stop();
        a.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交失败，请重试");
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUpdateServiceInstallsADownloadItKnows() throws Exception {
        // The service is created directly. The binder's addApk registers download id 7 with the
        // file path, so the broadcast for id 7 must start a view intent with the package-archive
        // MIME type and a content URI.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cat.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        ((DownloadService.DownloadBinder) service.onBind(new Intent(app, DownloadService.class))).addApk(7, apk.getPath());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        idle();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://io.dcloud.H566B75B0/downloads/cat.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void theProfilesInfoScreensShowTheirContent() {
        // The wallet shows the coupon from the stored coupon preference and the account from the
        // tel field of the UserEntity passed as the entity extra.
        SharedPreferencesUtils.setParam(app, "coupon", "50");
        UserEntity user = new Gson().fromJson("{\"info\":{\"tel\":\"" + USER + "\"}}", UserEntity.class);
        WalletActivity wallet = start(WalletActivity.class, new Intent(app, WalletActivity.class).putExtra("entity", user));
        assertEquals(USER, text(wallet, R.id.tv_account));
        assertEquals("50", text(wallet, R.id.tv_coupon));
        assertEquals("暂无消息", text(start(MessageActivity.class), R.id.tv_empty));
        assertEquals("v 1.0.0", text(start(AboutUsActivity.class), R.id.tv_version));
        assertTrue(shows(start(RecruitingTalentsActivity.class), "诚邀各地验货员"));
        assertTrue(shows(start(GongzhonghaoActivity.class), "关注我们的微信公众号"));
    }

    private static boolean shows(Activity a, String text) {
        ViewGroup root = a.findViewById(android.R.id.content);
        // innerText of the root view gathers the text of all its descendants, so the text is found
        // wherever it sits in the layout.
        return shadowOf(root.getRootView()).innerText().contains(text);
    }
}
