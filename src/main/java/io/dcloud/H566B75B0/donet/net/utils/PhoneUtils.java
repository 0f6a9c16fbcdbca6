/*
 * Reads this app's own package info from the PackageManager, giving versionName as text and
 * versionCode as a number. The checked NameNotFoundException must be caught, and it maps to an
 * empty string or to 0.
 */
package io.dcloud.H566B75B0.donet.net.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of this app.
 */
public class PhoneUtils {

    public static String getPackageVerion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getPackageVerionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
