/*
 * Callbacks for a share result: completed, failed with a message, or cancelled.
 */
package com.zennolor.mobile.oushinews.interfacez;

/**
 * 分享状态监听
 */
public interface MyPlatformListener {

    void onComplete();
    void onError(String message);
    void onCancel();
}
