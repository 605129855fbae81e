/*
 * Drives the service-account screens under Robolectric against a ConnectStubServer seeded with 25
 * accounts, sn01 to sn25, each with its own welcome text. setUp resets the MucSdk singletons and
 * the service database helper, then initialises MucSdk and signs zhangsan in before every test.
 * Tests build activities, wait with waitFor until asynchronous results land, and read list rows
 * through row(). Pushes written straight into ServicePushDao feed the conversation, and
 * ServicePushDispatcher is called directly for scenes.
 */
package com.branoro.serviceno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.commonui.util.WebHelper;
import com.branoro.mika.rest.result.MikaScene;
import com.branoro.serviceno.adapter.ServiceListAdapter;
import com.branoro.serviceno.adapter.helper.SingleViewHolder;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.info.ServicePushInfo;
import com.branoro.serviceno.info.ServiceInfo;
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

import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.serviceno.push.ServicePushDispatcher;

import base.core.storage.dao.helper.ServiceDatabaseHelper;
import stub.server.ConnectStubServer;

/**
 * Service accounts browsed page by page and subscribed from the list (the conversation
 * opens with the welcome message), found by keyword and unsubscribed from the account's page.
 * The conversation shows each push in the cell of its kind; a scene action opens its page or
 * keeps the server's answer as a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceNoTest {
    private ConnectStubServer server;
    private Application app;

    /**
     * Alternates idling the main looper with yielding until the condition holds or 20 s pass. It
     * does not fail on a timeout; the caller's assertions do. The final idle runs tasks posted by
     * the last result.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures with unspecified specs (0) and lays the list out in a 1000 x 5000 box, so that
     * RecyclerView binds holders well down the list. It returns null for a position that was not
     * laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Before
    public void setUp() throws Exception {
        server = ConnectStubServer.start();
        server.addUser("zhangsan", "123456", "10001", "Zhang San");
        for (int i = 1; i <= 25; i++) {
            // "sn%02d" gives sn01 to sn25. Only sn07 gets a description, the one the keyword
            // search below matches.
            server.serviceNo.addService(String.format("sn%02d", i), "Service " + i, i == 7 ? "Travel booking" : "", "Welcome to service " + i);
        }
        app = RuntimeEnvironment.getApplication();
        MMKVExtension.Companion.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl());
        MucSdk.INSTANCE = null;
        java.lang.reflect.Field f = MucDbHelper.class.getDeclaredField("helper");
        f.setAccessible(true);
        f.set(null, null);
        MucHelper.release();
        // Closes the service database helper left from an earlier test before MucSdk is set up
        // again.
        ServiceDatabaseHelper.getHelper(app).close();
        MucOption option = new MucOption();
        option.appKey = BuildConfigHelper.appKey();
        option.serverHost = BuildConfigHelper.baseHost();
        option.host = BuildConfigHelper.baseHost();
        MucSdk.init(app, option);
        // Signs in with a password and passes the result to MucSdk's listener; waitFor then holds
        // until canLogin() is true.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst());
        waitFor(MucSdk::canLogin);
        MucSdk.saveLastUid(app, "zhangsan"); // as the login screen does
    }

    @After
    public void tearDown() {
        com.drarezo.im.LoginSyncKt.disconnectIm();
        server.stop();
    }

    @Test
    public void browseSubscribeAndReadTheWelcome() {
        ServiceAddActivity add = Robolectric.buildActivity(ServiceAddActivity.class).setup().get();
        // The first page fills the adapter to 21 items. Loading page 2 by hand brings it to 26 and
        // sets page to 2.
        waitFor(() -> add.serviceListAdapter.getItemCount() == 21);
        assertEquals(21, add.serviceListAdapter.getItemCount());
        add.handleData(2, false);
        waitFor(() -> add.serviceListAdapter.getItemCount() == 26);
        assertEquals(2, add.page);

        // Position 3 shows Service 3, so one extra item comes before the accounts. This fits
        // counts that are one above 20 and 25.
        ServiceListAdapter.Holder sn03 = (ServiceListAdapter.Holder) row(add.recycleView, 3);
        assertEquals("Service 3", sn03.name.getText().toString());
        sn03.button.performClick();
        // The list opens the conversation once subscribing finishes, so the started activity marks
        // the end of that round trip.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);

        // The subscription shows up on the server and locally through ServiceBean. The re-read
        // row's button now carries the subscribed label.
        assertTrue(server.serviceNo.subscriptions.get("zhangsan").contains("sn03"));
        assertNotNull(ServiceBean.getInstance().getServiceNo("sn03"));
        assertEquals(app.getString(R.string.service_subscribed), ((ServiceListAdapter.Holder) row(add.recycleView, 3)).button.getText().toString());
        Intent chat = shadowOf(add).getNextStartedActivity();
        assertEquals(ServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("sn03", chat.getStringExtra("sid"));

        ServiceChatActivity conversation = Robolectric.buildActivity(ServiceChatActivity.class, chat).setup().get();
        // The welcome message arrives as the conversation's single push and shows in the first
        // row's text view.
        waitFor(() -> conversation.pushes.size() == 1);
        TextView text = row(conversation.findViewById(R.id.recycle_view), 0).itemView.findViewById(R.id.text);
        assertEquals("Welcome to service 3", text.getText().toString());
    }

    @Test
    public void enterBeforeTheDetailArrivesDoesNothing() {
        // sn99 is not among the seeded accounts. Clicking enter straight after setup, with no
        // detail loaded, starts no activity.
        Intent intent = new Intent(app, ServiceDetailActivity.class).putExtra("sid", "sn99");
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        detail.enter.performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void searchOpenAndUnsubscribe() throws Exception {
        // Subscribes zhangsan to sn07 on the server beforehand. computeIfAbsent creates his set
        // when he has none.
        server.serviceNo.subscriptions.computeIfAbsent("zhangsan", a -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add("sn07");
        ServiceSearchActivity search = Robolectric.buildActivity(ServiceSearchActivity.class).setup().get();
        search.searchEdit.setText("travel");
        // Sends the search action as the keyboard would. "travel" matches only sn07, whose
        // description reads "Travel booking".
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.adapter.getItemCount() == 1);
        RecyclerView list = search.findViewById(R.id.recycle_view);
        ServiceListAdapter.Holder sn07 = (ServiceListAdapter.Holder) row(list, 0);
        assertEquals("Service 7", sn07.name.getText().toString());
        // The account is already subscribed, so its row's subscribe button is disabled.
        assertFalse(sn07.button.isEnabled());
        sn07.itemView.performClick();

        Intent detailIntent = shadowOf(search).getNextStartedActivity();
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, detailIntent).setup().get();
        // the screen shows the search row's info at once; the fetched detail replaces it
        ServiceInfo shown = detail.serviceInfo;
        waitFor(() -> detail.serviceInfo != shown && detail.enter.isEnabled());
        // Stores the fetched account in the local service table, so the unsubscribe has a record
        // for getServiceNo to stop finding.
        new ServiceDao(app).getDao().createOrUpdate(detail.serviceInfo);
        detail.subscribe.performClick();
        String subscribe = app.getString(R.string.service_subscribe);
        // The button's text returns to the subscribe label when the unsubscribe round trip ends.
        waitFor(() -> subscribe.contentEquals(detail.subscribe.getText()));

        assertFalse(server.serviceNo.subscriptions.get("zhangsan").contains("sn07"));
        assertNull(ServiceBean.getInstance().getServiceNo("sn07"));
        assertEquals(subscribe, detail.subscribe.getText().toString());
    }

    @Test
    public void pushesShowInTheCellsOfTheirKind() throws Exception {
        // Gson reads these lenient JSON strings, with single quotes and bare names. They give sn05
        // a text push with markup, an article push and a MIKA push with itemType 103.
        String[] pushes = {
                "{sid:'sn05',pushType:'text',content:'Your trip is <b>booked</b>'}",
                "{sid:'sn05',pushType:'imgtext',msgCollection:[{title:'Spring sale',summary:'Up to 30% off',openType:2}]}",
                "{sid:'sn05',pushType:'MIKA',itemType:103,content:'?'}"};
        // The push times start a minute back and step one second apart, so the push at index i
        // ends up in row i.
        long t = System.currentTimeMillis() - 60_000;
        for (int i = 0; i < pushes.length; i++) {
            ServicePushInfo push = new com.google.gson.Gson().fromJson(pushes[i], ServicePushInfo.class);
            push.setPushTime(new Date(t + i * 1000L));
            new ServicePushDao(app).getDao().create(push);
        }
        Intent intent = new Intent(app, ServiceChatActivity.class).putExtra("sid", "sn05");
        ServiceChatActivity conversation = Robolectric.buildActivity(ServiceChatActivity.class, intent).setup().get();
        RecyclerView list = conversation.findViewById(R.id.recycle_view);

        // The text cell drops the <b> tags.
        assertEquals("Your trip is booked", ((TextView) row(list, 0).itemView.findViewById(R.id.text)).getText().toString());
        RecyclerView.ViewHolder article = row(list, 1);
        // The article push gets a SingleViewHolder showing its one article's title and summary.
        assertTrue(article instanceof SingleViewHolder);
        assertEquals("Spring sale", ((TextView) article.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals("Up to 30% off", ((TextView) article.itemView.findViewById(R.id.summary)).getText().toString());
        // The MIKA push falls back to the unknown-type text.
        assertEquals(app.getString(R.string.sn_chat_un_known_type),
                ((TextView) row(list, 2).itemView.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aTodoWithoutAnArticleInTheLanguageShowsTheFormatError() throws Exception {
        ServicePushInfo push = new com.google.gson.Gson().fromJson(
                "{sid:'sn05',pushType:'imgtext',sourceType:'oa',msgCollection:[{title:'Demande de conge',lang:'fr'}]}", ServicePushInfo.class);
        push.setPushTime(new Date(System.currentTimeMillis() - 60_000));
        new ServicePushDao(app).getDao().create(push);
        Intent intent = new Intent(app, ServiceChatActivity.class).putExtra("sid", "sn05");
        ServiceChatActivity conversation = Robolectric.buildActivity(ServiceChatActivity.class, intent).setup().get();

        RecyclerView.ViewHolder todo = row(conversation.findViewById(R.id.recycle_view), 0);
        assertEquals(app.getString(R.string.sn_chat_error_fotmat), ((TextView) todo.itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void scenesOpenTheirPageOrKeepTheServersAnswer() throws Exception {
        ServicePushDispatcher dispatcher = new ServicePushDispatcher();
        // A type-2 scene fills {C_UID} with the signed-in uid and {M_CITY} from the map's "city"
        // entry. It then opens the result in WebHelper's web activity, which gives
        // trip?uid=zhangsan&city=Xian.
        MikaScene page = new MikaScene(2, server.httpBaseUrl() + "trip?uid={C_UID}&city={M_CITY}", "from=mika", null);
        assertTrue(dispatcher.invoke("sn05", page, Collections.singletonMap("city", "Xian")).blockingFirst());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebHelper.WEB_ACTIVITY, opened.getComponent().getClassName());
        assertEquals(server.httpBaseUrl() + "trip?uid=zhangsan&city=Xian", opened.getStringExtra(WebHelper.EXTRA_URL));

        // A type-1 scene calls the server's single-sign-on path with account={C_UID}. It fills the
        // template "Ticket {R_SIAMTGT}" from the answer, which gives text beginning "Ticket TGT-",
        // and stores that as sn05's latest push, not marked as sent.
        MikaScene call = new MikaScene(1, server.httpBaseUrl() + "muc/v5/app/idm/singleSignOn", "account={C_UID}", "Ticket {R_SIAMTGT}");
        assertTrue(dispatcher.invoke("sn05", call, Collections.emptyMap()).blockingFirst());
        ServicePushInfo kept = new ServicePushDao(app).getLatestPush("sn05");
        assertTrue(kept.getContent(), kept.getContent().startsWith("Ticket TGT-"));
        assertFalse(kept.isSend());
    }
}
