/*
 * Starts a stub server holding three users, all in root department d1, which has two child
 * departments. It points the app's host and IM port settings at that server and nulls process-wide
 * singletons, directly or by reflection. It then reruns the application start, signs in the first
 * user, and waits until login is possible and the organisation root has loaded. Each test opens
 * the chooser with an intent and clicks rows found by their displayed name. It then checks the
 * result code and extras, the selection set, or the local message store. tearDown destroys the
 * activity, disconnects IM and stops the server.
 */
package com.drarezo.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ConnectApplication;
import com.branoro.connect.R;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.database.helper.OrgDatabaseHelper;
import com.branoro.model.OrganizationDepart;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.utils.ConnectUtil;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucHelper;
import com.drarezo.muc.core.db.MucDbHelper;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stub.server.ConnectStubServer;

/**
 * The chooser as a light app's plugin opens it (action type 9), picking from the
 * organisation directory the replacement server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {
    /**
     * A new server is started in each setUp and stopped in tearDown.
     */
    private ConnectStubServer server;
    private Application app;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null until
     * a test opens one.
     */
    private ActivityController<ChooseActivity> controller;

    /**
     * Nulls a static field through reflection, past its private access; the first null is the
     * instance argument, which is ignored for a static field. It throws NoSuchFieldException if
     * the class has no field by that name.
     */
    private static void clearStatic(Class<?> clazz, String field) throws Exception {
        java.lang.reflect.Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Polls for up to 20 seconds, yielding between looper runs, and returns quietly on timeout, so
     * callers must assert afterwards (row does, through its found check). The last idle runs
     * anything still queued once the condition holds.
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
        server.addUser("wangwu", "123456", "10003", "Wang Wu");
        // d1 has no parent; d2 and d3 name d1 as their parent, and the department-mode test picks
        // from them.
        server.platform.addDept("d1", "Head Office", null);
        server.platform.addDept("d2", "Research", "d1");
        server.platform.addDept("d3", "Sales", "d1");
        server.platform.putUserInDept("zhangsan", "d1", "Engineer");
        server.platform.putUserInDept("lisi", "d1", "Manager");
        server.platform.putUserInDept("wangwu", "d1", "Clerk");
        app = RuntimeEnvironment.getApplication();
        // Points HTTP traffic at the stub server; the IM port is written below, and both are
        // written before onCreate runs.
        MMKVExtension.Companion.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl());
        // Clears SDK, database, organisation and sticker singletons so the onCreate and login
        // below build them again for this test's server.
        MucSdk.INSTANCE = null;
        clearStatic(MucDbHelper.class, "helper");
        MucHelper.release();
        clearStatic(OrgDaoFactory.class, "userDao");
        clearStatic(OrgDatabaseHelper.class, "helper");
        Organization.instance = null;
        StickerCore.sInstance = null;
        // the chooser's selection lives in a process-wide factory until its last activity is destroyed
        clearStatic(SelectedViewModel.SelectedViewModelFactory.class, "sInstance");
        MIMClient.clearData();
        // A zero last-throttle time means no earlier call counts toward the throttle.
        ConnectUtil.INSTANCE.setLastThrottleTimeMill(0);
        MMKVExtension.Companion.defaultMMKV().putString("poc_im_msg_port", String.valueOf(server.imPort()));
        // the app's start on these host settings; the login connects the IM and syncs the organisation
        ConnectApplication.getInstance().onCreate();
        // blockingFirst waits on this thread for the login's first result, which then goes to
        // handlerResultListener.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst());
        waitFor(MucSdk::canLogin);
        Organization org = Organization.getInstance(app);
        // The row lookups in the tests need the organisation root loaded first.
        waitFor(() -> org.getRoot() != null);
    }

    @After
    public void tearDown() {
        // The IM connection is dropped before the server it points at is stopped.
        if (controller != null) controller.pause().stop().destroy();
        com.drarezo.im.LoginSyncKt.disconnectIm();
        server.stop();
    }

    /**
     * Builds an intent for the chooser action with action type 9, then merges in the test's
     * extras, so a key in extras would replace the action type.
     */
    private ChooseActivity open(Intent extras) {
        Intent intent = new Intent("com.branoro.connect.ChooseActivity");
        intent.putExtra(ChooseActivity.ACTION_TYPE_EXTRA, 9);
        intent.putExtras(extras);
        return open(intent, 0);
    }

    /**
     * The int parameter only sets this overload apart from the one above, since both take an
     * Intent.
     */
    private ChooseActivity open(Intent intent, int unused) {
        controller = Robolectric.buildActivity(ChooseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The organisation page's row named name, once the page has loaded.
     */
    private View row(ChooseActivity activity, String name) {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            if (list == null) return false;
            // The list is measured and laid out on a 1000x2000 frame at each poll so it binds rows
            // as data arrives; only attached children are searched, so a row outside that frame is
            // never found.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Compares the full text of each row's name TextView; a row without that view
                // throws.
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
    public void singlePickReturnsTheUserFromTheDirectory() {
        Intent extras = new Intent();
        extras.putExtra("isSingle", true);
        ChooseActivity activity = open(extras);
        // The organisation entry opens the directory page, and the idle lets that page switch run.
        activity.findViewById(R.id.org_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // In single mode a row click alone ends the chooser; no OK button is pressed.
        row(activity, "Li Si").performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(result.getBooleanExtra("EXTRA_CHOOSE_RESULT", false));
        assertTrue(result.getStringExtra("EXTRA_CHOOSE_USER").contains("Li Si"));
        ArrayList<?> list = (ArrayList<?>) result.getSerializableExtra("EXTRA_CHOOSE_LIST");
        // The list's first item is keyed by the picked user's account.
        assertEquals("lisi", ((SelectedItem) list.get(0)).uniqueKey());
    }

    @Test
    public void departmentModePicksDepartmentsAndALimitOfOneReplacesThePick() {
        Intent extras = new Intent();
        extras.putExtra("chooseDepart", true);
        extras.putExtra(ChooseActivity.MAX_SELECTED_COUNT_EXTRA, 1);
        // This test opens the department list directly, with no organisation entry click;
        // department mode reports multiple even without forceMulti.
        ChooseActivity activity = open(extras);
        assertTrue(activity.isMultiple());

        row(activity, "Research").performClick();
        row(activity, "Sales").performClick();
        // With a limit of one the second tick replaces the first, so only d3, the later pick,
        // comes back.
        assertEquals(1, activity.getSelectedItemSet().size());
        assertTrue(activity.okBtn.isEnabled());
        activity.okBtn.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<?> depts = (ArrayList<?>) shadow.getResultIntent().getSerializableExtra("chooseDepart");
        assertEquals(1, depts.size());
        assertEquals("d3", ((OrganizationDepart) depts.get(0)).getId());
    }

    @Test
    public void multiPickKeepsToTheLimitAndLeavesOneselfOut() {
        Intent extras = new Intent();
        extras.putExtra("forceMulti", true);
        extras.putExtra(ChooseActivity.MAX_SELECTED_COUNT_EXTRA, 2);
        ChooseActivity activity = open(extras);
        activity.findViewById(R.id.org_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // canChooseOwn is off: the signed-in user can't be ticked
        row(activity, "Zhang San").performClick();
        // The set stays empty, so the OK button stays disabled.
        assertTrue(activity.getSelectedItemSet().isEmpty());
        assertFalse(activity.okBtn.isEnabled());

        row(activity, "Li Si").performClick();
        row(activity, "Wang Wu").performClick();
        assertEquals(2, activity.getSelectedItemSet().size());
        // The counter reads selected count over limit, here 2 of 2.
        assertEquals("2/2", activity.selectedCount.getText().toString());
        // a tick beyond the limit is refused, an untick is not
        row(activity, "Li Si").performClick();
        assertEquals(1, activity.getSelectedItemSet().size());
    }

    /**
     * Action type 18 (a group audio call's members, as the chat screen opens it): the
     * picked users go back as the JSON the chat screen reads.
     */
    @Test
    public void callMembersComeBackAsUidAppkeyJson() throws Exception {
        // Built with IntentBuilder instead of open(extras), so the action type is 18 rather than
        // 9.
        Intent intent = new ChooseActivity.IntentBuilder(app).actionType(18).forceMulti(true).sid("team|g1").get();
        ChooseActivity activity = open(intent, 0);
        activity.findViewById(R.id.org_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(activity, "Li Si").performClick();
        row(activity, "Wang Wu").performClick();
        activity.okBtn.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        org.json.JSONArray users = new org.json.JSONArray(shadow.getResultIntent().getStringExtra("uidAppkeyMapJson"));
        assertEquals(2, users.length());
        java.util.Set<String> accounts = new java.util.HashSet<>();
        for (int i = 0; i < users.length(); i++) accounts.add(users.getJSONObject(i).getString("account"));
        // Accounts are compared as sets, since the array's order isn't asserted.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("lisi", "wangwu")), accounts);
        assertTrue(activity.isFinishing());
    }

    /**
     * Action type 7 (a shared picture): the picture goes to the picked colleague's chat as a
     * chat picture, and the chooser closes.
     */
    @Test
    public void aSharedPictureIsSentToThePickedColleague() throws Exception {
        // An 8x8 PNG in the cache dir; only its file name is checked later, in the sent message's
        // body.
        java.io.File picture = new java.io.File(app.getCacheDir(), "shared-qr.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Single mode, so one row click picks the colleague and sends the picture.
        Intent intent = new ChooseActivity.IntentBuilder(app).actionType(7).isSingle(true)
                .qrCodePath(picture.getAbsolutePath()).get();
        ChooseActivity activity = open(intent, 0);
        activity.findViewById(R.id.org_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(activity, "Li Si").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sent message is read from the local store under the chat sid that the picked account
        // and the signed-in uid map to.
        String sid = com.drarezo.im.api.manager.ChatSessionManager.getInstance().getChatSid("lisi", MucSdk.uid());
        java.util.List<com.drarezo.im.api.model.IMMessage> sent = com.drarezo.im.api.manager.MessageDao.getInstance().query(sid, 10, 0);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getBody().contains("shared-qr.png"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
