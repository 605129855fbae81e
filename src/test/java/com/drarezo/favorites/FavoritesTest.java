/*
 * Exercises the favourites client and its screens against a stub server started fresh for each
 * test. setUp adds two users in one department and points the stored host and IM port at the
 * server. It clears SDK, database, organisation and sticker singletons and stored messages, reruns
 * the application start, logs in and waits for it, then builds a bare host activity used as the
 * context for every test. Tests add favourites through the client and read them back with list,
 * which fetches page 1 of 15 filtered by keyword and subtypes. They then drive the list, detail,
 * preview and chooser screens, checking the favourites and messages the server holds.
 */
package com.drarezo.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.McBaseActivity;
import com.branoro.bean.MessageBuilder;
import com.branoro.connect.R;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.database.helper.OrgDatabaseHelper;
import com.branoro.model.ShareInfo;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.http.result.Result;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.ChatSessionManager;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ConnectUtil;
import com.branoro.ConnectApplication;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucHelper;
import com.drarezo.muc.core.db.MucDbHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.session.widget.biv.view.BigImageView;
import com.drarezo.session.widget.ImageOptionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import stub.server.ConnectStubServer;

/**
 * Favourites kept on the server: a chat message and a shared link are added from a screen,
 * listed by subtype and keyword a page at a time, deleted, and forwarded through the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private ConnectStubServer server;
    private Host activity;

    /**
     * Gives the favourites client and the screens it starts a real activity context; the AppCompat
     * theme is set before super.onCreate so it is in place before the window's views are created.
     */
    public static class Host extends McBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Never throws: after 20 s it just returns after one last idle, and the caller's next
     * assertion reports the timeout. Thread.yield between passes lets background threads advance.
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
        server.platform.putUserInDept("zhangsan", "d1", "Engineer");
        server.platform.putUserInDept("lisi", "d1", "Manager");
        Application app = RuntimeEnvironment.getApplication();
        MMKVExtension.Companion.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl());
        MucSdk.INSTANCE = null;
        // Static singletons are nulled by reflection so the next setup builds them against this
        // test's server.
        java.lang.reflect.Field f = MucDbHelper.class.getDeclaredField("helper");
        f.setAccessible(true);
        f.set(null, null);
        MucHelper.release();
        // OrgDaoFactory keeps its instance in userDao and OrgDatabaseHelper in helper, so the loop
        // picks the field name by class.
        for (Class<?> c : new Class<?>[]{OrgDaoFactory.class, OrgDatabaseHelper.class}) {
            java.lang.reflect.Field h = c.getDeclaredField(c == OrgDaoFactory.class ? "userDao" : "helper");
            h.setAccessible(true);
            h.set(null, null);
        }
        Organization.instance = null;
        StickerCore.sInstance = null;
        // each test's server numbers its messages from the start: an earlier test's stored ones would be repeats
        MIMClient.clearData();
        // Reset to 0 so no timestamp from an earlier test carries over into this login.
        ConnectUtil.INSTANCE.setLastThrottleTimeMill(0);
        // The IM port is stored as text, like the host, before the application start below reads
        // these settings.
        MMKVExtension.Companion.defaultMMKV().putString("poc_im_msg_port", String.valueOf(server.imPort()));
        // the app's start on these host settings; the login connects the IM and syncs the organisation
        ConnectApplication.getInstance().onCreate();
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst());
        // canLogin is polled because the login state is only set once the handler's work has run
        // on the main looper.
        waitFor(MucSdk::canLogin);
        // Built only after the login, so the client and screens created from it see a logged-in
        // SDK.
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only the forward test builds a chooser; it is paused, stopped and destroyed before the
        // IM disconnects and the server stops.
        if (chooser != null) chooser.pause().stop().destroy();
        com.drarezo.im.LoginSyncKt.disconnectIm();
        server.stop();
    }

    /**
     * Set only by the forward test, null otherwise.
     */
    private ActivityController<ChooseActivity> chooser;

    /**
     * Always asks for page 1 with 15 items; subtypes are sent only when given, so list(null)
     * returns every type. blockingFirst waits for the first result, whose data is returned as is.
     */
    private Page list(String keyword, int... subtypes) {
        FavoritesParam.Builder b = new FavoritesParam.Builder().keyword(keyword).pageNum(1).pageSize(15);
        if (subtypes.length > 0) b.subtype(subtypes);
        Result<Page> r = Favorites.getInstance(activity).getFavoriteList(b.build()).blockingFirst();
        return r.data;
    }

    @Test
    public void addListSearchAndDelete() {
        Favorites favorites = Favorites.getInstance(activity);
        IMMessage text = MessageBuilder.builder().sid("s1").uid("lisi").body("lunch at noon").build();
        text.setFId("lisi");
        boolean[] done = {false};
        // The callback sets done once the add completes, so the link below is only added after the
        // message, fixing their order on the server.
        favorites.addFavorite(activity, "Li Si", () -> done[0] = true, text);
        waitFor(() -> done[0]);
        ShareInfo link = new ShareInfo("Quarterly report", "Q3", "openUrl", null, null, "http://example.invalid/q3", null, 1, "");
        favorites.addFavorite(activity, link, null);
        // The link's add has no callback, so the server's count of the user's favourites is the
        // only sign that it is done.
        waitFor(() -> server.favorites.favorites.get("zhangsan").size() == 2);

        List<Favorite> all = list(null).getList();
        assertEquals(2, all.size());
        // The later-added link is expected at index 0, ahead of the message.
        Favorite share = all.get(0);
        assertEquals(Favorite.TYPE_SHARE, share.getFavoriteType());
        assertEquals("Quarterly report", ((ElementShareInfo) share.serial()).title);

        // Filtering by the common chat message subtype leaves only the text message.
        Page texts = list(null, MessageType.SubType.MESSAGE_CHAT_COMMON.value);
        assertEquals(1, texts.getList().size());
        Favorite message = texts.getList().get(0);
        assertEquals("Li Si", message.getSourceName());
        assertEquals("lunch at noon", ((IMMessage) message.serial()).getBody());
        assertTrue(texts.isFirstPage());
        // The upper-case keyword still finds the lower-case body, so the search must ignore case.
        assertEquals(1, list("LUNCH").getList().size());

        // blockingFirst waits for the delete, so both lists after it see the server without the
        // message.
        favorites.delFavorite(message.getId()).blockingFirst();
        assertEquals(1, list(null).getList().size());
        assertEquals(0, list("lunch").getList().size());
    }

    @Test
    public void theListOpensAFavouritesDetailWhichDeletesIt() {
        IMMessage text = MessageBuilder.builder().sid("s1").uid("lisi").body("lunch at noon").build();
        text.setFId("lisi");
        Favorites.getInstance(activity).addFavorite(activity, "Li Si", null, text);
        // The null check is needed because the server has no list for the user until the first add
        // lands.
        waitFor(() -> server.favorites.favorites.get("zhangsan") != null && server.favorites.favorites.get("zhangsan").size() == 1);

        // the me tab's favourites row starts the list by its class: the manifest must declare it
        Intent open = new Intent(activity, FavoritesActivity.class);
        assertTrue(activity.getPackageManager().resolveActivity(open, 0) != null);
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, open).setup().get();
        View[] row = {null};
        // The list is measured and laid out on every poll, since its rows only exist after the
        // data has arrived and a layout pass has run.
        waitFor(() -> {
            RecyclerView list = favorites.findViewById(R.id.list);
            if (list == null) return false;
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            row[0] = list.getChildCount() > 0 ? list.getChildAt(0) : null;
            return row[0] != null;
        });
        assertEquals("Li Si", ((TextView) row[0].findViewById(R.id.source)).getText().toString());
        row[0].performClick();

        // The intent started by the row click is read from the list screen's shadow.
        Intent detailIntent = shadowOf(favorites).getNextStartedActivity();
        assertEquals(FavoritesDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail intent is resolved against the manifest too, so the detail screen must also
        // be declared.
        assertTrue(activity.getPackageManager().resolveActivity(detailIntent, 0) != null);
        FavoritesDetailActivity detail = Robolectric.buildActivity(FavoritesDetailActivity.class, detailIntent).setup().get();
        android.widget.FrameLayout content = detail.findViewById(R.id.content_container);
        // The detail shows the message body as the first child of its content container.
        assertEquals("lunch at noon", ((TextView) content.getChildAt(0)).getText().toString());

        detail.delete();
        waitFor(() -> server.favorites.favorites.get("zhangsan").isEmpty());
        waitFor(() -> {
            // idleFor advances the looper clock by 100 ms on each poll, so callbacks posted with a
            // delay also get to run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return detail.isFinishing();
        });
        // After a delete the detail must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void theSendDialogPickedForAChatComesBackAfterARotation() {
        IMMessage text = MessageBuilder.builder().sid("s1").uid("lisi").body("lunch at noon").build();
        Favorites.getInstance(activity).addFavorite(activity, "Li Si", null, text);
        waitFor(() -> server.favorites.favorites.get("zhangsan") != null && server.favorites.favorites.get("zhangsan").size() == 1);
        // With EXTRA_FOR_CHAT set, a row click is expected to open a send dialog instead of the
        // detail screen.
        Intent open = new Intent(activity, FavoritesActivity.class).putExtra(FavoritesActivity.EXTRA_FOR_CHAT, true);
        ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class, open).setup();
        RecyclerView[] list = {null};
        waitFor(() -> {
            list[0] = favorites.get().findViewById(R.id.list);
            if (list[0] == null) return false;
            list[0].measure(0, 0);
            list[0].layout(0, 0, 1000, 2000);
            return list[0].getChildCount() > 0;
        });
        list[0].getChildAt(0).performClick();
        // The dialog counts only while showing and holding its description view, so a dialog with
        // no content does not pass.
        BooleanSupplier shown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.description) != null;
        waitFor(shown);
        // a rotation: the fragment manager makes the dialog anew from its class
        favorites.recreate();
        // No wait here: the remade dialog must already be showing when recreate returns.
        assertTrue(shown.getAsBoolean());
        assertEquals("lunch at noon", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void photoPreviewShowsAPictureAndDeletesIt() {
        // The picture URL is on the stub server; the listed favourite's serial() must return
        // exactly this URL.
        ShareInfo picture = new ShareInfo("Whiteboard", null, null, null, null, null, server.httpBaseUrl() + "whiteboard.png", 5, "");
        Favorites.getInstance(activity).addFavorite(activity, picture, null);
        waitFor(() -> server.favorites.favorites.get("zhangsan") != null && server.favorites.favorites.get("zhangsan").size() == 1);
        Favorite favorite = list(null).getList().get(0);
        assertEquals(server.httpBaseUrl() + "whiteboard.png", favorite.serial());

        // start only fires the intent; Robolectric does not run started activities, so the preview
        // is built from that intent separately.
        FavoritePhotoPreviewActivity.Companion.start(activity, activity.findViewById(android.R.id.content), favorite, true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FavoritePhotoPreviewActivity preview = Robolectric.buildActivity(FavoritePhotoPreviewActivity.class, intent).setup().get();
        BigImageView image = preview.findViewById(R.id.image_view);
        assertTrue(image.getInnerImageView() instanceof ImageView);

        // the sheet's delete entry: the favourite goes from the server and the screen closes with OK
        ImageOptionButton more = preview.findViewById(R.id.more_btn);
        // onItemClick is called directly with a delete option instead of opening the sheet and
        // tapping its entry.
        more.onItemClick(null, null, new ImageOptionButton.Option(preview, R.string.photo_view_action_more_delete));
        waitFor(() -> server.favorites.favorites.get("zhangsan").isEmpty());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return preview.isFinishing();
        });
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    @Test
    public void forwardSendsTheFavouriteThroughTheChooser() throws Exception {
        // The IM must be logged in and the organisation loaded before forwarding, since the
        // chooser's organisation entry lists its members.
        waitFor(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
        Organization org = Organization.getInstance(activity);
        waitFor(() -> org.getRoot() != null);

        IMMessage text = MessageBuilder.builder().sid("s1").uid("lisi").body("minutes attached").build();
        boolean[] added = {false};
        // The source name passed here is not checked; the test looks only at the sent body and
        // sender.
        Favorites.getInstance(activity).addFavorite(activity, "Wang Wu", () -> added[0] = true, text);
        waitFor(() -> added[0]);
        Favorite favorite = list(null).getList().get(0);

        // as the favourites list forwards: each favourite's message, zipped, handed to the chooser
        List<Observable<IMMessage>> messages = new ArrayList<>();
        // Even with one favourite the messages go through Observable.zip with ForwardZipper, which
        // yields the list the chooser's builder takes.
        messages.add(favorite.toMessage(activity));
        ArrayList<IMMessage> zipped = Observable.zip(messages, ForwardZipper.INSTANCE).blockingFirst();
        Intent intent = new ChooseActivity.IntentBuilder(activity).actionType(0).supportCustomerTitle(true).messages(zipped).get();
        chooser = Robolectric.buildActivity(ChooseActivity.class, intent).setup();
        ChooseActivity choose = chooser.get();
        choose.findViewById(R.id.org_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView list = choose.findViewById(R.id.recycler_view);
            if (list == null) return false;
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            // Each laid-out row is checked by its name, so the pick does not depend on row order.
            for (int i = 0; i < list.getChildCount(); i++) {
                if ("Li Si".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();

        // The 1:1 sid is derived from both uids, which lets the server's stored messages be
        // matched by sId.
        String sid = ChatSessionManager.get().getChatSid("lisi", "zhangsan");
        waitFor(() -> server.messages.stream().anyMatch(m -> sid.equals(m.get("sId").getAsString())));
        com.google.gson.JsonObject sent = server.messages.stream().filter(m -> sid.equals(m.get("sId").getAsString())).findFirst().get();
        assertEquals("minutes attached", sent.get("body").getAsString());
        // fId must be the signed-in user who forwarded, not the uid the message was built with.
        assertEquals("zhangsan", sent.get("fId").getAsString());
        // the chooser takes its result once the send is done, a moment after the server holds the message
        waitFor(() -> shadowOf(choose).getResultCode() == Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
    }
}
