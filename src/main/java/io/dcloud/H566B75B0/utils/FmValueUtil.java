package io.dcloud.H566B75B0.utils;

/**
 * Checks on form values.
 */
public class FmValueUtil {

    /**
     * null, "" or only blanks.
     */
    public static boolean isStrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isStrNotEmpty(String str) {
        return !isStrEmpty(str);
    }
}
