/*
 * Thin static wrappers over JPushInterface that start, tag, stop and resume push on the given
 * Context.
 */
package com.zennolor.mobile.oushinews.util;

import android.content.Context;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的初始化, 标签, 停止和恢复
 */
public class JpushUtil {

    public static void init(Context context) {
        JPushInterface.init(context);
    }

    public static void setTags(Context context, String tag) {
        // Sends a set holding only this tag, with sequence number 0 on every call.
        JPushInterface.setTags(context, 0, Collections.singleton(tag));
    }

    public static void resume(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void stop(Context context) {
        JPushInterface.stopPush(context);
    }
}
