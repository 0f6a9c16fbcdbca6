/*
 * Installs APK files when the system download manager reports that a download has finished. A
 * bound client calls DownloadBinder.addApk to map a download id to a file path. The receiver
 * registered in onCreate looks up the id from each completion broadcast and, when a path is found,
 * sets permissions on that path and then starts installation. The id-to-path map lives in the
 * service, so every binder client shares it.
 */
package io.dcloud.H566B75B0.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.LongSparseArray;

import io.dcloud.H566B75B0.utils.InstallUtil;
import io.dcloud.H566B75B0.utils.SystemManager;

public class DownloadService extends Service {
    private DownloadManager mDownloadManager;
    private LongSparseArray<String> mApkPaths;
    private DownloadFinishReceiver mReceiver;
    private DownloadBinder mBinder = new DownloadBinder();
    private boolean mIsRoot = false;

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //得到下载管理器
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        mApkPaths = new LongSparseArray<>();
        //注册下载完成广播
        mReceiver = new DownloadFinishReceiver();
        // Registered here and removed in onDestroy, so the receiver lives exactly as long as the
        // service.
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Log.d("", "onCreate: ");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance, and through it the same map.
        return mBinder;
    }

    public class DownloadBinder extends Binder {
        /** Makes a download known, so its completion installs the file at apkPath. */
        public void addApk(long downloadId, String apkPath) {
            // Adding the same id twice keeps only the later path. The entry must exist before the
            // completion broadcast arrives, or that download is not installed.
            mApkPaths.put(downloadId, apkPath);
        }
    }

    /**
     * 下载-接收下载完成消息
     */
    private class DownloadFinishReceiver extends BroadcastReceiver {
        /**
         * A completion for an id never passed to addApk, or a broadcast with no id extra (read as
         * -1), finds no path and only logs an error.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取下载的ID
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //获取已下载完毕的包路径
            String apkPath = DownloadService.this.mApkPaths.get(downloadId);
            Log.d("DownloadFinishReceiver", String.valueOf(apkPath));
            //判断apk路径是否为空
            if (apkPath != null && !apkPath.isEmpty()) {
                SystemManager.setPermission(apkPath);//设置apk路径权限
                InstallUtil.install(context, apkPath);
            } else {
                Log.e("DownloadFinishReceiver", "apkPath is null");
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
