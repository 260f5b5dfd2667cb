/*
 * Makes the window's bars transparent, then sizes two placeholder views, found by id in the
 * activity layout, to the bar heights so the content next to them starts clear of the bars.
 */
package spa.lyh.cn.lib_utils.translucent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import spa.lyh.cn.lib_utils.PixelUtils;

/**
 * 让界面画到系统栏下面, 并把占位的状态栏和导航栏 View 撑到系统栏的高度
 */
public class BarUtils {

    public static void autoFitBothBar(Activity activity, int statusBarId, int navBarId) {
        TranslucentUtils.setTranslucentBoth(activity.getWindow());
        // An id with no view in the layout is skipped; a found view must already sit in a layout
        // so it has layout params.
        fit(activity.findViewById(statusBarId), PixelUtils.getStatusBarHeight(activity));
        fit(activity.findViewById(navBarId), PixelUtils.getNavigationBarHeight(activity));
    }

    private static void fit(View view, int height) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
