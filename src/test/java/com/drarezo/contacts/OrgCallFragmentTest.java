/*
 * Exercises the call sheet that OrgCallFragment shows for a contact. setUp seeds the stub with
 * zhangsan, who logs in, and lisi with a mobile number, clears the singletons and MxCallHelper's
 * cached access, then starts a Host screen. firstOption opens the sheet for lisi through the
 * static entry point and takes its first row from the McActionSheet that the headless fragment
 * hosts as a child. One test taps the mobile option and expects a dial intent; the other first
 * gives zhangsan a virtual number on the stub, so the tap binds the call on the server and a
 * confirm dialog leads to dialling the virtual number.
 */
package com.drarezo.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.McBaseActivity;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.database.helper.OrgDatabaseHelper;
import com.drarezo.MxCallHelper;
import com.drarezo.contacts.fragment.OrgCallFragment;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucHelper;
import com.drarezo.muc.core.db.MucDbHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.widget.dialog.McActionSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.server.ConnectStubServer;

/**
 * Calling a contact from the call sheet, directly or through a virtual number the server
 * grants.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgCallFragmentTest {
    /**
     * A fresh stub per test, started in setUp and stopped in tearDown.
     */
    private ConnectStubServer server;
    /**
     * The screen every test opens the sheet on, started at the end of setUp once the login has
     * gone through.
     */
    private Host activity;

    /** A screen of the app to show the sheet on. */
    public static class Host extends McBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // setTheme must precede super.onCreate to apply to the window the superclass sets up.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Sets a private static field to null by reflection; a wrong field name throws and fails
     * setUp.
     */
    private static void clearStatic(Class<?> clazz, String field) throws Exception {
        java.lang.reflect.Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Polls for up to 20000 ms, running the main looper each round, and returns silently on
     * timeout; firstOption follows it with assertNotNull so that a sheet that never shows fails
     * with a message.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
        // lisi's tel is the number the Mobile option shows and dials.
        server.addUser("lisi", "123456", "10002", "Li Si").tel = "13800001111";
        server.platform.addDept("d1", "Head Office", null);
        server.platform.putUserInDept("lisi", "d1", "Manager");
        Application app = RuntimeEnvironment.getApplication();
        MMKVExtension.Companion.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl());
        MucSdk.INSTANCE = null;
        clearStatic(MucDbHelper.class, "helper");
        MucHelper.release();
        clearStatic(OrgDaoFactory.class, "userDao");
        clearStatic(OrgDatabaseHelper.class, "helper");
        Organization.instance = null;
        // Clears whatever access MxCallHelper holds, so an earlier test's answer does not decide
        // whether a virtual number applies here.
        MxCallHelper.clearUserAccess();
        MucOption option = new MucOption();
        option.appKey = BuildConfigHelper.appKey();
        option.serverHost = BuildConfigHelper.baseHost();
        option.host = BuildConfigHelper.baseHost();
        MucSdk.init(app, option);
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst());
        waitFor(MucSdk::canLogin);
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        com.drarezo.im.LoginSyncKt.disconnectIm();
        server.stop();
    }

    /** Opens the call sheet for lisi and returns its first option's row once it shows. */
    private TextView firstOption() {
        // The sheet appears asynchronously: OrgCallFragment is found by its TAG, the McActionSheet
        // by its own TAG among that fragment's children, and the wait ends only once the sheet's
        // view exists.
        OrgCallFragment.showCallActionSheet(activity, "lisi", null);
        // A one-element array lets the lambda hand the sheet out, since a Java lambda can capture
        // only effectively final locals.
        McActionSheet[] sheet = new McActionSheet[1];
        waitFor(() -> {
            OrgCallFragment f = (OrgCallFragment) activity.getSupportFragmentManager().findFragmentByTag(OrgCallFragment.TAG);
            sheet[0] = f == null ? null : (McActionSheet) f.getChildFragmentManager().findFragmentByTag(McActionSheet.TAG);
            return sheet[0] != null && sheet[0].getView() != null;
        });
        assertNotNull("the call sheet shows", sheet[0]);
        // The sheet's root view is the RecyclerView; measuring and laying it out into 1000x1000
        // binds its rows, so child 0 is the first option.
        RecyclerView list = (RecyclerView) sheet[0].getView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return (TextView) list.getChildAt(0).findViewById(com.branoro.connect.R.id.tv_option);
    }

    @Test
    public void mobileOptionDialsTheNumber() {
        TextView option = firstOption();
        assertEquals("Mobile 13800001111", option.getText().toString());
        option.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click started an ACTION_DIAL intent, which opens the dialler with the number filled
        // in rather than placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());
        // the headless fragment leaves once a number is picked
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(OrgCallFragment.TAG));
    }

    @Test
    public void withVirtualNumberAccessTheCallGoesThroughTheBoundNumber() {
        // Set before the sheet opens, so its options are built knowing zhangsan has the virtual
        // number 95000123.
        server.contacts.virtualNumbers.put("zhangsan", "95000123");
        TextView option = firstOption();
        assertTrue(option.getText().toString().endsWith("(virtual number)"));
        option.performClick();
        // The tap first has the stub bind the call; by the time the AlertDialog shows, the stub
        // has recorded lisi as zhangsan's bound callee.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("lisi", server.contacts.boundCalls.get("zhangsan"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming dials the virtual number, not lisi's mobile.
        assertEquals("tel:95000123", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
