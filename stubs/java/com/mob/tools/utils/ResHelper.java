/* Stand-in for ShareSDK (MobSDK), which cannot be had here: it records what is shared and reports completion. */
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static String getImageCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/images";
    }
}
