/* Stand-in for the JPush client, which cannot be had here: it records what the app asks of push. */
package cn.jpush.android.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
