/*
 * Runs ModuleBean and ModuleHistoryDao against ConnectStubServer's module store. setUp seeds
 * zhangsan with the token T-mam and drops the cached database helper and DAO. It then initialises
 * MamSdk with the server as its API, refreshes it for that user and registers this object on
 * EventBus, so that progress events fill states. Each test lists a module on the server, fetches
 * it with getWidget, installs it and checks files, flags or failures.
 */
package com.branoro.map.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.branoro.common.sdk.util.URL;
import com.branoro.map.sdk.database.MamOpenHelper;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.mam.MamSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.ConnectStubServer;

/**
 * An H5 module is found in the store, installed from its bundle into its module folder and
 * counted when opened; its download is no longer listed once installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleBeanTest {
    private ConnectStubServer server;
    private Application app;
    /**
     * Holds the states of the progress events in the order they arrive; only the last one is
     * checked.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ConnectStubServer.start();
        server.addUser("zhangsan", "123456", "10001", "Zhang San");
        server.tokens.put("T-mam", "zhangsan");
        app = RuntimeEnvironment.getApplication();
        // Drops the helper and DAO instances held from an earlier test's application.
        MamOpenHelper.helper = null;
        ModuleDao.instance = null;
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init();
        MamSdk.refresh("10001", "T-mam", "zhangsan", "pwd");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(RefreshModuleProgressEvent event) {
        states.add(event.getState());
    }

    @Test
    public void moduleIsInstalledFromItsBundleAndCountedWhenOpened() throws Exception {
        server.lightApp.addModuleWithBundle("com.app.demo", "Demo", "1.0",
                Collections.singletonMap("index.html", "<html><title>Demo</title></html>"));
        ModuleBean bean = ModuleBean.getInstance(app);

        // getWidget asks the server by identifier. getData() holds the module, or null for an
        // unknown identifier, as the third test shows.
        ModuleInfo module = bean.getWidget("com.app.demo").blockingFirst().getData();
        assertNotNull(module);
        assertFalse(bean.isExits(module));

        // A true result from install comes with the bundle unpacked into the module folder.
        // index.html, read back as UTF-8, must equal the bundle entry exactly, and isExits turns
        // from false to true.
        assertTrue(bean.install(module));
        File index = new File(URL.getModulePath("com.app.demo"), "index.html");
        assertEquals("<html><title>Demo</title></html>",
                new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        assertTrue(bean.isExits(module));
        assertFalse(bean.getModuleByIdentifier("com.app.demo").isUpdatable());
        // Only the final progress state is checked, STATE_DONE, because the earlier ones depend on
        // how the download advances.
        assertEquals(RefreshModuleProgressEvent.STATE_DONE, (int) states.get(states.size() - 1));

        ModuleHistoryDao history = ModuleHistoryDao.getInstance(app);
        // increaseCount returns the new open count: 1 after the first open, 2 after the second.
        assertEquals(1, history.increaseCount(module));
        assertEquals(2, history.increaseCount(module));
    }

    @Test
    public void anInstalledModulesDownloadIsNoLongerRunning() throws Exception {
        server.lightApp.addModuleWithBundle("com.app.done", "Done", "1.0", Collections.singletonMap("index.html", "<html></html>"));
        ModuleBean bean = ModuleBean.getInstance(app);
        assertTrue(bean.install(bean.getWidget("com.app.done").blockingFirst().getData()));
        // Once the install has finished, MamSdk reports no download task left.
        assertFalse(MamSdk.hasDownloadTask());
    }

    @Test
    public void unknownModuleGivesNoModuleAndMissingBundleFails() throws Exception {
        ModuleBean bean = ModuleBean.getInstance(app);
        // An unknown identifier yields a result whose data is null rather than an error.
        assertNull(bean.getWidget("com.app.none").blockingFirst().getData());

        server.platform.addModule("com.app.nobundle", "No bundle", "1.0", "Office")
                .addProperty("bundle", server.httpBaseUrl() + "mam/v5/app/bundle/missing.zip");
        ModuleInfo module = bean.getWidget("com.app.nobundle").blockingFirst().getData();
        try {
            bean.install(module);
            fail();
        } catch (IOException expected) {
            assertFalse(bean.isExits(module));
        }
    }
}
