/*
 * Drives V5SearchActivity against a ConnectStubServer seeded with two users in one department,
 * signed in as zhangsan through MucSdk. setUp stores the server's base URL under the host key and
 * resets the static singletons of the MUC and organisation stores. Only then does it initialise
 * MucSdk and log in, so each test syncs from this server into fresh stores. Each test types a
 * keyword and polls with waitFor, laying out the first pager page's list by hand, until the
 * expected row or the empty view appears.
 */
package com.drarezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.R;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.database.helper.OrgDatabaseHelper;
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
 * The global search finds a colleague in the organisation by a typed keyword, and the
 * result opens the contact card; a name nobody has shows the empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Started anew in setUp and stopped in tearDown, so each test has its own users and
     * department.
     */
    private ConnectStubServer server;

    /**
     * Nulls a static field through reflection, for singletons that offer no reset.
     * getDeclaredField throws if the name does not exist, which fails setUp.
     */
    private static void clearStatic(Class<?> clazz, String field) throws Exception {
        java.lang.reflect.Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Loops until the condition holds or 20 seconds pass, idling the main looper each round so
        // posted UI work runs. A timeout does not fail here, and the caller's following assertion
        // reports it.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // A final idle so work posted during the last round runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = ConnectStubServer.start();
        server.addUser("zhangsan", "123456", "10001", "Zhang San");
        server.addUser("lisi", "123456", "10002", "Li Si");
        server.platform.addDept("d1", "Head Office", null);
        server.platform.putUserInDept("zhangsan", "d1", "Engineer");
        server.platform.putUserInDept("lisi", "d1", "Manager");
        Application app = RuntimeEnvironment.getApplication();
        // Written before any of the SDK and database setup below runs.
        MMKVExtension.Companion.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl());
        // These singletons are reset before MucSdk.init so the MUC database helper, user DAO,
        // organisation helper and Organization are created again, not reused from an earlier test
        // in the same JVM.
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
        // The first result of pwdLogin is taken synchronously with blockingFirst and passed to
        // handlerResultListener. waitFor then idles the main looper until canLogin reports true.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst());
        waitFor(MucSdk::canLogin);
    }

    @After
    public void tearDown() {
        // The IM connection is dropped before the server it talks to is stopped.
        com.drarezo.im.LoginSyncKt.disconnectIm();
        server.stop();
    }

    @Test
    public void aTypedNameFindsTheColleagueAndOpensTheCard() {
        V5SearchActivity activity = Robolectric.buildActivity(V5SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V5SearchActivity.class)).setup().get();
        // The results for the typed text arrive later, hence the poll below rather than an
        // immediate check.
        activity.searchView.getEditText().setText("Li");

        // A one-element array lets the lambda hand the found row out, since Java lambdas capture
        // only effectively final locals.
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView list = activity.pagerAdapter.getItem(0).getView().findViewById(R.id.recycler_view);
            // The list is measured and laid out at 1000 by 2000 on every pass, so rows bound since
            // the last pass become children that getChildCount can see.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name);
                if (name != null && "Li Si".equals(name.getText().toString())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no result row for Li Si", row[0]);
        // The click on the found row must start the contact card screen with the user's uid as its
        // extra.
        row[0].performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.drarezo.contacts.activity.V5VCardActivity", card.getComponent().getClassName());
        assertEquals("lisi", card.getStringExtra("uid"));
    }

    @Test
    public void aNameWithADottedCapitalIShowsTheKeywordHighlighted() {
        // The user is added on the server after setUp's login, with a display name that starts
        // with a dotted capital I.
        server.addUser("ipek", "123456", "10003", "\u0130pek Su");
        server.platform.putUserInDept("ipek", "d1", "Engineer");
        V5SearchActivity activity = Robolectric.buildActivity(V5SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V5SearchActivity.class)).setup().get();
        activity.searchView.getEditText().setText("Su");

        TextView[] found = new TextView[1];
        waitFor(() -> {
            RecyclerView list = activity.pagerAdapter.getItem(0).getView().findViewById(R.id.recycler_view);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name);
                if (name != null && "\u0130pek Su".equals(name.getText().toString())) {
                    found[0] = name;
                    // The TextView itself is kept, because the assertions below read the spans on
                    // its text.
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no result row for \u0130pek Su", found[0]);
        Spanned text = (Spanned) found[0].getText();
        // Only the first ForegroundColorSpan is checked. Indexing into an empty array throws if
        // the name carries no highlight.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(5, text.getSpanStart(span));
        assertEquals(7, text.getSpanEnd(span));
    }

    @Test
    public void aNameNobodyHasShowsTheEmptyList() {
        V5SearchActivity activity = Robolectric.buildActivity(V5SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V5SearchActivity.class)).setup().get();
        // A keyword that matches neither seeded user.
        activity.searchView.getEditText().setText("Nobody");
        waitFor(() -> {
            View empty = activity.pagerAdapter.getItem(0).getView().findViewById(R.id.empty_view);
            // The wait is for the empty view to become visible, not for a row. The adapter is then
            // checked to hold no items at all.
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
        RecyclerView list = activity.pagerAdapter.getItem(0).getView().findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
