/* Stand-in for the JPush client, which cannot be had here: it records what the app asks of push. */
package cn.jpush.android.listener;

import android.content.Context;
import android.view.View;

public interface FloatCallback {
    void onViewAttached(Context context, View view);
}
