/*
 * Writes msg to the debug log under the fixed tag oushinews.
 */
package com.zennolor.mobile.oushinews.util;

import android.util.Log;

/**
 * 日志
 */
public class MyLogUtil {

    public static void showLog(String msg) {
        Log.d("oushinews", msg);
    }
}
