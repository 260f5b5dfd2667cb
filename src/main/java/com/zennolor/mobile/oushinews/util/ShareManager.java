/*
 * Shares a ShareData object through ShareSDK. shareData maps the data's PlatformType to a ShareSDK
 * platform name, fetches that platform, attaches a listener and starts the share. The listener
 * posts each outcome through the given Handler, so the MyPlatformListener runs on that handler's
 * thread.
 */
package com.zennolor.mobile.oushinews.util;

import android.os.Handler;

import com.zennolor.mobile.oushinews.entity.ShareData;
import com.zennolor.mobile.oushinews.interfacez.MyPlatformListener;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 把 ShareData 分享到它的平台, 结果经 handler 回到主线程交给 listener
 */
public class ShareManager {

    public enum PlatformType {Wechat, WechatMoment, Weibo, WechatFavorite}

    /**
     * One eagerly created instance, returned by getInstance.
     */
    private static final ShareManager instance = new ShareManager();

    public static ShareManager getInstance() {
        return instance;
    }

    public void shareData(ShareData data, final Handler handler, final MyPlatformListener listener) {
        String name;
        switch (data.type) {
            case Wechat:
                name = Wechat.NAME;
                break;
            case WechatMoment:
                name = WechatMoments.NAME;
                break;
            case Weibo:
                name = SinaWeibo.NAME;
                break;
            // WechatFavorite and any other type end up here.
            default:
                name = WechatFavorite.NAME;
        }
        Platform platform = ShareSDK.getPlatform(name);
        // Set before share is called, so no result can arrive before the listener is in place.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                handler.post(listener::onComplete);
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                // The error reaches the listener as text; a null throwable becomes the string
                // null.
                handler.post(() -> listener.onError(String.valueOf(throwable)));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                handler.post(listener::onCancel);
            }
        });
        platform.share(data.params);
    }
}
