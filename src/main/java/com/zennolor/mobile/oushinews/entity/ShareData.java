/*
 * Pairs a share platform type with its ShareSDK share parameters. The constructor takes type
 * before params, and both public fields stay writable.
 */
package com.zennolor.mobile.oushinews.entity;

import cn.sharesdk.framework.Platform;

import com.zennolor.mobile.oushinews.util.ShareManager;

/**
 * 配合分享共用,实体类分享信息对象
 */

public class ShareData {

    public Platform.ShareParams params;
    public ShareManager.PlatformType type;

    public ShareData(ShareManager.PlatformType type,Platform.ShareParams params){
        this.params = params;
        this.type = type;
    }
}
