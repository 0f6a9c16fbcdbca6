package io.dcloud.H566B75B0.utils;

import java.io.File;

public class SystemManager {

    /**
     * Makes the downloaded file readable by all, so the installer can open it.
     */
    public static void setPermission(String path) {
        new File(path).setReadable(true, false);
    }
}
