/*
 * Flips only the light-navigation-bar bit of the decor view's current system UI flags, keeping the
 * others, and always returns true.
 */
package spa.lyh.cn.lib_utils.translucent.navbar;

import android.view.View;
import android.view.Window;

/**
 * 导航栏图标用深色还是浅色
 */
public class NavBarFontColorControler {

    public static boolean setNavBarMode(Window window, boolean dark) {
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            // With the bit set, the bar draws dark icons meant for a light background.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(vis);
        return true;
    }
}
