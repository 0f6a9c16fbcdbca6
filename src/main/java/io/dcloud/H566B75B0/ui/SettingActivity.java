/*
 * Settings screen that lets the user switch the app language, log out, open the about and password
 * screens, and update the app. initlister starts the server version check, registers ComplteRecive
 * for download broadcasts and wires the click handlers, and onDestroy unregisters that receiver.
 * When the server reports a newer version, tapping the version label calls downAPK. downAPK queues
 * the file with DownloadManager and records its id in downloadId and its path in mApkPaths.
 * ComplteRecive later reads that pair and checks the file's package name and signatures against
 * the installed app through isSignedLikeThisApp, and only then starts the system installer.
 */
package io.dcloud.H566B75B0.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;

import io.dcloud.H566B75B0.BaseActivity;
import io.dcloud.H566B75B0.MainActivity;
import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.donet.httpdata.HttpData;
import io.dcloud.H566B75B0.donet.net.utils.PhoneUtils;
import io.dcloud.H566B75B0.entity.VersionEntity;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;
import io.dcloud.H566B75B0.utils.SystemManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

/*
修改语言
快去登录
关于我们
*/
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.v_language)
    LinearLayout vLanguage;
    @BindView(R.id.btn_out)
    Button btnOut;
    @BindView(R.id.v_about)
    View v_about;
    @BindView(R.id.v_change)
    View v_change;
    @BindView(R.id.tv_vision)
    TextView tv_visiion;
    @BindView(R.id.tv_language)
    TextView tvLanguage;

    /**
     * dm, config and resources are filled only inside the language picker callback, and they come
     * from the application context rather than from this activity.
     */
    DisplayMetrics dm;
    Configuration config;
    Resources resources;
    /**
     * Rebuilt on every language click; the picker callback maps its selected index back to a label
     * through this list, so index 0 selects Chinese and index 1 English.
     */
    List<String> strings;

    /**
     * Holds only the most recently enqueued download id, because each downAPK call overwrites it.
     */
    long downloadId;

    /**
     * Maps a DownloadManager id to the absolute path of its target file; it is created in
     * initlister, so downAPK must not run before initlister.
     */
    private LongSparseArray<String> mApkPaths;    //下载队列
    DownloadManager downManager;
    DownloadManager.Request request;
    ComplteRecive complteRecive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initlister() {
        version();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE); // 用于广播下载完成
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED); // 用于广播点击通知栏跳转到系统下载界面
        // The receiver instance is kept in complteRecive so that onDestroy unregisters the same
        // object.
        registerReceiver(complteRecive = new ComplteRecive(), filter); // 注册广播

        vLanguage.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        v_about.setOnClickListener(this);
        v_change.setOnClickListener(this);
        // Shows the installed version until the version request answers; because onError is empty,
        // this label stays as it is when the request fails.
        tv_visiion.setText("v " + PhoneUtils.getPackageVerion(this));
        mApkPaths = new LongSparseArray<>();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.v_language:
                strings = new ArrayList<>();
                strings.add("简体中文");
                strings.add("english");
                OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        resources = MyApplication.getContext().getResources();
                        dm = resources.getDisplayMetrics();
                        config = resources.getConfiguration();
                        // The chosen label, not the index, decides the locale; a label matching
                        // neither branch leaves config unchanged but still runs
                        // updateConfiguration and the restart.
                        if (strings.get(options1).equals("简体中文")) {
                            config.setLocale(Locale.CHINA);
                            // Saved under the key "lanuage" as spelled here, so any reader of this
                            // setting must use the same spelling.
                            SharedPreferencesUtils.setParam(SettingActivity.this, "lanuage", Locale.CHINA);
                        } else if (strings.get(options1).equals("english")) {
                            config.setLocale(Locale.ENGLISH);
                            SharedPreferencesUtils.setParam(SettingActivity.this, "lanuage", Locale.ENGLISH);
                        }
                        // Applies the locale to the application-wide Resources, which activities
                        // created afterwards read.
                        resources.updateConfiguration(config, dm);
                        // finish only schedules this activity's teardown, so setStrings below can
                        // still start MainActivity from it.
                        finish();
                        setStrings();
                    }
                }).build();
                pickerView.setPicker(strings);//一级选择器
                pickerView.show();
                break;
            case R.id.btn_out:
                // Logging out overwrites the stored login flag, user and password with empty
                // strings rather than removing the keys.
                SharedPreferencesUtils.setParam(this, "isLogin", "");
                SharedPreferencesUtils.setParam(this, "user", "");
                SharedPreferencesUtils.setParam(this, "pwd", "");
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every existing activity, so Back from the login
                // screen cannot return to settings.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.v_about:
                Intent intent2 = new Intent(this, AboutUsActivity.class);
                startActivity(intent2);
                break;
            case R.id.v_change:
                Intent inten = new Intent(this, ForgotActivity.class);
                inten.putExtra("tag", "2");
                startActivity(inten);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initlister, so the receiver does not outlive the
        // activity.
        unregisterReceiver(complteRecive);
    }

    /**
     * 加载语言
     */
    public void setStrings() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task discards activities inflated with the old locale, so MainActivity and
        // everything opened after it are built with the new configuration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    public void version() {
        // Only onNext does anything; an error, or completion with no item, leaves the version
        // label as initlister set it.
        HttpData.getInstance().version(new Subscriber<VersionEntity>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }


            @Override
            public void onNext(VersionEntity versionEntity) {
                // Dots are stripped and the rest is parsed as one integer, e.g. "1.2.3" becomes
                // 123, which is then compared with the installed version code; the update offer
                // appears only when it is strictly greater.
                int code = Integer.parseInt(versionEntity.getVersion().replace(".", ""));
                if (code > PhoneUtils.getPackageVerionCode(SettingActivity.this)) {
                    tv_visiion.setText("(有新版本点击下载)v " + PhoneUtils.getPackageVerion(SettingActivity.this));
                    // The click listener is attached only in this branch, so the label is tappable
                    // only when a newer version was reported.
                    tv_visiion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SettingActivity.this, ComplteRecive.class);
                            SettingActivity.this.sendBroadcast(intent);
                            downAPK("http://app-updates.example/ad.php");
                        }
                    });
                } else {
                    tv_visiion.setText("(当前已是最新版本)v " + PhoneUtils.getPackageVerion(SettingActivity.this));
                }
            }
        });
    }

    /**
     * 下载APK
     *
     * @param url APK的下载地址
     */
    public void downAPK(String url) {
        downManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //下载中和下载完成后都显示通知
        request.setTitle("猫助守");  // 设置下载中通知栏提示的标题
        request.allowScanningByMediaScanner();// 表示允许MediaScanner扫描到这个文件，默认不允许。
        request.setMimeType("application/vnd.android.package-archive");
        request.setVisibleInDownloadsUi(true);
        // Every download goes to the same file name in the app's external downloads directory, so
        // every id recorded in mApkPaths maps to the same path.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "cat.apk");
        request.setDestinationUri(Uri.fromFile(file)); // 设置下载后文件存放的位置
        // enqueue returns the id at once; the download runs in the system service and announces
        // completion through ACTION_DOWNLOAD_COMPLETE, which initlister subscribed to.
        downloadId = downManager.enqueue(request);
        mApkPaths.put(downloadId, file.getAbsolutePath());
    }

    /**
     * Returns true only when apkPath names an existing file whose archive parses and carries
     * signatures, declares this app's package name, and has a signature array equal to the
     * installed app's, element by element and in the same order; a missing package entry yields
     * false instead of an exception.
     */
    private boolean isSignedLikeThisApp(Context context, String apkPath) {
        if (apkPath == null || !new File(apkPath).isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Runs for both completion and notification clicks, and always resolves the path through
     * downloadId.
     */
    public class ComplteRecive extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("cccccex", "onReceive: shoudao" + downloadId);
            // If no download has been queued, get returns null, and the signature check below then
            // returns false, so the receiver does nothing.
            String apkPath = mApkPaths.get(downloadId);
            if (!isSignedLikeThisApp(context, apkPath)) {
                return;
            }
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            SystemManager.setPermission(apkPath);
            Log.d("cccccex", "onReceive: ");
            // 在AndroidManifest中的android:authorities值
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上使用此方法
                File apkFile = new File(apkPath);
                Uri contentUri = FileProvider.getUriForFile(context, "io.dcloud.H566B75B0", apkFile);
                // The grant lets the installer read the content URI; without it the installer
                // cannot open the file.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.d("cccccex", "onReceive: " + contentUri.toString());
                intent1.setDataAndType(contentUri, "application/vnd.android.package-archive");

            } else {
                // Below Android 7 a plain file URI is handed to the installer directly.
                intent1.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");

            }
            // This calls the enclosing activity's startActivity, not the receiver's context.
            startActivity(intent1);
        }
    }


}
