/*
 * Shows a floating view as a window of its own through the WindowManager, on top of the shared
 * FloatBinding handling. createLayoutParams turns a FloatConfig into WindowManager.LayoutParams
 * and adds the parent view to the window manager in the same call. onAttached then passes that
 * parent view to the listener. The return value is either the params or an integer code, so
 * callers must check its type.
 */
package cn.jpush.android.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import cn.jpush.android.display.DisplayUtil;
import cn.jpush.android.layout.FloatConfig;
import cn.jpush.android.listener.FloatCallback;
import cn.jpush.android.logging.Logger;

public class NativeFloatBinding extends FloatBinding {

    NativeFloatBinding(FloatConfig config, FloatCallback callback) {
        super(config, callback);
    }

    /**
     * Does no setup here; the window is built and added in createLayoutParams.
     */
    @Override
    public void onReady(Context context) {

    }

    @Override
    public void onAttached(Context context) {
        // The base attach handling runs first; the listener is told only when both it and the
        // parent view exist.
        super.onAttached(context);
        View parentView = getParentView();
        if (floatListener != null && parentView != null) {
            floatListener.onViewAttached(context, parentView);
        }
    }

    @Override
    public Object createLayoutParams(Context context, FloatConfig layout, boolean withOverlayPermission, WindowManager windowManager, View parentView) {
        if (layout == null || context == null || parentView == null) {
            Logger.error("NativeFloatBindingWrapper","getLayoutParams unexpected exception occurred for param is null"
                    + ", layout:" + layout + ", context:" + context + ", view:" + parentView);
            // Any null argument gives the Integer 105 instead of params, and nothing is added to
            // the window manager.
            return 105;
        }
        try {
            // flags
            int flags = layout.getFlags();
            // The config's own flags are kept, and these three are ORed on top, so the config
            // cannot clear them.
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            // type
            int windowType = withOverlayPermission
                    ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                    : WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

            // The metrics are only logged and do not size the window.
            DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(context);
            int screenWidth = layout.getScreenWidth();
            int screenHeight = layout.getScreenHeight();

            int viewW = layout.getWidth();
            int viewH = layout.getHeight();
            int marginX = layout.getMarginX();
            int marginY = layout.getMarginY();

            int gravity = layout.getGravity();

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(viewW, viewH, windowType, flags, PixelFormat.TRANSPARENT);
            // The margins become x/y offsets, measured from the edge set by the gravity below.
            layoutParams.x = marginX;
            layoutParams.y = marginY;
            // Dimming takes effect only if the config's flags include FLAG_DIM_BEHIND.
            layoutParams.dimAmount = 0.3f;
            layoutParams.gravity = gravity;
            layoutParams.windowAnimations = 0;
            Logger.debug("NativeFloatBindingWrapper","[bottom float] parent view layout param, gravity: " + gravity +
                    ", marginX: " + marginX + ", marginY: " + marginY +
                    ", width: " + viewW + ", height: " + viewH +
                    ", screenW: " + displayMetrics.widthPixels + ", screenH: " + displayMetrics.heightPixels);
            // The view is added before the params are returned; if addView or any earlier step
            // throws, the method returns 106.
            windowManager.addView(parentView, layoutParams);
            return layoutParams;
        } catch (Throwable throwable) {
            Logger.error("NativeFloatBindingWrapper","[bottom float] [getLayoutParams] error." + throwable.getMessage());
        }
        return 106;
    }

}
