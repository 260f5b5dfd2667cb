package com.zennolor.mobile.oushinews;

import com.zennolor.mobile.oushinews.activity.NewMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import spa.lyh.cn.lib_utils.SPUtils;

/** Tests of the app's jobs against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected Backend backend;
    protected Device device;

    @Before
    public void startBackend() throws Exception {
        // Each test is a new start of the app: statics that a process would lose go too.
        java.lang.reflect.Field epaper = com.zennolor.mobile.oushinews.fragments.NewsPaperFirstFragment.class.getDeclaredField("instance");
        epaper.setAccessible(true);
        epaper.set(null, null);
        backend = new Backend(0);
        System.setProperty("oushinews.backend", backend.start());
        device = new Device();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A user who agreed before opens the app and waits for home, closing the pop-up ad. */
    protected Device home() {
        SPUtils.putBoolean("isArgee", true, RuntimeEnvironment.getApplication());
        device.launch().waitSeconds(4);
        if (!(device.top() instanceof NewMainActivity)) {
            throw new AssertionError("not home: " + device.screen());
        }
        device.waitFor("ad_close", 8);
        device.tap("ad_close");
        return device;
    }

    /** Logs in from the drawer's header, as a user does, and comes back home. */
    protected Device login(String account, String password) {
        device.tap("title_lefttext").tap("iv_photo").type("et_mail", account).type("et_pwd", password).tap("bt_submit");
        return device.back();
    }
}
