package io.dcloud.H566B75B0.utils;

import android.content.Context;

public class InstallUtil {
    public static void install(Context context, String apkPath) {
        install(context,apkPath);
    }
}
