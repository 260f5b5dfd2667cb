package com.zennolor.mobile.oushinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zennolor.mobile.oushinews.entity.News;
import com.zennolor.mobile.oushinews.global.OushinetNewsApp;
import com.zennolor.mobile.oushinews.util.SharedPreUtil;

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
        assertTrue(RuntimeEnvironment.getApplication() == app);
        assertFalse(SPUtils.getString("deviceId", "", app).isEmpty());
        assertEquals(SPUtils.getString("deviceId", "", app), app.getDeviceIds());
    }

    @Test
    public void favouritesRoundTrip() {
        OushinetNewsApp app = OushinetNewsApp.getInstance();
        News first = new News();
        first.setContentId(11);
        first.setContentTitle("first");
        News second = new News();
        second.setContentId(12);
        second.setContentTitle("second");
        app.setCollect(first);
        app.setCollect(second);
        SharedPreUtil.setBoolean("11", true);
        assertEquals(2, app.getCollect().size());
        assertEquals("second", app.getCollect().get(1).getContentTitle());

        app.deleteCollect(0);
        assertEquals(1, app.getCollect().size());
        assertEquals(12L, app.getCollect().get(0).getContentId());
        assertFalse(SharedPreUtil.getBoolean("11", true));
    }
}
