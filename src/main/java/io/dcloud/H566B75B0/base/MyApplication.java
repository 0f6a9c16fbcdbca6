package io.dcloud.H566B75B0.base;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's application: the app context for code without one, and values the screens share.
 */
public class MyApplication extends Application {

    private static Context context;
    /**
     * Set at login from the login answer's status.
     */
    public static String pid;
    /**
     * The token of the last login.
     */
    public static String TOKEN;
    /**
     * Screen height in pixels, for sizing dialogs.
     */
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    public static Context getContext() {
        return context;
    }
}
