/*
 * Checks module sync against a stub server started fresh for each test. setUp maps a token to a
 * user and clears the static database helper and DAO so they are built again for this test's
 * application. It then initialises the SDK with the stub's URL. The first test signs in, adds two
 * modules to the stub's store and syncs twice, changing the store in between. The second test
 * clears the access token and expects the sync to fail with the server's error code.
 */
package com.drarezo.mam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.database.MamOpenHelper;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.http.error.McHttpException;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.ConnectStubServer;

/**
 * The module store's list reaches the module database with its update and deprecation state.
 */
@RunWith(RobolectricTestRunner.class)
public class MamSdkTest {
    private ConnectStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ConnectStubServer.start();
        server.addUser("zhangsan", "123456", "10001", "Zhang San");
        server.tokens.put("T-mam", "zhangsan");
        app = RuntimeEnvironment.getApplication();
        // Cleared before init so the next lookup builds a helper and DAO for this test's
        // application instead of reusing earlier ones.
        MamOpenHelper.helper = null;
        ModuleDao.instance = null;
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moduleListIsStoredWithUpdateAndDeprecationState() throws Exception {
        MamSdk.refresh("10001", "T-mam", "zhangsan", "pwd");
        server.platform.addModule("com.app.mail", "Mail", "1.0", "Office");
        server.platform.addModule("com.app.news", "News", "2.0", "Office");
        // blockingFirst waits for the sync's first emission, the list it stored.
        List<ModuleInfo> stored = MapSDK.syncModules().blockingFirst();
        assertEquals(2, stored.size());
        ModuleDao dao = ModuleDao.getInstance(app);
        assertEquals("1.0", dao.queryForIdentifier("com.app.mail").getVersion());

        // a new build keeps the replaced version; a module the store drops is deprecated
        JsonObject mail = server.platform.modules.get("com.app.mail");
        // Raising both version and build number turns this into an update. Removing the other
        // module makes it one the store dropped.
        mail.addProperty("version", "1.1");
        mail.addProperty("buildNo", "1.1");
        server.platform.modules.remove("com.app.news");
        MapSDK.syncModules().blockingFirst();
        ModuleInfo updated = dao.queryForIdentifier("com.app.mail");
        assertEquals("1.1", updated.getVersion());
        assertEquals("1.0", updated.getOldVersion());
        // A module missing from the second sync stays in the database, marked deprecated rather
        // than deleted.
        assertTrue(dao.queryForIdentifier("com.app.news").isDeprecated());
        // Two modules share the category, yet the query returns one: the deprecated module is left
        // out.
        assertEquals(1, dao.queryForCategoryName("Office").size());
    }

    @Test
    public void withoutTheStoreTokenTheListIsRefused() {
        MamSdk.clearAccessToken();
        // After clearing, the token's update time reads 0.
        assertEquals(0, MamSdk.accessTokenUpdateTime());
        try {
            MapSDK.syncModules().blockingFirst();
            // Reached only if the sync succeeds, which fails the test.
            fail();
        } catch (McHttpException e) {
            // The refusal surfaces as the SDK's HTTP exception carrying the server's error code.
            assertEquals(40001, e.getErrorCode());
        }
    }
}
