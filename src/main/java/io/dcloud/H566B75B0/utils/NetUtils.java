/*
 * Reports network availability as whether ConnectivityManager has any active network info, without
 * checking its connected state.
 */
package io.dcloud.H566B75B0.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * 检查网络是否可用
     */
    public static boolean checkNetWorkIsAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null;

    }

}
