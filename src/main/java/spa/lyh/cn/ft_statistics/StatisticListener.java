/*
 * Lifecycle callbacks that log, at each pause, how long the Activity was in the foreground, under
 * the tag statistics; they act only once registered on the Application.
 */
package spa.lyh.cn.ft_statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * 页面埋点: 记下每个页面在前台停留的时间
 */
public class StatisticListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by every Activity; each pause is measured from the latest resume.
     */
    private long resumedAt;

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Resumed at 1000 ms and paused at 4500 ms logs MainActivity 3500ms.
        Log.d("statistics", activity.getClass().getSimpleName() + " " + (System.currentTimeMillis() - resumedAt) + "ms");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
