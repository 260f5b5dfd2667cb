/*
 * Reports sharing as enabled; the check always returns true.
 */
package com.zennolor.mobile.oushinews.util;

/**
 * 分享功能 (ShareSDK) 是否启用
 */
public class ShareUtil {

    public static boolean isActivited() {
        return true;
    }
}
