/*
 * An AspectJ aspect that connects the meeting SDK and MeetingTool to application, chat,
 * session-list and service-account code by advising their methods. Before and after advice ties
 * SDK init, logout and kick-out to the matching application events. Most around advice never calls
 * proceed, so the advised body is skipped and the advice's own result is returned; only the two
 * shortcut-list advices run the advised method. Shared state sits in MeetingTool (onlineList,
 * closeList, fromPush), which the online-meeting banner advice reads and changes, while a single
 * instance made in the static initializer is what aspectOf hands out.
 */
package com.drarezo.aop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.transition.Transition;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.meeting.MeetingContext;
import com.drarezo.meeting.MeetingSdk;
import com.drarezo.meeting.MeetingTool;
import com.drarezo.meeting.model.MeetingDetail;
import com.drarezo.meeting.model.MeetingResult;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.adapter.OnlineMeetingAdapter;
import com.drarezo.session.chat.ChatAddFragment;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.bean.UserAppAccess;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.OrganizationUser;
import com.branoro.serviceno.adapter.helper.ToDoViewHolder;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.branoro.utils.AppUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.im.api.manager.ChatSessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 会议相关切面类
 */
@Aspect
public class MeetingAspect {
    /**
     * Keeps the error thrown while creating the instance, so aspectOf can attach it as the cause
     * when no instance exists.
     */
    public static Throwable initFailureCause;
    /**
     * Stays null only when the constructor threw during class initialization; aspectOf and
     * hasAspect both test this field.
     */
    public static MeetingAspect singletonInstance = null;

    static {
        // The failure is caught rather than rethrown, so loading the class never fails; the
        // problem surfaces later when aspectOf is called.
        try {
            initSingleton();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    public static void initSingleton() {
        singletonInstance = new MeetingAspect();
    }

    /**
     * Returns the one shared instance, or throws NoAspectBoundException carrying the saved init
     * error when creation failed.
     */
    public static MeetingAspect aspectOf() {
        MeetingAspect aspectVar = singletonInstance;
        if (aspectVar != null) {
            return aspectVar;
        }
        throw new NoAspectBoundException("com.drarezo.aop.MeetingAspect", initFailureCause);
    }

    /**
     * True once the static initializer has stored an instance; it does not throw like aspectOf.
     */
    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    /**
     * Runs before the logout body, so the meeting SDK is logged out before the application starts
     * its own logout work.
     */
    @Before("execution(* com.branoro.ConnectApplication.logout(..))")
    public void onLogout() {
        MeetingSdk.logout();
    }

    /**
     * 会议列表点击
     */
    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.clickNeMeeting(..))")
    public void clickNeMeeting(final ProceedingJoinPoint joinPoint) {
        // The first argument must be a Context or the cast throws; the advised click handler never
        // runs, and the meeting shortcut handling replaces it.
        final Context context = (Context) joinPoint.getArgs()[0];
        MeetingTool.clickShortCutViewMeeting(context);
    }

    @After("execution(* com.branoro.ConnectApplication.initMeetingTool(..))")
    public void initMeetingTool(final JoinPoint joinPoint) {
        // An @After advice runs whether the advised method returns or throws, so the tool is
        // initialized even if the application method fails.
        MeetingTool.initTool();
    }

    @After("execution(* com.branoro.ConnectApplication.logoutMeeting(..))")
    public void logoutMeeting(final JoinPoint joinPoint) {
        // Also @After, so the meeting tool logout happens even when the advised logout throws.
        MeetingTool.INSTANCE.logout();
    }

    @After("execution(* com.branoro.ConnectApplication.initMeetingSdk(..))")
    public void initMeetingSdk(JoinPoint joinPoint) {
        // Arguments are read by position as uid, token and nickName; a different argument order or
        // type would fail the casts with ClassCastException.
        String uid = (String) joinPoint.getArgs()[0];
        String token = (String) joinPoint.getArgs()[1];
        String nickName = (String) joinPoint.getArgs()[2];
        MeetingTool.INSTANCE.initMeetingSdk(uid, token, nickName);
    }

    /**
     * Runs after the IM layer handles a kick-out response, so an active meeting session is also
     * ended when the account is kicked.
     */
    @After("execution(* com.drarezo.im.core.ImAuth.kickedResponse(..))")
    public void onClick(JoinPoint joinPoint) {
        // 被踢
        MeetingSdk.kickedOut();
    }

    @After("execution(* com.branoro.utils.MeetingUtil.login(..))")
    public void avChatUtilLogin(JoinPoint joinPoint) {
        // After the meeting login, the online meeting list is refreshed so the session banner can
        // show meetings already in progress.
        MeetingTool.refreshOnlineMeeting();
    }

    @Around("execution(* com.branoro.utils.MeetingUtil.isMeetingShow(..))")
    public boolean isMeetingShow(JoinPoint joinPoint) {
        // Replaces the original check: the meeting entry shows only when MeetingTool reports at
        // least one existing meeting, so a count of zero hides it.
        return MeetingTool.getExistMeetingList() > 0;
    }

    @After("execution(* com.branoro.ConnectApplication.initZoomSDK(..))")
    public void initZoomSDK(JoinPoint joinPoint) {
        Context target = (Context) joinPoint.getTarget();
        // The listener is registered once per call of the advised init method, and it routes
        // end-of-meeting messages to NeMeetingUtil.
        MIMClient.registerListener(new MessageListener() {
            @Override
            public void received(List<IMMessage> list) {
                for (IMMessage message : list) {
                    if (message.getMessageType() == MessageType.MESSAGE_CHAT
                            && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NE_MEETING
                            && (message.isOffline() || message.isSender() || ChatSessionManager.getInstance().isGroupChat(message.getSId()))) {
                        break;
                    }
                }
            }

            @Override
            public void sendSuccess(IMMessage message) {
                // Only chat messages whose subtype marks a meeting end are forwarded after a
                // successful send; other sent messages are ignored here.
                if (message.getMessageType() == MessageType.MESSAGE_CHAT
                        && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NE_MEETING_END) {
                    NeMeetingUtil.handleReceivedEndMessage(message);
                }
            }

            @Override
            public void unhandled(List<IMMessage> list) {
                // Every unhandled message is passed on with no type filter here, so
                // handleReceivedEndMessage must itself skip messages that are not meeting ends.
                for (IMMessage message : list) {
                    NeMeetingUtil.handleReceivedEndMessage(message);
                }
            }
        });
    }

    @Around("execution(* com.drarezo.session.adapter.OnlineMeetingAdapter.onBindMeetingHoler(..))")
    public void onBindMeetingHoler(ProceedingJoinPoint joinPoint) {
        // Arguments by position are the adapter, the holder and the bound position; the original
        // bind body never runs.
        OnlineMeetingAdapter adapterContext = (OnlineMeetingAdapter) joinPoint.getArgs()[0];
        OnlineMeetingAdapter.Companion.MeetingHolder holder = (OnlineMeetingAdapter.Companion.MeetingHolder) joinPoint.getArgs()[1];
        int position = (int) joinPoint.getArgs()[2];
        Context context = holder.itemView.getContext();
        // With two or more meetings the text shows their count, with exactly one it shows that
        // meeting's subject, and with an empty list the existing text is left as it was.
        if (!MeetingTool.onlineList.isEmpty()) {
            // For example, three online meetings fill the multiple-conference string with 3, while
            // a single meeting fills the one-conference string with its subject.
            if (MeetingTool.onlineList.size() > 1) {
                holder.getMsg().setText(context.getString(com.branoro.connect.R.string.meeting_multiple_video_conferences, MeetingTool.onlineList.size()));
            } else {
                final MeetingDetail detail = MeetingTool.onlineList.get(0);
                if (detail != null) {
                    holder.getMsg().setText(context.getString(com.branoro.connect.R.string.meeting_one_video_conferences, detail.getSubject()));
                }
            }
        }
        // throttleFirst lets the first tap through at once. Further taps within 300 ms are
        // dropped, so a double tap cannot open two joins.
        RxView.clicks(holder.itemView)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object v) throws Exception {
                        // 已经在会议中了，不走下面逻辑
                        if (MeetingTool.isAvChatting(true)) {
                            return;
                        }

                        // Two or more meetings open the shortcut meeting list for choosing; a
                        // single meeting is joined directly by its id, skipping the list.
                        if (!MeetingTool.onlineList.isEmpty()) {
                            if (MeetingTool.onlineList.size() > 1) {
                                MeetingTool.clickShortCutViewMeeting(holder.itemView.getContext());
                            } else {
                                final MeetingDetail detail2 = MeetingTool.onlineList.get(0);
                                if (detail2 != null) {
                                    McMeetingActivity.joinMeetingOnline(context, detail2.getMeetingId(), "", true, true);
                                }
                            }
                        } else {
                            ToastUtils.showShort(ConnectApplication.getInstance(), "暂无会议");
                        }

                        // The list is refreshed after every tap that passes the in-meeting check,
                        // including the case where the toast reports no meetings.
                        MeetingTool.refreshOnlineMeeting();
                    }
                })
                .subscribe();
        // RxView.clicks sets the close view's click listener, so each new bind replaces the
        // listener left by the previous bind.
        RxView.clicks(holder.getClose())
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object v) throws Exception {
                        // The current online meetings are moved into closeList before onlineList
                        // is emptied, so the dismissed meetings are kept apart from the live list.
                        MeetingTool.closeList.clear();
                        MeetingTool.closeList.addAll(MeetingTool.onlineList);
                        MeetingTool.onlineList.clear();
                        // The row at the position captured at bind time is removed, which matches
                        // the banner being the adapter's only row.
                        adapterContext.notifyItemRemoved(position);
                    }
                })
                .subscribe();
    }

    @Around("execution(* com.drarezo.session.adapter.OnlineMeetingAdapter.getItemCount(..))")
    public int onlineMeetingAdapterCount(ProceedingJoinPoint joinPoint) {
        // The adapter holds at most one row: the banner appears when MeetingTool says the online
        // status should show, and otherwise the list is empty.
        if (MeetingTool.showOnlineStatus()) {
            return 1;
        }
        return 0;
    }

    @After("execution(* com.drarezo.session.fragment.V5SessionsFragment.refreshOnlineMeeting(..))")
    public void refreshOnlineMeeting(JoinPoint joinPoint) {
        // Runs after the session fragment's own refresh so the meeting banner data is refreshed at
        // the same moments.
        MeetingTool.refreshOnlineMeeting();
    }

    @Around("execution(* com.drarezo.session.chat.V5ChatFragment.clickNeMeetingItem(..))")
    public void clickNeMeetingItem(final ProceedingJoinPoint joinPoint) {
        Context context = (Context) joinPoint.getArgs()[0];
        V5ChatCellHolder holder = (V5ChatCellHolder) joinPoint.getArgs()[1];
        IMMessage message = (IMMessage) joinPoint.getArgs()[2];
        // Flowable.just emits on the calling thread, so getMeetingId runs there; any exception it
        // throws reaches the error consumer and is logged instead of crashing the click.
        Flowable.just(message)
                .map(new Function<IMMessage, String>() {
                    @Override
                    public String apply(IMMessage imMessage) throws Exception {
                        return NeMeetingUtil.getMeetingId(imMessage);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String extra) throws Exception {

                    }
                })
                .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });
    }

    @After("execution(* com.branoro.utils.MeetingUtil.init(..))")
    public void initOnCreate(JoinPoint joinPoint) {
        // The first argument is the Context that every callback below captures, and the SDK
        // receives it through both androidContext and context.
        Context context = (Context) joinPoint.getArgs()[0];

        // The MeetingContext handed to the SDK supplies its keys, base URL, user identity and
        // callbacks into chat, contacts and dialogs.
        MeetingSdk.onCreate(new MeetingContext() {
            @Nullable
            @Override
            public String bizSdkKey() {
                return "";
            }

            @Nullable
            @Override
            public String bizChannelId() {
                return "";
            }   @Nullable
            @Override
            public String tencentSdkId() {
                return "YOUR_TENCENT_SDK_ID";
            }
            @Nullable
            @Override
            public String neAppkey() {
                return "YOUR_NE_APP_KEY";
            }
            @Nullable
            @Override
            public String zhuMuSdkKey() {
                return "";
            }

            @Nullable
            @Override
            public String zhuMuSdkSecret() {
                return "";
            }

            @NonNull
            @Override
            public String baseUrl() {
                // the meeting service's host, from the host settings (as MeetingApi reaches it)
                return BuildConfigHelper.baseHost();
            }

            @Nullable
            @Override
            public Context androidContext() {
                return context;
            }

            @NotNull
            @Override
            public Context context() {
                return context;
            }

            @Nullable
            @Override
            public String uid() {
                // Identity values are read from MucSdk each time the SDK asks, not captured here,
                // so they follow the account currently logged in.
                return MucSdk.uid();
            }

            @Nullable
            @Override
            public String displayName() {
                UserInfo info = MucSdk.curUserInfo();
                // When no user info is loaded yet, the uid is used as the display name, so the SDK
                // still gets a non-empty name for a logged-in user.
                return info != null ? info.getName() : MucSdk.uid();
            }

            @Nullable
            @Override
            public String accessToken() {
                return MucSdk.accessToken();
            }

            @Override
            public void inviteOther(@Nullable String currentMeetingId, @Nullable String session) {
                // Invitation, minimizing and ending are passed on to McMeetingActivity and
                // NeMeetingUtil, using the Context captured at init.
                McMeetingActivity.inviteOther(context, currentMeetingId, session);
            }

            @Override
            public void singleChat(@NotNull String imUserId, @NotNull String toName) {
                NeMeetingUtil.singleChat(imUserId, toName);
            }

            @Override
            public void groupChat(@NotNull String groupId, @NotNull String groupName) {
                NeMeetingUtil.groupChat(groupId, groupName);
            }

            @Override
            public void loadProfile(@NotNull final TextView tv, @NotNull Object userInfo) {
                // When the contact record loads, the text view shows its name followed by the uid
                // in brackets, for example cn Sales and uid u42 give Sales(u42).
                UserTarget userTarget = new UserTarget<View>(tv) {
                    @Override
                    public void onResourceReady(@NonNull OrganizationUser resource,
                                                @Nullable Transition<? super OrganizationUser> transition) {
                        tv.setText(resource.getCn() + "(" + resource.getUid() + ")");
                    }
                };
                // The opaque userInfo must be an IMMessage; its sender id and sender app pick the
                // contact whose name is loaded.
                IMMessage msg = (IMMessage) userInfo;
                GlideUtil.loadContactInfo(userTarget, null, msg.getFId(), msg.getfApp());
            }

            @Override
            public void loadProfile(@NotNull ImageView headImageView, @NotNull Object itemData) {
                // The image overload expects an IMMessage too and draws that message's contact
                // avatar into the given view.
                GlideUtil.createContactHead(headImageView, (IMMessage) itemData);
            }

            @Override
            public void showPermissionSettingDialog(@NotNull FragmentManager manager, @NotNull String content) {
                new PermissionSettingDialog().showDialog(manager, content, true);
            }

            @Override
            public void minimizedMeeting(@Nullable String currentMeetingId) {
                McMeetingActivity.minimizedMeeting(context, currentMeetingId);
            }

            @Override
            public void endMeeting(@NotNull String msgContent) {
                NeMeetingUtil.endMeeting(msgContent);
            }
        });
    }

    /**
     * Opens the URL in the in-app web page marked as coming from the web, and serves as the
     * fallback whenever a meeting link cannot be resolved.
     */
    private void goToWebView(Context context, String url) {
        WebHelper.intent(context)
                .url(url)
                .from(From.WEB)
                .start();
    }
    @Around("execution(*  com.drarezo.session.chat.V5ChatFragment.checkTencentUrl(..))")
    public boolean checkTencentUrl(final JoinPoint joinPoint){
        // Arguments are the Context and the clicked URL; the return value tells the caller whether
        // this advice took over the link.
        final Context context = (Context) joinPoint.getArgs()[0];
        final String url = (String) joinPoint.getArgs()[1];
        // A missing context or an empty URL is not handled here, so false lets the caller treat
        // the link normally.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("https://meeting.tencent.com/dm/")) {
            // The page is fetched on the app pool and parsed on the main thread, while true is
            // returned at once, before the response arrives.
            MeetingTool.getMeetingApi().getTencentMeetingUrl(url)
                    .subscribeOn(AppUtil.appPool())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {

                            MLog.d("getTencentMeetingUrl");
                            // The body is searched for the meeting_code key and the text up to the
                            // next quote is taken, for example a body holding
                            // "meeting_code":"123456" gives index just after the key, endIndex 6
                            // and the code 123456.
                            String content = responseBody.string();
                            int index = content.indexOf("\"meeting_code\":\"");
                            if (index > 0) {
                                index = index + "\"meeting_code\":\"".length();
                                if (index > 0) {
                                    int endIndex = content.substring(index).indexOf("\"");
                                    if (endIndex > 0) {
                                        String meetingCode = content.substring(index, index + endIndex);
                                        MLog.d("meetingCode=" + meetingCode);
                                        // 验证是否登录会议
                                        if (!MeetingSdk.isInit() && MucSdk.canLogin()) {
                                            MeetingSdk.initMeetingSdk(MucSdk.uid(), MucSdk.accessToken(), MucSdk.curUserInfo().getName());
                                        }
                                        McMeetingActivity.joinMeetingOnline(context, meetingCode, "", true, true);
                                    } else {
                                        // When no code can be cut out of the page, the link opens
                                        // in the web view instead, so the tap is never lost.
                                        goToWebView(context, url);
                                    }
                                } else {
                                    goToWebView(context, url);
                                }
                            } else {
                                goToWebView(context, url);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request is logged and the link still opens in the web view.
                            MLog.e(throwable);
                            goToWebView(context, url);
                        }
                    });
            return true;
        }
        return false;
    }
    @Around("execution(* com.drarezo.session.chat.ChatAddFragment.startMeeting(..))")
    public void startMeetingInChatAddFragment(final ProceedingJoinPoint joinPoint) {
        // 已经在会议中了，不走下面逻辑
        if (MeetingTool.isAvChatting(true)) {
            return;
        }

        // 验证是否登录会议
        if (!MeetingSdk.isInit() && MucSdk.canLogin()) {
            UserInfo info = MucSdk.curUserInfo();
            MeetingSdk.initMeetingSdk(MucSdk.uid(), MucSdk.accessToken(), info != null ? info.getName() : MucSdk.uid());
        }

        // The server's list of meetings this user has started decides the branch: an existing
        // meeting shows the in-meeting dialog, otherwise a new meeting is created; a failed result
        // does nothing.
        MeetingTool.getMeetingApi().userStartedMeeting()
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeetingResult<List<MeetingDetail>>>() {
                    @Override
                    public void accept(MeetingResult<List<MeetingDetail>> listMeetingResult) throws Exception {
                        if (listMeetingResult.success()) {
                            final MeetingDetail detail = MeetingTool.hasExistMeeting(listMeetingResult.getData());
                            if (detail != null) {
                                MeetingTool.showInMeetingDialog(detail);
                            } else {
                                // 开启会议
                                ChatAddFragment addFragment = (ChatAddFragment) joinPoint.getTarget();
                                // The response arrives asynchronously, so the fragment may already
                                // be detached; in that case nothing is started.
                                if (addFragment == null || addFragment.getContext() == null) {
                                    return;
                                }
                                ChatEnv env = addFragment.getChatEnv();
                                // Without a chat environment or session id there is no chat to
                                // attach the meeting to, so nothing is created.
                                if (env != null && !TextUtils.isEmpty(env.getSid())) {
                                    // Group sessions create a group meeting from the session id;
                                    // single chats also pass the peer id that ChatSessionManager
                                    // derives from the session id using the given separator.
                                    boolean isGroup = ChatSessionManager.getInstance().isGroupChat(env.getSid());
                                    if (isGroup) {
                                        McMeetingActivity.createInGroupChat(addFragment.getActivity(), env.getSid());
                                    } else {
                                        McMeetingActivity.createInSingleChat(addFragment.getActivity(), env.getSid(), ChatSessionManager.getInstance().getToId(env.getSid(), "|"));
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });
    }

    @Around("execution(* com.drarezo.session.chat.ChatAddFragment.showVideo(..))")
    public boolean showVideo(final ProceedingJoinPoint joinPoint) {
        ChatAddFragment addFragment = (ChatAddFragment) joinPoint.getTarget();
        // The video entry shows only with the zoom-video access flag, an existing chat environment
        // and a chat that is not file transfer; the original method body never runs.
        return UserAppAccess.hasIM_ZOOM_VIDEO() && addFragment.getChatEnv() != null && !addFragment.getChatEnv().isFileTransfer();
    }

    @Around("execution(* com.drarezo.session.chat.V5ChatActivity.startMeeting(..))")
    public void v5ChatActivityStartMeeting(final ProceedingJoinPoint joinPoint) {
        // 已经在会议中了，不走下面逻辑
        if (MeetingTool.isAvChatting(true)) {
            return;
        }

        // Same flow as the fragment variant, but without initializing the SDK first; it relies on
        // the SDK already being set up.
        MeetingTool.getMeetingApi().userStartedMeeting()
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeetingResult<List<MeetingDetail>>>() {
                    @Override
                    public void accept(MeetingResult<List<MeetingDetail>> listMeetingResult) throws Exception {
                        if (listMeetingResult.success()) {
                            final MeetingDetail detail = MeetingTool.hasExistMeeting(listMeetingResult.getData());
                            if (detail != null) {
                                MeetingTool.showInMeetingDialog(detail);
                            } else {
                                // 开启会议
                                V5ChatActivity activity = (V5ChatActivity) joinPoint.getTarget();
                                // The activity may have been closed while the request ran, so
                                // creation is skipped when it is finishing or has no session id.
                                if (activity != null && !activity.isFinishing() && activity != null && !TextUtils.isEmpty(activity.getSid())) {
                                    boolean isGroup = ChatSessionManager.getInstance().isGroupChat(activity.getSid());
                                    if (isGroup) {
                                        McMeetingActivity.createInGroupChat(activity, activity.getSid());
                                    } else {
                                        McMeetingActivity.createInSingleChat(activity, activity.getSid(), ChatSessionManager.getInstance().getToId(activity.getSid(), "|"));
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });
    }

    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.clickTencentMeeting(..))")
    public void clickTencentMeeting(final ProceedingJoinPoint joinPoint) {
        final Context context = (Context) joinPoint.getArgs()[0];
        // This shortcut click opens the same meeting handling as the other meeting shortcut.
        MeetingTool.clickShortCutViewMeeting(context);
    }

    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.getSessionActionList(..))")
    public List<SessionShortcutType> getSessionActionList(ProceedingJoinPoint joinPoint) {
        // Both list advices run the original method and return a copy of its list.
        return appendNeMeetingType(joinPoint);
    }

    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.getContactsActionList(..))")
    public List<SessionShortcutType> getContactsActionList(ProceedingJoinPoint joinPoint) {
        return appendNeMeetingType(joinPoint);
    }

    @Around("execution(* com.drarezo.start.activity.McLaunchActivity.beforeOnCreate(..))")
    public void beforeOnCreate(ProceedingJoinPoint joinPoint) {
        // Replaces the launch method's body: the original beforeOnCreate never runs, and the
        // launch is only marked as coming from a push for MeetingTool to read later.
        MeetingTool.fromPush = true;
    }

    @Around("execution(* com.branoro.serviceno.bean.ServiceBean.setTodoDetailBtnText(..))")
    public void setSnBtnDetail(final ProceedingJoinPoint joinPoint){
        // Arguments by position are the to-do holder, the message info and the push info; the
        // original button text logic never runs.
        ToDoViewHolder holder = (ToDoViewHolder)joinPoint.getArgs()[0];
        View rootView = holder.itemView;
        TextView btn = rootView.findViewById(com.branoro.wrap.R.id.btn_detail);
        ServiceMessageInfo info = (ServiceMessageInfo)joinPoint.getArgs()[1];
        ServicePushInfo pushInfo = (ServicePushInfo)joinPoint.getArgs()[2];
        // A layout without the detail button gets no text or click handling at all.
        if (btn != null) {
            // 处理服务号应用中打开方式为只能在PC端打开的逻辑
            if (info.getOpenType() == 1) { // 1表示PC端打开
                btn.setText(com.branoro.wrap.R.string.sn_only_pc);
            }else if (!TextUtils.isEmpty(info.getExtras()) && info.getExtras().contains("vmmOperationType")){
                btn.setText(com.branoro.connect.R.string.ne_meeting_enter_meeting);
                MeetingTool.clickTodoItem(rootView, info, pushInfo, holder);
                MeetingTool.clickTodoItem(rootView.findViewById(com.branoro.wrap.R.id.summary), info, pushInfo, holder);
                MeetingTool.longClickTodoItem(rootView, info);
                MeetingTool.longClickTodoItem(rootView.findViewById(com.branoro.wrap.R.id.summary), info);
            } else {
                // All other messages fall back to the read-all text and get no meeting click
                // handling.
                btn.setText(com.branoro.wrap.R.string.service_read_all);
            }
        }
    }

    /**
     * 复制原方法返回的快捷入口列表，出错时返回空列表
     */
    private List<SessionShortcutType> appendNeMeetingType(ProceedingJoinPoint joinPoint) {
        List<SessionShortcutType> result = new ArrayList<>();
        try {
            // The unchecked cast trusts the advised method to return a list of shortcut types; if
            // it returns null, addAll throws, the throwable is caught and the empty list is
            // returned.
            result.addAll((List<SessionShortcutType>) joinPoint.proceed());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
