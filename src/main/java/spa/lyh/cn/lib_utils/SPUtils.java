/*
 * Every call opens the same private preferences file, config, and reads or writes one key; the
 * default comes back when the key is absent.
 */
package spa.lyh.cn.lib_utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写, 存在应用的 config 文件里
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        // Reading a key stored as a string through getBoolean throws ClassCastException.
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
