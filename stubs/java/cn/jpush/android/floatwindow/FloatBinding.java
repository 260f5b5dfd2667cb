/* Stand-in for the JPush client, which cannot be had here: it records what the app asks of push. */
package cn.jpush.android.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.layout.FloatConfig;
import cn.jpush.android.listener.FloatCallback;

public abstract class FloatBinding {
    protected final FloatConfig config;
    protected final FloatCallback floatListener;
    private View parentView;

    FloatBinding(FloatConfig config, FloatCallback callback) {
        this.config = config;
        this.floatListener = callback;
    }

    public abstract void onReady(Context context);

    public void onAttached(Context context) {
    }

    public View getParentView() {
        return parentView;
    }

    public abstract Object createLayoutParams(Context context, FloatConfig layout, boolean withOverlayPermission,
                                              WindowManager windowManager, View parentView);
}
