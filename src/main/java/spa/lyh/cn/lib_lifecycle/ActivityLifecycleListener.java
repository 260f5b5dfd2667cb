/*
 * Keeps one static count of activities between onStart and onStop, which only moves once an
 * instance is registered with Application.registerActivityLifecycleCallbacks. Android starts the
 * incoming activity before stopping the outgoing one, so the count stays above 0 while the user
 * switches screens and reaches 0 when the app goes to the background.
 */
package spa.lyh.cn.lib_lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 数着已启动的 Activity, 据此判断应用是否在前台
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private static int started;

    public static boolean isApplicationVisible() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
