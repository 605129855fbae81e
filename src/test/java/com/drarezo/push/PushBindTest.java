/*
 * Checks that UnifiedPush sends the token a push vendor hands the app to the push endpoint of a
 * ConnectStubServer, tied to the account given to register. Each test resets the UnifiedPush
 * singleton and initialises it with the server's push/ URL. A token then arrives by calling the
 * app's JPush or MiPush receiver directly, as the vendor's service would. awaitBinding polls the
 * server's recorded bindings, idling the main looper between checks, until the alias holds the
 * expected token.
 */
package com.drarezo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.drarezo.push.core.PushConfig;
import com.drarezo.push.core.UnifiedPush;
import com.drarezo.push.jpush.JPushReceiver;
import com.drarezo.push.xiaomi.XiaomiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

import cn.jpush.android.api.CmdMessage;
import stub.server.ConnectStubServer;

/**
 * The vendor token reaches the app's own push server, bound to the account (JPush, MiPush).
 */
@RunWith(RobolectricTestRunner.class)
public class PushBindTest {
    private ConnectStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ConnectStubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Cleared before getInstance, so a new instance is built with this server's URL instead of
        // one left from an earlier test.
        UnifiedPush.INSTANCE = null;
        UnifiedPush.getInstance().initContext(app, new PushConfig.Builder()
                .setUrl(server.httpBaseUrl() + "push/").setSecret("s").setAppKey("k").setJpushAppKey("jk").build());
    }

    @After
    public void tearDown() {
        UnifiedPush.INSTANCE = null;
        server.stop();
    }

    /**
     * Returns the binding once its android.token equals token, checking every 50 ms for up to 20
     * seconds. An empty token is a valid target, as in the unbind test.
     */
    private JsonObject awaitBinding(String alias, String token) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            // Idles the main looper on each pass so that any work posted there can run between
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject b = server.platform.pushBindings.get(alias);
            // A binding for the alias with a different token does not count, so a test that
            // rebinds waits for the new value.
            if (b != null && token.equals(b.getAsJsonObject("android").get("token").getAsString())) {
                return b;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no binding for " + alias);
    }

    private void vendorToken(String token) {
        CmdMessage cmd = new CmdMessage();
        // The receiver reads this command result with the token carried in extra, next to a
        // platform value.
        cmd.cmd = 10000;
        cmd.extra = new Bundle();
        cmd.extra.putString("token", token);
        cmd.extra.putInt("platform", 2);
        // Called directly on a new receiver with the test's application, as the JPush service
        // would call it.
        new JPushReceiver().onCommandResult(app, cmd);
    }

    @Test
    public void vendorTokenIsBoundToTheAccount() throws Exception {
        UnifiedPush push = UnifiedPush.getInstance();
        // The account and language are registered before any token exists; the binding appears
        // only after vendorToken supplies one.
        push.register("zhangsan", "imToken", "zh");
        vendorToken("hw-token-1");
        JsonObject binding = awaitBinding("zhangsan", "hw-token-1");
        assertEquals("JPUSH", binding.getAsJsonObject("android").get("model").getAsString());
        assertEquals("zh", binding.get("lang").getAsString());
        // UnifiedPush also keeps the received token.
        assertEquals("hw-token-1", push.getToken());
    }

    @Test
    public void unbindSendsTheLastTokenAsCurrentToken() throws Exception {
        UnifiedPush push = UnifiedPush.getInstance();
        push.register("lisi", null, null);
        vendorToken("t-old");
        awaitBinding("lisi", "t-old");
        // bind(null) unbinds: the alias's record stays on the server, its token becomes empty, and
        // the previous token is sent as cur_token.
        UnifiedPush.Companion.bind(null);
        JsonObject binding = awaitBinding("lisi", "");
        assertNotNull(binding.getAsJsonObject("android").get("cur_token"));
        assertEquals("t-old", binding.getAsJsonObject("android").get("cur_token").getAsString());
        assertTrue(server.platform.pushBindings.containsKey("lisi"));
    }

    @Test
    public void onMiuiTheMiPushRegistrationIdIsBound() throws Exception {
        // Set before a fresh instance is made, which sends the registration to MiPush, as
        // registeredAppId below shows.
        ShadowBuild.setManufacturer("Xiaomi");
        UnifiedPush.INSTANCE = null;
        UnifiedPush push = UnifiedPush.getInstance();
        push.initContext(app, new PushConfig.Builder().setUrl(server.httpBaseUrl() + "push/").setSecret("s").setAppKey("k")
                .setXiaomiAppId("mi-id").setXiaomiAppKey("mi-key").build());
        push.register("zhangsan", "imToken", "zh");
        // MiPushClient exposes the app id it was registered with, taken from setXiaomiAppId.
        assertEquals("mi-id", MiPushClient.registeredAppId);
        // the MiPush service answers the registration through the app's receiver
        new XiaomiPushReceiver().onReceiveRegisterResult(app,
                new MiPushCommandMessage("register", Collections.singletonList("mi-reg-1"), 0, null));
        // The registration id from the receiver is bound as the token, with model XIAOMI.
        JsonObject binding = awaitBinding("zhangsan", "mi-reg-1");
        assertEquals("XIAOMI", binding.getAsJsonObject("android").get("model").getAsString());
    }
}
