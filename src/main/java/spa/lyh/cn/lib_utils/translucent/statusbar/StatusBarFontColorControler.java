/*
 * Switches a window's status bar between dark and light icon text, choosing the mechanism by API
 * level. Below Android 11 it edits the decor view's system UI visibility bits. From Android 11 on
 * it uses the decor view's WindowInsetsController. It returns false only when that newer path
 * throws.
 */
package spa.lyh.cn.lib_utils.translucent.statusbar;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class StatusBarFontColorControler {

    /**
     * 设置状态栏字体颜色模式
     * @param window
     * @param dark 为true时状态栏使用深色字体
     */
    public static boolean setStatusBarMode(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            View decorView = window.getDecorView();
            //获取当前界面可见性
            int oldVis = decorView.getSystemUiVisibility();
            int vis = oldVis;
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            //设置可见性
            if (vis != oldVis) {
                decorView.setSystemUiVisibility(vis);
            }

            return true;
        } else {
            try {
                WindowInsetsController windowInsetsController = window.getDecorView().getWindowInsetsController();
                // The mask limits the change to the light-status-bar bit, so passing 0 clears only
                // that bit and leaves other appearance flags untouched.
                windowInsetsController.setSystemBarsAppearance(dark ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);

                return true;
            } catch (Exception exception) {
                Log.w("LightModeException" ,"WindowInsetsController is NULL");
                return false;
            }
        }
    }
}
