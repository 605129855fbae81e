/*
 * Builds the table that GreenRobot EventBus reads, once an instance of this class is given to it
 * as a subscriber index. The table tells the bus which methods of each subscriber class take which
 * event types, so it does not have to scan those classes by reflection. A static initializer fills
 * one shared map keyed by subscriber class, and putIndex is the only writer. getSubscriberInfo is
 * the lookup the library calls when a subscriber registers. Each entry must match a real handler's
 * name and single parameter type on its class, because the library resolves the method from
 * exactly those two values.
 */
package app.events;

import com.drarezo.SdpHelper;
import com.drarezo.app.adapter.V5AppCenterAdapter;
import com.drarezo.app.card.event.MailWeexCardEvent;
import com.drarezo.app.card.event.WeexCardPageAppearEvent;
import com.drarezo.app.card.event.WeexRefreshByUserEvent;
import com.drarezo.app.event.MainProgressWebViewEvent;
import com.drarezo.app.event.TagCardEvent;
import com.drarezo.app.event.WebViewScrollEvent;
import com.drarezo.attendance.event.AttendanceSettingChangeEvent;
import com.drarezo.attendance.event.OutworkerSuccessEvent;
import com.drarezo.attendance.event.UnitAddClockMainEvent;
import com.drarezo.attendance.utils.AttendanceEvent;
import com.drarezo.found.event.RefreshFoundCountEvent;
import com.drarezo.im.api.events.FileErrorEvent;
import com.drarezo.lenovo.event.TransDeleteEvent;
import com.drarezo.lenovo.event.TransProgressEvent;
import com.drarezo.lenovo.event.TransRefreshEvent;
import com.drarezo.lenovo.event.TransWatchEvent;
import com.drarezo.main.event.HomeChangeTabEvent;
import com.drarezo.main.event.LongiMeEvent;
import com.drarezo.main.event.MucFailedEvent;
import com.drarezo.main.event.StatusCodeEvent;
import com.drarezo.main.event.UserAppAccessEvent;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.session.activity.GroupTypeActivity;
import com.drarezo.session.adapter.GroupAppAdapter;
import com.drarezo.session.adapter.OnlineMeetingAdapter;
import com.drarezo.session.bean.GroupAppBean;
import com.drarezo.session.events.DeletePersonAssistantEvent;
import com.drarezo.session.events.GroupAVChatStatusEvent;
import com.drarezo.session.events.GroupAssistantFinishEvent;
import com.drarezo.session.events.GroupAssistantRefreshEvent;
import com.drarezo.session.events.SessionHasReadEvent;
import com.drarezo.todo.TodoHeaderAdapter;
import com.branoro.commonui.event.SessionUpdateReadEvent;
import com.branoro.commonui.event.WTokenEvent;
import com.branoro.event.FoundCountEvent;
import com.branoro.event.MucServerListOkEvent;
import com.branoro.events.AidSessionRemoveEvent;
import com.branoro.events.AidlKickedEvent;
import com.branoro.events.AidlLoginFailedEvent;
import com.branoro.events.BottomBarEvent;
import com.branoro.events.ConnectionChangeEvent;
import com.branoro.events.ContactChangeEvent;
import com.branoro.events.HideSyncLoadingEvent;
import com.branoro.events.McLoginEvent;
import com.branoro.events.ModuleClickEvent;
import com.branoro.events.RecModeChangeEvent;
import com.branoro.events.RefreshModuleTaskCountEvent;
import com.branoro.events.RefreshThemeEventMc;
import com.branoro.events.RefreshWebEvent;
import com.branoro.events.ShowLoadingDialogEvent;
import com.branoro.events.TitleBarEvent;
import com.branoro.events.ToolbarEvent;
import com.branoro.events.UpdateTabUnreadEvent;
import com.branoro.events.WalletEvent;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.LoginEvent;
import com.branoro.map.sdk.event.LogoutEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.event.UpdateAppEvent;
import com.branoro.map.sdk.event.UpdatingMapLocationEvent;
import com.branoro.serviceno.event.JumpLongiAttendanceEvent;
import com.branoro.serviceno.event.ServiceDisableEvent;
import com.branoro.serviceno.event.ServiceFavEvent;
import com.branoro.serviceno.event.ServiceInSessionEvent;
import com.branoro.serviceno.event.ServiceOpenContentEvent;
import com.branoro.serviceno.event.ServiceRecModeChangeRequestEvent;
import com.branoro.serviceno.event.ServiceRecPushEvent;
import com.branoro.serviceno.event.ServiceSavePushEvent;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.type.AppSortMode;
import com.branoro.web.WebServiceConnectEvent;
import com.branoro.web.events.WXPayEvent;
import app.events.start.StartEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * All data lives in the static map and an instance keeps no fields of its own. The instance
 * matters only as the object the library queries through the index interface.
 */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class, not by event type, so one event type appears under many keys.
     * Because it is a HashMap filled with put, each key holds at most one SimpleSubscriberInfo.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The static block runs when this class is initialized. That happens before any instance
        // exists to answer getSubscriberInfo, so lookups never see a half-built map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SimpleSubscriberInfo pairs one subscriber class with its handler list, and true is
        // the library's check-superclass flag. Each SubscriberMethodInfo names a handler and its
        // event parameter type. The three-argument form leaves priority at 0 and sticky off.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragmentV3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers share the name onEvent as overloads, and the library tells them apart
        // only by the event type given here. Each class literal must therefore be the exact
        // parameter type of one declared overload.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WeexCard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WeexRefreshByUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WeexCardPageAppearEvent.class, ThreadMode.MAIN),
        }));

        // The same two event types are also indexed for WebService further down. A posted event
        // goes to every registered subscriber of its type, so both classes receive it while both
        // are registered.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.MideaUserPlugin.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AidlLoginFailedEvent.class, ThreadMode.MAIN),
        }));

        // LoginFragment and SplashFragment both take StartEvent on the main thread. Neither
        // handler is sticky, so a StartEvent posted before the fragment registers is not replayed
        // to it.
        putIndex(new SimpleSubscriberInfo(com.drarezo.start.fragment.LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", StartEvent.class, ThreadMode.MAIN),
        }));

        // The last handler uses the five-argument form: priority 0, sticky true. On register, the
        // library hands this fragment the most recent TitleBarEvent posted with postSticky, if
        // there is one, as well as later posts. The other three handlers see only events posted
        // after registration.
        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TitleBarEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // ConnectionChangeEvent is indexed here and for seven other classes. None of those
        // handlers is sticky, so each class sees only the connection changes posted while it is
        // registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragmentCustom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // Three transfer event types, all on the main thread at default priority.
        // TransRefreshEvent is also taken by a Me fragment further down, so one post reaches both
        // when both are registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.lenovo.fragment.TransmissionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TransRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TransProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TransDeleteEvent.class, ThreadMode.MAIN),
        }));

        // The six event types here appear in the same order as the CordovaFragment entry further
        // down. The two classes are separate keys, so a handler change in one class must be
        // mirrored in its own entry only.
        putIndex(new SimpleSubscriberInfo(com.drarezo.web.LongiCordovaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdatingMapLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshWebEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IdmInfo.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Priority 7 is the highest value in this index. Worked example: when McLoginEvent is
        // posted, the library orders its subscribers by priority. A registered V5MeFragment (7)
        // gets it first, then MainActivity (6), then HomeFragment, MainHelper, HomeEntranceView,
        // NetworkWatcher and the app.fragment AttendanceFragment (all 0).
        putIndex(new SimpleSubscriberInfo(com.drarezo.me.fragment.V5MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", McLoginEvent.class, ThreadMode.MAIN, 7, true),
        }));

        // OnlineMeetingRefreshEvent is nested under OnlineMeetingAdapter's Companion. The class
        // literal must name that exact nested type, or the library finds no handler taking it on
        // MeetingTool.
        putIndex(new SimpleSubscriberInfo(com.drarezo.meeting.MeetingTool.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ServiceOpenContentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnlineMeetingAdapter.Companion.OnlineMeetingRefreshEvent.class, ThreadMode.MAIN),
        }));

        // BACKGROUND means the handler runs on the library's background thread when the post comes
        // from the main thread, and on the posting thread otherwise. The same type also reaches
        // MucChecker in the poster's thread and the attendance.ui AttendanceFragment on the main
        // thread. One post can therefore run handlers on three different threads.
        putIndex(new SimpleSubscriberInfo(com.branoro.ConnectApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MucServerListOkEvent.class, ThreadMode.BACKGROUND, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.V5AidActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AidSessionRemoveEvent.class, ThreadMode.MAIN),
        }));

        // The adapter itself is a subscriber and receives EditModeEvent only while an adapter
        // instance is registered. GroupAppActivity takes other nested types from the same
        // Companion, but not this one.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.adapter.GroupAppAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GroupAppAdapter.Companion.EditModeEvent.class, ThreadMode.MAIN),
        }));

        // Each nested ContactChangeEvent class is a separate event type. MemoEvent also reaches
        // V5VCardActivity, while AddContactEvent and RemoveContactEvent are taken only here.
        // HideSyncLoadingEvent is shared with OrganizationFragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.fragment.ContactsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ContactChangeEvent.AddContactEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactChangeEvent.MemoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactChangeEvent.RemoveContactEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HideSyncLoadingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupTypeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GroupTypeActivity.Companion.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // POSTING runs the handler synchronously in whichever thread posted, with no thread
        // switch. Sticky is on, so a stored MucServerListOkEvent is delivered during registration
        // on the registering thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.aop.checker.MucChecker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MucServerListOkEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshFoundCountEvent.class, ThreadMode.MAIN),
        }));

        // FavEditEvent is taken both by this activity and by V5AppCenterAdapter. Each registered
        // instance of either class gets its own call per post.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.V5AppCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", V5AppCenterAdapter.FavEditEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.todo.TodoHeaderAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TodoHeaderAdapter.RefreshUnread.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.bean.SessionNetTipBean.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers that mix plain and sticky delivery. Only the McLoginEvent handler replays
        // a stored event on register. The other four wait for new posts.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.widget.HomeEntranceView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", McLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ServiceRecPushEvent.class, ThreadMode.MAIN),
        }));

        // The only entry whose handler is not named onEvent. The library resolves
        // onEventSyncFinish with a HideSyncLoadingEvent parameter, so renaming that method without
        // changing this string stops the library from resolving it when the class registers.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.fragment.OrganizationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventSyncFinish", HideSyncLoadingEvent.class, ThreadMode.MAIN),
        }));

        // Nine handlers, the longest list in the index, all in MAIN mode. Each one runs on the
        // Android main thread, queued there when the post comes from another thread, so a slow
        // handler holds up UI work.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.WebService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdatingMapLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AidlKickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshWebEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AidlLoginFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WXPayEvent.class, ThreadMode.MAIN),
        }));

        // GroupAssistantRefreshEvent and GroupAssistantFinishEvent are indexed identically for
        // this activity, GroupSettingActivity and GroupAssistantActivity. One post therefore
        // reaches every one of those screens that is registered at the time.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAssistantManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.TagEditActivityCustom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // RecModeChangeEvent runs here on the main thread, but in V5SessionFragment it runs in
        // BACKGROUND mode. The same post is handled on two different threads depending on the
        // subscriber.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.setting.GroupSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RecModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers are sticky. On register this header immediately gets the last stored
        // ModuleClickEvent and the last stored MdEvent.RefreshModuleEvent, if either was posted
        // with postSticky.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.widget.SessionRefreshHeader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ModuleClickEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.LenovoNetDiskPlugin.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TransWatchEvent.class, ThreadMode.MAIN),
        }));

        // UserAppAccessEvent is sticky here and in HomeFragment. Both classes pick up the last
        // stored value as soon as they register, even if it was posted earlier.
        putIndex(new SimpleSubscriberInfo(com.drarezo.lenovo.fragment.LenovoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserAppAccessEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.start.fragment.SplashFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", StartEvent.class, ThreadMode.MAIN),
        }));

        // Four module-related types, all in MAIN mode. TagCardEvent appears under no other key in
        // the index.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppFragmentCustom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TagCardEvent.class, ThreadMode.MAIN),
        }));

        // Two-argument form: the library defaults to ThreadMode.POSTING, priority 0, not sticky.
        // This handler runs on whichever thread posts RefreshModuleProgressEvent, unlike the many
        // MAIN-mode handlers of the same type.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.MamModuleObserver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.main.MainHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", McLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.CardEditActivityCustom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers taking nested Companion types from two different classes. RefreshEvent
        // from GroupAppBean is shared with GroupAppBean's own entry, and the four adapter events
        // are taken only here.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAppActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GroupAppBean.Companion.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAppAdapter.Companion.ItemAddEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAppAdapter.Companion.ItemRemoveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAppAdapter.Companion.EditModeClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAppAdapter.Companion.SearchClickEvent.class, ThreadMode.MAIN),
        }));

        // ModuleDeleteEvent, DownloadInterruption and the other three types are all delivered on
        // the main thread. ModuleDeleteEvent is shared with AppFragment and WorkplaceFragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppStoreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MdEvent.ModuleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // This is com.drarezo.attendance.ui.AttendanceFragment. The
        // com.drarezo.app.fragment.AttendanceFragment further down is a different class with its
        // own key, and neither entry covers the other.
        putIndex(new SimpleSubscriberInfo(com.drarezo.attendance.ui.AttendanceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AttendanceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MucServerListOkEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", StatusCodeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", OutworkerSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UnitAddClockMainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AttendanceSettingChangeEvent.class, ThreadMode.MAIN),
        }));

        // Priority 6 puts this McLoginEvent handler after V5MeFragment's (7) and before every
        // priority-0 subscriber. McLoginEvent and MucFailedEvent are the sticky handlers here; the
        // rest see only new posts.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshThemeEventMc.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshLanguageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateAppEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", McLoginEvent.class, ThreadMode.MAIN, 6, true),
            new SubscriberMethodInfo("onEvent", MucFailedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Both handlers are BACKGROUND. When the post comes from the main thread they run on the
        // library's single background thread, one at a time in post order, not on the UI thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.fragment.V5SessionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SessionUpdateReadEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", RecModeChangeEvent.class, ThreadMode.BACKGROUND),
        }));

        // The first two handlers run on the main thread, but MainProgressWebViewEvent runs in
        // BACKGROUND mode. This one plugin class therefore receives events on two different
        // threads.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.MideaCommonPlugin.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MainProgressWebViewEvent.class, ThreadMode.BACKGROUND),
        }));

        // AppSortMode is used directly as an event type, since the library accepts any class as
        // one. A post of an AppSortMode value reaches this fragment and WorkplaceFragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MdEvent.ModuleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppSortMode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.web.CordovaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdatingMapLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshWebEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IdmInfo.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Priority 6 and sticky for GestureTrainEvent, which no other key in the index takes.
        // Priority only orders subscribers of the same event type, so it has no peer to outrank
        // here.
        putIndex(new SimpleSubscriberInfo(com.branoro.activity.SettingLockActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.GestureTrainEvent.class, ThreadMode.MAIN, 6, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.biz.MxMeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WalletEvent.class, ThreadMode.MAIN),
        }));

        // The nested BindWebService class is its own key, separate from WebViewFragment's entry.
        // Registering the outer fragment does not subscribe this nested class, and registering
        // this class does not subscribe the fragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WebViewFragment.BindWebService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WebServiceConnectEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.chat.V5ChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GroupAVChatStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.adapter.OnlineMeetingAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OnlineMeetingAdapter.Companion.OnlineMeetingEvent.class, ThreadMode.MAIN),
        }));

        // Sticky, so on register the fragment gets the last FoundCountEvent posted with
        // postSticky, not only counts posted afterwards.
        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FoundCountEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.appbrand.AppBrandUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshLanguageEvent.class, ThreadMode.MAIN),
        }));

        // Two-argument form with POSTING defaults. The ServiceFavEvent handler runs synchronously
        // on the posting thread, whichever thread that is.
        putIndex(new SimpleSubscriberInfo(com.drarezo.favorites.Favorites.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ServiceFavEvent.class),
        }));

        // AidlKickedEvent is taken here and by WebService, both on the main thread at default
        // priority.
        putIndex(new SimpleSubscriberInfo(com.drarezo.aop.TencentAvchatBean.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AidlKickedEvent.class, ThreadMode.MAIN),
        }));

        // Keyed by the base fragment. During registration the library walks the subscriber's class
        // hierarchy and queries this index for each class, so a subclass picks up this inherited
        // handler when the walk reaches SdpBaseFragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.SdpBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SdpHelper.LoginActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WeexCardView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MailWeexCardEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.start.activity.LoginActivityBak.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // A base activity entry works the same way: its ShowLoadingDialogEvent handler is found
        // when a subclass instance registers and the hierarchy walk reaches McBaseActivity.
        putIndex(new SimpleSubscriberInfo(com.branoro.activity.McBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ShowLoadingDialogEvent.class, ThreadMode.MAIN),
        }));

        // The same four module-download types that several fragments take, here on an activity.
        // One post of any of them updates every registered screen of these kinds.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.ModuleDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadInterruption.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.V5AppStoreActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // GroupAppBean subscribes to its own nested RefreshEvent, as GroupAppActivity does.
        // MdEvent.RefreshLanguageEvent is shared with MainActivity and AppBrandUI.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.bean.GroupAppBean.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GroupAppBean.Companion.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshLanguageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAppBean.Companion.KeyboardEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers. UpdateTabUnreadEvent alone is BACKGROUND, and three of the MAIN handlers
        // are sticky: StatusCodeEvent, McLoginEvent and UserAppAccessEvent.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", StatusCodeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", UpdateTabUnreadEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", BottomBarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ToolbarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HomeChangeTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JumpLongiAttendanceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", McLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", UserAppAccessEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Shares RefreshModuleProgressEvent with many classes. WebViewScrollEvent is taken only
        // here.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WebViewScrollEvent.class, ThreadMode.MAIN),
        }));

        // Six of seven handlers are BACKGROUND, and SessionHasReadEvent alone is MAIN. Background
        // handlers posted from the main thread run serially on the library's background thread, so
        // a long one delays the others queued behind it.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.bean.V5SessionBean.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ServiceSavePushEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ServiceDisableEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ServiceSubscribeChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ServiceRecModeChangeRequestEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ServiceInSessionEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SessionHasReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DeletePersonAssistantEvent.class, ThreadMode.BACKGROUND),
        }));

        // A sticky priority-0 handler sits beside a plain one. TransRefreshEvent is shared with
        // TransmissionFragment and reaches both when both are registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.LongiMeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LongiMeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", TransRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.adapter.V5AppCenterAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", V5AppCenterAdapter.FavEditEvent.class, ThreadMode.MAIN),
        }));

        // ChangeEvent is taken only here, while MemoEvent also goes to ContactsFragment.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.activity.V5VCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ContactChangeEvent.ChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactChangeEvent.MemoEvent.class, ThreadMode.MAIN),
        }));

        // Three module types on the main thread, the same trio that WPlaceAppCard and
        // WPlaceAppCardV3 also take among their handlers.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.workplace.WorkplaceFragmentV5.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragmentV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // The nested NetworkWatcher is a separate key from any outer receiver class. Its
        // McLoginEvent handler is sticky at priority 0.
        putIndex(new SimpleSubscriberInfo(com.branoro.receiver.ConnectionChangeReceiver.NetworkWatcher.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConnectionChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", McLoginEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // This is com.drarezo.app.fragment.AttendanceFragment, not the attendance.ui one above.
        // Its McLoginEvent handler is sticky at priority 0.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AttendanceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", McLoginEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The same four handlers as WPlaceAppCard's entry at the end of the block. They are still
        // two keys, so each class needs its own entry kept in step with its own handlers.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WPlaceAppCardV3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAssistantActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));

        // WTokenEvent is taken only by this nested class, on the main thread.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.MideaFinancePlugin.WToken.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WTokenEvent.class, ThreadMode.MAIN),
        }));

        // SearchAddEvent is the only Companion event this search activity takes. The other adapter
        // Companion events go to GroupAppActivity.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAppSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GroupAppAdapter.Companion.SearchAddEvent.class, ThreadMode.MAIN),
        }));

        // Two-argument form: FileErrorEvent is handled with POSTING defaults, on the posting
        // thread, not sticky.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.choose.handler.SendFileHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FileErrorEvent.class),
        }));

        // Eight handlers. The order inside the array does not affect delivery, because each
        // handler is matched to its own event type.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MdEvent.ModuleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppSortMode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConnectionChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WPlaceAppCard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Keys on the info's own subscriber class. A second info for a class already present replaces
     * the first, so all of one class's handlers belong in one call. A null argument throws
     * NullPointerException at getSubscriberClass.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The library calls this for each class in a subscriber's hierarchy during register. A
        // class with no entry makes it fall back to reflection for that class alone.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map's result unchanged. Any class not listed in the static
        // block yields null here.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
