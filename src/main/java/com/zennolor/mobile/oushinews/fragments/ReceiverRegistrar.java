/*
 * Static helpers that call the given activity's three-argument registerReceiver with the caller's
 * flags and return its result. A fifth helper writes the display-cutout mode into window layout
 * params. Which registerReceiver overload runs is chosen at compile time from the argument's
 * static type, but all four do the same thing.
 */
package com.zennolor.mobile.oushinews.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.zennolor.mobile.oushinews.activity.ContentActivity;
import com.zennolor.mobile.oushinews.activity.NewMainActivity;
import com.zennolor.mobile.oushinews.activity.SettingActivity;

public final class ReceiverRegistrar {
    public static Intent registerReceiver(
            FragmentActivity activity,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int flags) {
        // The registerReceiver variant that takes flags exists from API 26. MainFragment calls
        // this helper only on API 33 and up.
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(ContentActivity contentActivity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return contentActivity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(NewMainActivity newMainActivity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return newMainActivity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(SettingActivity settingActivity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return settingActivity.registerReceiver(receiver, filter, flags);
    }

    public static void setCutoutMode(WindowManager.LayoutParams lp, int value) {
        // The layoutInDisplayCutoutMode field exists from API 28, so callers on older releases
        // must not reach this line.
        lp.layoutInDisplayCutoutMode = value;
    }
}
