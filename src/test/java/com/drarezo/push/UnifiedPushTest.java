/*
 * Checks how UnifiedPush picks a push client from the device manufacturer, and what it reports
 * after initContext and register. Each test starts and ends with UnifiedPush.INSTANCE cleared, so
 * getInstance builds a new object and no earlier configuration or account carries over. A register
 * result arrives as a broadcast rather than a return value. awaitCommand finds it by idling the
 * main looper and scanning the application's sent broadcasts until one with the command-result
 * action and the wanted command code appears.
 */
package com.drarezo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarezo.push.core.PushConfig;
import com.drarezo.push.core.UnifiedPush;
import com.drarezo.push.core.UnifiedPushDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

/**
 * UnifiedPush picks the vendor client for the ROM and reports register results.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedPushTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton before each test makes initContext run on a new object rather
        // than on one an earlier test already configured with another manufacturer or key.
        UnifiedPush.INSTANCE = null;
    }

    private PushConfig.Builder config() {
        // Every test sets the url, secret and app key. The JPush app key is added only in the test
        // that needs a JPush registration id on register-free init.
        return new PushConfig.Builder().setUrl("http://localhost:9/push/").setSecret("s").setAppKey("k");
    }

    private Intent awaitCommand(int command) throws InterruptedException {
        // Polls for at most 20 seconds of wall-clock time, then gives up with an AssertionError
        // that names the command.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            // Idling first lets broadcasts posted to the main looper be sent before the list is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // getBroadcastIntents holds every broadcast sent so far, so each pass rescans the
            // whole list. The first intent with the result action and a matching command code is
            // returned.
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent) {
                if (UnifiedPushDispatcher.ACTION_COMMAND_RESULT.equals(intent.getAction())
                        && intent.getIntExtra(UnifiedPushDispatcher.EXTRA_COMMAND, -1) == command) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no command result " + command);
    }

    @After
    public void releasePush() {
        UnifiedPush.INSTANCE = null;
    }

    @Test
    public void plainRomUsesJPushAndItsRegistrationId() {
        UnifiedPush push = UnifiedPush.getInstance();
        push.initContext(app, config().setJpushAppKey("jk").build());
        // With no manufacturer override and the JPush key set, the registration id is the package
        // name with the jpush- prefix.
        assertEquals("jpush-" + app.getPackageName(), push.getRegistrationID());
    }

    @Test
    public void vivoRomFallsBackToJPush() {
        ShadowBuild.setManufacturer("vivo");
        UnifiedPush push = UnifiedPush.getInstance();
        // No JPush key is set here, yet initContext succeeds and the id is still built. The
        // missing key only fails on register, as jpushRegisterWithoutAppKeyThrows shows.
        push.initContext(app, config().build());
        assertEquals("jpush-" + app.getPackageName(), push.getRegistrationID());
    }

    @Test
    public void emuiRomUsesHmsWhichReportsAMissingAppId() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        UnifiedPush push = UnifiedPush.getInstance();
        push.initContext(app, config().build());
        // HMS has no registration id of its own
        assertNull(push.getRegistrationID());
        push.register("zhangsan", "imToken", "zh");
        Intent result = awaitCommand(2021);
        assertEquals(400, result.getIntExtra(UnifiedPushDispatcher.EXTRA_STATUS, 0));
        assertTrue(result.getStringExtra(UnifiedPushDispatcher.EXTRA_MESSAGE).contains("app_id"));
        // The account is recorded even though the result broadcast carried status 400.
        assertEquals("zhangsan", push.getAccount());
    }

    @Test
    public void jpushRegisterWithoutAppKeyThrows() {
        UnifiedPush push = UnifiedPush.getInstance();
        push.initContext(app, config().build());
        try {
            // Without a JPush app key, register fails synchronously with IllegalArgumentException,
            // whose message names JPUSH_APP_KEY.
            push.register("zhangsan", null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("JPUSH_APP_KEY"));
        }
    }

    @Test
    public void bindBeforeInitIsDropped() {
        // bind runs while no instance has been initialised. The instance obtained afterwards still
        // has a null token, so the early token is not kept.
        UnifiedPush.Companion.bind("t1");
        assertNull(UnifiedPush.getInstance().getToken());
    }
}
