/*
 * Checks that the application built from the manifest is ConnectApplication. It must be registered
 * as both its own and BaseApplication's instance, with locale, preferences and process cache
 * ready. A saved host setting must steer the gateway URLs.
 */
package com.branoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.drarezo.base.BaseApplication;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.McPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Android host creates ConnectApplication from the manifest and its onCreate sets up
 * the foundation.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectApplicationTest {

    @Test
    public void hostCreatesConnectApplicationWithItsFoundation() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ConnectApplication);
        // assertSame, not equality: both static accessors must hand back the very object
        // Robolectric created.
        assertSame(app, ConnectApplication.getInstance());
        assertSame(app, BaseApplication.getInstance());
        // the saved locale is applied, preferences are open
        assertNotNull(ConnectApplication.getInstance().getLocaleContext());
        // Written through McPreferences and read back through the default MMKV store, so both must
        // reach one store.
        McPreferences.getDefault().putString("p1_probe", "v");
        assertEquals("v", MMKVExtension.defaultMMKV().getString("p1_probe", null));
        // the process cache lives in McLifecycleProvider
        assertNotNull(ConnectApplication.getInstance().getBundle());
    }

    @Test
    public void hostSettingPointsTheGatewayAtThisMachine() {
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/", BuildConfigHelper.baseHost());
        assertEquals("127.0.0.1", BuildConfigHelper.imMsgHost());
    }
}
