/*
 * Sets one Window so its status and navigation bars are transparent and the decor view lays
 * content out behind them.
 */
package spa.lyh.cn.lib_utils.translucent;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明的状态栏和导航栏, 内容画到它们下面
 */
public class TranslucentUtils {

    public static void setTranslucentBoth(Window window) {
        // The translucent flags are cleared because they draw their own scrim;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the bar colors below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // This replaces every system UI flag, so bits such as the light navigation bar flag must
        // be set after it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
