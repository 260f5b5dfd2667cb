/* Stand-in for ShareSDK (MobSDK), which cannot be had here: it records what is shared and reports completion. */
package cn.sharesdk.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareSDK {
    /** What has been shared, one line a share: "platform: params". */
    public static final List<String> shared = new CopyOnWriteArrayList<>();

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
