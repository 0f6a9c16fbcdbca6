/*
 * Stores and reads typed values in one private preferences file. The Java type of the value on
 * write, or of the default on read, picks the SharedPreferences method used, so a value must be
 * read back with a default of the type it was written as.
 */
package io.dcloud.H566B75B0.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The app's saved values. The type of the value (or of the default, when reading) picks how it
 * is kept; a Locale is kept as its language tag.
 */
public class SharedPreferencesUtils {

    /**
     * Every key of the app shares this one file.
     */
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Writing null deletes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Locale) {
            // A Locale is stored as its language tag, for example Locale.CHINA as "zh-CN".
            editor.putString(key, ((Locale) object).toLanguageTag());
        } else {
            // Any other type is stored as its toString() and comes back as a String, not as the
            // original type.
            editor.putString(key, object.toString());
        }
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // getParam right after sees the new value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // If the key was stored under another type than the default's, the SharedPreferences
        // getter throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Locale) {
            String tag = sp.getString(key, null);
            // A missing key returns the default Locale itself. A stored tag is parsed back into a
            // Locale.
            return tag == null ? defaultObject : Locale.forLanguageTag(tag);
        }
        // A null default reads the key as a string and returns null when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
