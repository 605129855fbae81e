/*
 * Checks the caller-ID card by sending phone-state broadcasts to the app under Robolectric. setUp
 * seeds the stub with zhangsan, who logs in, and lisi, who has a phone number and a department; it
 * loads lisi into the local directory and grants the phone permissions. Each test starts a Host
 * screen, turns the reminder on through IncomingCallFragment, sends RINGING, OFFHOOK or IDLE
 * broadcasts with a number, and then looks for the card among the windows the shadow window
 * manager holds and among the shadow notifications. tearDown switches the reminder off before
 * logging out and stopping the stub.
 */
package com.drarezo.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.database.helper.OrgDatabaseHelper;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.drarezo.contacts.call.IncomingCallFragment;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucHelper;
import com.drarezo.muc.core.db.MucDbHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.ConnectStubServer;

/**
 * The caller-ID reminder shows who is calling when the number is in the directory.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallReceiverTest {
    /**
     * A fresh stub per test, started in setUp and stopped in tearDown.
     */
    private ConnectStubServer server;
    private Application app;

    /** A screen of the app (the main screen attaches the reminder). */
    public static class Host extends McBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // setTheme has to come before super.onCreate to apply to the window the superclass
            // sets up; the AppCompat theme keeps the AppCompat-based screen from failing there.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Sets a private static field to null by reflection; a wrong field name throws
     * NoSuchFieldException and so fails setUp.
     */
    private static void clearStatic(Class<?> clazz, String field) throws Exception {
        java.lang.reflect.Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Uses a 20000 ms timeout.
     */
    private static void waitFor(BooleanSupplier condition) {
        waitFor(20000, condition);
    }

    /**
     * Spins without sleeping, idling the main looper and yielding each round. On timeout it does
     * not throw: it stops polling, idles once more and returns, so the caller's assertion decides.
     * The negative tests rely on this, waiting 5000 ms for a card that must not appear.
     */
    private static void waitFor(long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = ConnectStubServer.start();
        server.addUser("zhangsan", "123456", "10001", "Zhang San");
        // Only lisi gets a phone number; the ringing tests use it, and 13900000000 matches nobody.
        server.addUser("lisi", "123456", "10002", "Li Si").tel = "13800001111";
        server.platform.addDept("d1", "Head Office", null);
        server.platform.putUserInDept("lisi", "d1", "Manager");
        app = RuntimeEnvironment.getApplication();
        MMKVExtension.Companion.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl());
        MucSdk.INSTANCE = null;
        clearStatic(MucDbHelper.class, "helper");
        MucHelper.release();
        // The org DAO and database helper are cleared too, so lisi is loaded into a directory
        // opened for this test rather than into one an earlier test left.
        clearStatic(OrgDaoFactory.class, "userDao");
        clearStatic(OrgDatabaseHelper.class, "helper");
        Organization.instance = null;
        // MucSdk is initialised explicitly, with the app key and the base host from
        // BuildConfigHelper for both host fields.
        MucOption option = new MucOption();
        option.appKey = BuildConfigHelper.appKey();
        option.serverHost = BuildConfigHelper.baseHost();
        option.host = BuildConfigHelper.baseHost();
        MucSdk.init(app, option);
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst());
        // Polls canLogin until it is true; like every wait here, it does not fail on timeout.
        waitFor(MucSdk::canLogin);
        // lisi is in the directory the app keeps
        Organization.getInstance(app).getUser(OrgRequestHeaderBuilder.max(), "lisi", null).blockingFirst();
        // Both phone permissions are granted before any broadcast is sent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
    }

    @After
    public void tearDown() {
        // The reminder is switched off first; isEnableCallReminder shows the state outlives the
        // host screen, so it would otherwise be on at the start of a later test.
        IncomingCallFragment.disableCallReminder();
        com.drarezo.im.LoginSyncKt.disconnectIm();
        server.stop();
    }

    /**
     * Sends the platform's phone-state broadcast with the state and number extras, where number
     * may be null as for IDLE, then idles the main looper so the receivers have run before the
     * caller checks.
     */
    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The caller card among the windows shown (the host screen is one too), or null. */
    private View card() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.profile_name) != null) return v;
        }
        return null;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void ringingFromADirectoryNumberShowsTheCallerUntilAnswered() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        IncomingCallFragment.enableCallReminder(host, true);
        assertTrue(IncomingCallFragment.isEnableCallReminder(host));

        // The number is lisi's tel, so the card should show his directory entry.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800001111");
        waitFor(() -> card() != null);
        View card = card();
        assertEquals("Li Si", ((TextView) card.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("Head Office", ((TextView) card.findViewById(R.id.profile_position)).getText().toString());
        // Exactly one notification goes with the card while the phone rings.
        assertEquals(1, notifications().size());

        // OFFHOOK, the call answered, removes both the card and its notification within the
        // broadcast's own looper idle, with no further wait.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "13800001111");
        assertEquals(null, card());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void unknownNumberOrReminderOffShowsNothing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        IncomingCallFragment.enableCallReminder(host, true);
        // The number belongs to nobody; after 5000 ms of polling the card must still be absent.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13900000000");
        waitFor(5000, () -> card() != null);
        assertEquals(null, card());
        // IDLE ends that call before the reminder is switched off.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        IncomingCallFragment.disableCallReminder();
        assertFalse(IncomingCallFragment.isEnableCallReminder(host));
        // With the reminder off, even lisi's known number shows nothing.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800001111");
        waitFor(5000, () -> card() != null);
        assertEquals(null, card());
    }

    @Test
    public void ringingFromANumberOnlyTheServerKnowsShowsTheCaller() {
        // wangwu is added on the stub only after setUp loaded lisi into the local directory, so
        // his name on the card has to come from the server.
        server.addUser("wangwu", "123456", "10003", "Wang Wu").tel = "13800002222";
        server.platform.putUserInDept("wangwu", "d1", "Clerk");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        IncomingCallFragment.enableCallReminder(host, true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800002222");
        waitFor(() -> card() != null);
        assertEquals("Wang Wu", ((TextView) card().findViewById(R.id.profile_name)).getText().toString());
    }
}
