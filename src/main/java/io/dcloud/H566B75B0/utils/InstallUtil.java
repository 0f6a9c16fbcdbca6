/*
 * Opens the system installer on an APK file, exposing the file as a content URI from the app's
 * FileProvider.
 */
package io.dcloud.H566B75B0.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class InstallUtil {
    /**
     * Hands the apk to the system package installer, through the app's FileProvider.
     */
    public static void install(Context context, String apkPath) {
        Uri uri = FileProvider.getUriForFile(context, "io.dcloud.H566B75B0", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start it; the read grant lets the installer open
        // the URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
