/* Stand-in for ShareSDK (MobSDK), which cannot be had here: it records what is shared and reports completion. */
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
