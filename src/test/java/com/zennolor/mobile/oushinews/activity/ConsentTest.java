/*
 * Covers the consent panel on the splash screen with no backend started. Agreeing stores isArgee
 * and starts the countdown to home. A panel left unanswered across a pause and resume starts no
 * countdown. Cancelling closes the app, and a stored agreement skips the panel and starts push.
 */
package com.zennolor.mobile.oushinews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zennolor.mobile.oushinews.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import spa.lyh.cn.lib_utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void noBackend() {
        // These tests start no backend; the address points at port 1 on loopback instead.
        System.setProperty("oushinews.backend", "http://127.0.0.1:1");
    }

    /**
     * Reads the stored agreement, which is false when it was never saved.
     */
    private static boolean agreed() {
        return SPUtils.getBoolean("isArgee", false, RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstLaunchAsksAndAgreeGoesOnToTheCountdownThenHome() {
        Device device = new Device().launch();
        assertEquals(View.VISIBLE, device.find("manual_area").getVisibility());
        assertTrue(((TextView) device.find("plz_argee")).getText().toString().contains("《隐私政策》"));

        device.tap("agree");
        assertTrue(agreed());
        assertEquals(View.GONE, device.top().findViewById(com.zennolor.mobile.oushinews.R.id.manual_area).getVisibility());
        // A single digit before the skip label shows that the countdown is running.
        assertTrue(((TextView) device.find("count_down")).getText().toString().matches("\\d 跳过"));

        device.waitSeconds(4);
        assertEquals(NewMainActivity.class, device.top().getClass());
    }

    @Test
    public void returningToTheUnansweredPanelStartsNoCountdown() {
        Device device = new Device().launch();
        Activity splash = device.top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Drives the splash through a full stop and restart by hand. The panel is still unanswered
        // when it resumes, so no countdown may start, and the splash must still be on top after
        // four seconds.
        instrumentation.callActivityOnPause(splash);
        instrumentation.callActivityOnStop(splash);
        instrumentation.callActivityOnRestart(splash);
        instrumentation.callActivityOnStart(splash);
        instrumentation.callActivityOnResume(splash);
        device.waitSeconds(4);
        assertEquals(SplashActivity.class, device.top().getClass());
        assertFalse(agreed());
    }

    @Test
    public void cancelClosesTheAppWithoutConsent() {
        Device device = new Device().launch();
        device.tap("cancel");
        // A null top activity means no activity is left open.
        assertNull(device.top());
        assertFalse(agreed());
    }

    @Test
    public void laterLaunchSkipsThePanelAndStartsPush() {
        SPUtils.putBoolean("isArgee", true, RuntimeEnvironment.getApplication());
        Device device = new Device().launch();
        assertEquals(View.GONE, device.top().findViewById(com.zennolor.mobile.oushinews.R.id.manual_area).getVisibility());
        // JPushInterface.initialized is the flag checked to see that push was set up during
        // launch.
        assertTrue(JPushInterface.initialized);
        device.waitSeconds(4);
        assertEquals(NewMainActivity.class, device.top().getClass());
    }
}
