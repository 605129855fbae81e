/*
 * Walks the organisation screen through its tree. setUp builds a two-level tree on the stub, with
 * Head Office holding zhangsan and its Research sub-department holding lisi, and logs zhangsan in.
 * The test opens OrganizationActivity on d1, taps rows found by row to descend into Research and
 * open lisi's card, then checks that goBack on the screen's fragment steps back to d1 once and
 * returns false when there is no level left above. row polls the list until a row with the wanted
 * name shows and fails with a message if none does.
 */
package com.drarezo.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.R;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.database.helper.OrgDatabaseHelper;
import com.drarezo.contacts.activity.OrganizationActivity;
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

import java.util.function.BooleanSupplier;

import stub.server.ConnectStubServer;

/**
 * Browsing the organisation tree from a department down to a person's card and back up.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationActivityTest {
    /**
     * A fresh stub per test, started in setUp and stopped in tearDown.
     */
    private ConnectStubServer server;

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
     * Polls for up to 20000 ms, running the main looper each round, and returns quietly on
     * timeout; row's assertNotNull turns a timeout into a failure.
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
        server.addUser("lisi", "123456", "10002", "Li Si");
        server.platform.addDept("d1", "Head Office", null);
        // Research's last argument is d1, the parent id, where Head Office's is null as the root.
        server.platform.addDept("d2", "Research", "d1");
        server.platform.putUserInDept("zhangsan", "d1", "Engineer");
        server.platform.putUserInDept("lisi", "d2", "Manager");
        Application app = RuntimeEnvironment.getApplication();
        MMKVExtension.Companion.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl());
        MucSdk.INSTANCE = null;
        clearStatic(MucDbHelper.class, "helper");
        MucHelper.release();
        clearStatic(OrgDaoFactory.class, "userDao");
        clearStatic(OrgDatabaseHelper.class, "helper");
        Organization.instance = null;
        MucOption option = new MucOption();
        option.appKey = BuildConfigHelper.appKey();
        option.serverHost = BuildConfigHelper.baseHost();
        option.host = BuildConfigHelper.baseHost();
        MucSdk.init(app, option);
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst());
        waitFor(MucSdk::canLogin);
    }

    @After
    public void tearDown() {
        com.drarezo.im.LoginSyncKt.disconnectIm();
        server.stop();
    }

    /**
     * Each round lays the list out into 1000x2000 so its rows are bound, then compares each
     * child's name text with name. Every child is expected to have an R.id.name TextView, since
     * the cast and getText are applied to each one without a check.
     */
    private View row(OrganizationActivity activity, String name) {
        // A one-element array carries the match out of the lambda, which can capture only
        // effectively final locals.
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (name.equals(((TextView) child.findViewById(R.id.name)).getText().toString())) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no row " + name, found[0]);
        return found[0];
    }

    @Test
    public void browseDownToAPersonsCardAndBackUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationActivity.class);
        // DEPART_ID_EXTRA set to d1 opens the tree at Head Office, whose rows are the Research
        // department and Zhang San.
        intent.putExtra(OrganizationActivity.DEPART_ID_EXTRA, "d1");
        OrganizationActivity activity = Robolectric.buildActivity(OrganizationActivity.class, intent).setup().get();

        // Each tap replaces the list's rows; row waits for the new level to be bound before
        // matching the next name.
        row(activity, "Research").performClick();
        row(activity, "Li Si").performClick();
        // Tapping a person starts V5VCardActivity with a uid extra instead of descending further.
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.drarezo.contacts.activity.V5VCardActivity", card.getComponent().getClassName());
        assertEquals("lisi", card.getStringExtra("uid"));

        // back steps up the tree before it closes the screen
        assertEquals(true, activity.mNewOrganizationFragment.goBack());
        // Back at d1, Zhang San's row is listed again.
        row(activity, "Zhang San");
        // At the department the screen opened on, goBack returns false, leaving the screen to
        // close.
        assertFalse(activity.mNewOrganizationFragment.goBack());
    }
}
