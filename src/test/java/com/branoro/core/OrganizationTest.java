/*
 * Exercises Organization against a ConnectStubServer seeded with two users in a two-level tree,
 * with d2 under d1. setUp points the stored host at the server, drops singletons left by earlier
 * tests, initialises MucSdk and takes a new Organization. Most tests sign in through login()
 * first. Every call is read with blockingFirst, so results arrive, and errors are thrown, on the
 * test thread.
 */
package com.branoro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.database.helper.OrgDatabaseHelper;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.drarezo.http.error.McHttpException;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucHelper;
import com.drarezo.muc.core.db.MucDbHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.server.ConnectStubServer;

/**
 * The organisation directory over the replacement server, with the people kept in the org
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {
    private ConnectStubServer server;
    private Application app;
    private Organization org;

    /**
     * Uses reflection to set a private static field to null, dropping the instance held there. It
     * throws if the class has no field of that name.
     */
    private static void clearStatic(Class<?> clazz, String field) throws Exception {
        java.lang.reflect.Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        server = ConnectStubServer.start();
        // zhangsan sits in Research (d2) and lisi directly in Head Office (d1). So d1 has one
        // child department and one direct member, and the children and search checks below rely on
        // this.
        server.addUser("zhangsan", "123456", "10001", "Zhang San");
        server.addUser("lisi", "123456", "10002", "Li Si");
        server.platform.addDept("d1", "Head Office", null);
        server.platform.addDept("d2", "Research", "d1");
        server.platform.putUserInDept("zhangsan", "d2", "Engineer");
        server.platform.putUserInDept("lisi", "d1", "Manager");
        app = RuntimeEnvironment.getApplication();
        MMKVExtension.Companion.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl());
        // process-wide singletons of an earlier test's application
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
        // All the cached instances are cleared before this init and before getInstance, so both
        // are built for this test's application.
        MucSdk.init(app, option);
        org = Organization.getInstance(app);
    }

    @After
    public void tearDown() {
        com.drarezo.im.LoginSyncKt.disconnectIm();
        server.stop();
    }

    /**
     * Signs zhangsan in with a password and passes the result to MucSdk's listener, then spins for
     * up to 20 s until canLogin() is true. A timeout does not fail here; the later calls fail
     * instead.
     */
    private void login() {
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst());
        long end = System.currentTimeMillis() + 20000;
        while (!MucSdk.canLogin() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    @Test
    public void userIsFetchedStoredAndFoundInTheTree() throws Exception {
        login();
        // The fetched user carries d1's name as its department name and is also kept in the org
        // database, which the next two lines read back.
        OrganizationUser lisi = org.getUser(OrgRequestHeaderBuilder.max(), "lisi", null).blockingFirst();
        assertEquals("Li Si", lisi.getName());
        assertEquals("Head Office", lisi.getDepartmentname());
        // kept in the org database
        assertEquals("Li Si", org.getUsersByIds("lisi").get(0).getName());
        assertEquals("Manager", OrgDaoFactory.getUserDao(app).getUserFromCache("lisi", "").getPositionname());

        OrganizationDepart root = new OrganizationDepart();
        root.setId("d1");
        // d1's children list its department first and then its direct member: Research at index 0
        // and lisi at index 1. zhangsan belongs to d2, so he is not among them.
        List<OrganizationNode> children = org.getChildren(OrgRequestHeaderBuilder.min(), root).blockingFirst();
        assertEquals(2, children.size());
        assertTrue(children.get(0).isDepart());
        assertEquals("Research", children.get(0).getName());
        assertEquals("lisi", children.get(1).getId());

        // Searching d1 for "zhang" (page 1, size 20) finds zhangsan even though he sits in d2.
        // userCount for d1 likewise counts both users, 2.
        List<OrganizationUser> found = org.searchUser(OrgRequestHeaderBuilder.min(), "d1", "zhang", 1, 20).blockingFirst();
        assertEquals(1, found.size());
        assertEquals("10001", found.get(0).getEmpId());
        assertEquals(2, (int) org.userCount("d1").blockingFirst().getData());
    }

    @Test
    public void storedUserServesUntilItExpires() throws Exception {
        login();
        org.getUser(OrgRequestHeaderBuilder.min(), "lisi", null).blockingFirst();
        server.users.get("lisi").name = "Li Si (new)";
        // The stored copy is seconds old, well within 6 * 3600 * 1000 = 21,600,000 ms, so it comes
        // back with the old name. The plain min() request that follows reaches the server and
        // returns the changed name.
        OrganizationUser stored = org.getUser(OrgRequestHeaderBuilder.min().setExpireTime(6 * 3600 * 1000L), "lisi", null).blockingFirst();
        assertEquals("Li Si", stored.getName());
        OrganizationUser fresh = org.getUser(OrgRequestHeaderBuilder.min(), "lisi", null).blockingFirst();
        assertEquals("Li Si (new)", fresh.getName());
    }

    @Test
    public void unknownUserFailsAndNothingIsStored() {
        login();
        try {
            // blockingFirst rethrows the request's McHttpException. fail() runs only if a user
            // comes back.
            org.getUser(OrgRequestHeaderBuilder.min(), "nobody", null).blockingFirst();
            fail();
        } catch (McHttpException e) {
            assertEquals(61001, e.getErrorCode());
        }
        assertTrue(org.getUsersByIds("nobody").isEmpty());
    }

    @Test
    public void withoutSignInTheDirectoryRefuses() {
        try {
            // No login() has run, so the directory request fails with code 40001.
            org.getDepartments("d1").blockingFirst();
            fail();
        } catch (McHttpException e) {
            assertEquals(40001, e.getErrorCode());
        }
    }

    @Test
    public void failedFetchOfMeReachesNoGlobalErrorHandler() throws Exception {
        login();
        BlockingQueue<Throwable> unhandled = new LinkedBlockingQueue<>();
        // RxJava sends errors that no subscriber handles to this handler. It is reset in finally
        // so that later tests get the default handler back.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // The call is made without waiting. An empty 3 s poll shows that its failure for an
            // unknown user never reached the global handler.
            org.fetchMyOrganizationUser("nobody", null);
            assertNull(unhandled.poll(3, TimeUnit.SECONDS));
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
