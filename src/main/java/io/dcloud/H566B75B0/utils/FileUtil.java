package io.dcloud.H566B75B0.utils;

import io.dcloud.H566B75B0.base.MyApplication;

import java.io.File;

public class FileUtil {

    /**
     * The folder of the response cache, under the app's cache dir; made if missing.
     */
    public static File getcacheDirectory() {
        File dir = new File(MyApplication.getContext().getCacheDir(), "rxcache");
        dir.mkdirs();
        return dir;
    }
}
