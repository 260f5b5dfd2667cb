/*
 * Checks that starting the app under Robolectric makes the manifest's application the running one.
 * It also checks that start-up leaves a non-empty device id in preferences, the same value the app
 * hands out through getDeviceIds(), and a first-boot flag set to true.
 */
package com.zennolor.mobile.oushinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zennolor.mobile.oushinews.global.OushinetNewsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import spa.lyh.cn.lib_utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationStartsFromTheManifestAndStoresADeviceId() {
        OushinetNewsApp app = OushinetNewsApp.getInstance();
        assertNotNull(app);
        // Identity comparison: the singleton must be the very object Robolectric built, not a
        // second instance.
        assertTrue(RuntimeEnvironment.getApplication() == app);
        assertFalse(SPUtils.getString("deviceId", "", app).isEmpty());
        assertEquals(SPUtils.getString("deviceId", "", app), app.getDeviceIds());
        assertTrue(SPUtils.getBoolean("is_first_boot", false, app));
    }
}
