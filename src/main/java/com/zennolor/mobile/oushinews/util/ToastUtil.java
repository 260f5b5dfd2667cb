/*
 * Shows short or long toasts, using the application context unless the caller passes one.
 */
package com.zennolor.mobile.oushinews.util;

import android.content.Context;
import android.widget.Toast;

import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

/**
 * 提示
 */
public class ToastUtil {

    public static void toast(String text) {
        // The application context lets callers show a toast without an Activity at hand.
        Toast.makeText(OushinetNewsApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String text) {
        Toast.makeText(OushinetNewsApp.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static void ToastMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
