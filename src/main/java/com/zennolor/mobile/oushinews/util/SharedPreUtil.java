/*
 * Static typed reads and writes on the app-private SharedPreferences file named config, opened
 * through the application singleton so callers need no Context.
 */
package com.zennolor.mobile.oushinews.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

/**
 * 不需要 Context 的 SharedPreferences 读写, 存在应用的 config 文件里
 */
public class SharedPreUtil {

    private static SharedPreferences sp() {
        // Fetched on each call; repeated calls return the same cached instance.
        return OushinetNewsApp.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
