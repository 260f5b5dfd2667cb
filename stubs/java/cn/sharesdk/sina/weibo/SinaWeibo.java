/* Stand-in for ShareSDK (MobSDK), which cannot be had here: it records what is shared and reports completion. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
