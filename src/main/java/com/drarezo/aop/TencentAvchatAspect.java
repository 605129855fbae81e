/*
 * Adds audio and video call behaviour to calls on AvChatUtil and two avchat activities through
 * AspectJ advice. That behaviour covers SDK setup, the token request, logout cleanup, starting and
 * joining calls, permission prompts and choosing group members. The init advice also registers an
 * IM message listener, which turns one-to-one and group call signalling into UI actions through
 * TencentAVChatManager, floating windows and the activity stack. Live messages are handled one at
 * a time, and then the whole batch is scanned for offline invitations, of which at most one is
 * raised. The advice shares one aspect instance and its sid field, and several entry points first
 * require both call UI states to be NORMAL.
 */
package com.drarezo.aop;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.drarezo.avchat.AVChatSDK;
import com.drarezo.avchat.activity.AVBaseActivity;
import com.drarezo.avchat.activity.AVChatActivity;
import com.drarezo.avchat.activity.PreAVChatActivity;
import com.drarezo.avchat.manager.ChatUIState;
import com.drarezo.avchat.manager.TencentAVChatManager;
import com.drarezo.avchat.rest.AVChatBean;
import com.drarezo.avchat.rest.OfflineAVChatEvent;
import com.drarezo.avchat.rest.result.AvGroupChatInfo;
import com.drarezo.avchat.rest.result.AvGroupMember;
import com.drarezo.avchat.rest.result.IMBodyBean;
import com.drarezo.avchat.rest.result.IMGroupBodyBean;
import com.drarezo.avchat.utils.AVChatUtils;
import com.drarezo.base.BaseApplication;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.events.GroupAVChatStatusEvent;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.connect.R;
import com.branoro.core.impl.Organization;
import com.branoro.events.ShowLoadingDialogEvent;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.avchat.floating.FloatWindowLauncher;
import app.call.state.CallState;
import app.activity.ActivityStack;
import app.profile.UserProfileProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.greenrobot.eventbus.EventBus;

/**
 * 使用AOP编程处理腾讯Avchat 细致逻辑
 * 处理SDK  manager  activity 一些细致的逻辑
 */

@Aspect
public class TencentAvchatAspect {

    public final String F_CLIENT = "android";
    /**
     * Session id stored by saveOrCleanSid, empty until first set. An incoming call whose session
     * id equals it opens PreAVChatActivity instead of the floating window, and so does any call
     * while overlay permission is missing.
     */
    public String sid = "";

    /**
     * Holds whatever the static initializer threw, so aspectOf can attach it as the cause of
     * NoAspectBoundException instead of the class failing to load.
     */
    public static Throwable initFailureCause;
    public static TencentAvchatAspect singletonInstance = null;

    static {
        // Any Throwable from creating the instance is caught here; singletonInstance then stays
        // null and hasAspect reports false.
        try {
            initSingleton();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    public static void initSingleton() {
        singletonInstance = new TencentAvchatAspect();
    }

    /**
     * Returns the one shared instance used by all advice, including its sid field. If
     * initialization failed it throws rather than returning null.
     */
    public static TencentAvchatAspect aspectOf() {
        TencentAvchatAspect aspectVar = singletonInstance;
        if (aspectVar != null) {
            return aspectVar;
        }
        throw new NoAspectBoundException("com.drarezo.aop.TencentAvchatAspect", initFailureCause);
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    /**
     * True only when both the one-to-one and the group UI states are NORMAL. create, join,
     * joinByGroupTop and both incoming-call paths stop when this is false, and isAVChatShow
     * returns its exact negation.
     */
    private boolean canJoinAndCreateRoom() {
        return TencentAVChatManager.INSTANCE.getSingleUiState() == ChatUIState.NORMAL && TencentAVChatManager.INSTANCE.getGroupUiState() == ChatUIState.NORMAL;
    }

    /**
     * Walks a received batch in order, keeps only the last pending offline invitation, single or
     * group, and raises it once. Each branch that stores one body nulls the other, so after the
     * loop at most one is non-null. For example, an offline single START followed by an offline
     * group CREATE naming this user leaves only the group body. The event's fid, fName and sid are
     * overwritten by every matching offline message, so they come from the most recent one seen.
     */
    private void dealTheOfflineMessage(List<IMMessage> msgList) {
        //用来保存离线音视频消息（过滤离线音视频状态消息，只取最后一条消息）
        IMBodyBean offlineSingleBody = null;
        IMGroupBodyBean offlineGroupBody = null;

        OfflineAVChatEvent offlineAVChatEvent = new OfflineAVChatEvent();
        for (IMMessage imMessage : msgList) {
            //其他端已处理的消息，清空之前记录的离线音视频消息
            if (isOtherHandle(imMessage)) {
                offlineSingleBody = null;
                offlineGroupBody = null;
                continue;
            }

            // Offline one-to-one call signal from someone else: it replaces any earlier pending
            // body, whatever its operation.
            if (imMessage.isOffline() && !imMessage.isSender() && imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AV_CHAT) {
                String msgBody = imMessage.getBody();
                offlineAVChatEvent.setFid(imMessage.getFId());
                offlineAVChatEvent.setfName(imMessage.getFName());
                offlineAVChatEvent.setSid(imMessage.getSId());
                offlineSingleBody = new Gson().fromJson(msgBody, IMBodyBean.class);
                offlineGroupBody = null;
            }

            // Offline group call notification from someone else; its operation decides whether it
            // sets, keeps or cancels the pending group invitation.
            if (imMessage.isOffline() && !imMessage.isSender() && imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_AV_CHAT) {
                String msgBody = imMessage.getBody();
                offlineAVChatEvent.setFid(imMessage.getFId());
                offlineAVChatEvent.setfName(imMessage.getFName());
                offlineAVChatEvent.setSid(imMessage.getSId());
                IMGroupBodyBean groupBodyBean = new Gson().fromJson(msgBody, IMGroupBodyBean.class);
                //忽略邀请结束消息
                if ("INVITED_OVER".equals(groupBodyBean.getOperation())) {
                    offlineGroupBody = null;
                } else if (("CREATE".equals(groupBodyBean.getOperation()) || "INVITE".equals(groupBodyBean.getOperation())) &&
                        groupBodyBean.getTargetUserIds().contains(ConnectApplication.getInstance().getUid())) {
                    offlineGroupBody = groupBodyBean;
                } else if ("END".equals(groupBodyBean.getOperation())) {
                    // END cancels the pending invitation only when it names the same room.
                    // Example: a pending CREATE for room R1 followed by END for R2 leaves R1 to be
                    // raised.
                    if (offlineGroupBody != null && groupBodyBean != null && offlineGroupBody.getRoomId().equals(groupBodyBean.getRoomId())) {
                        offlineGroupBody = null;
                    }
                }
                // Every offline group notification from someone else drops a pending one-to-one
                // body, even one whose operation was ignored above.
                offlineSingleBody = null;
            }

            //过滤是多端管理其他多端登录主端处理的邀请语音结果消息
            if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_AV_CHAT){
                String msgBody = imMessage.getBody();
                // This check runs for live as well as offline group messages, and only when the
                // sender is this account itself.
                IMBodyBean bodyBean = new Gson().fromJson(msgBody, IMBodyBean.class);
                if (imMessage.getFId().equals(MucSdk.uid()) && ("HAS_REFUSE".equals(bodyBean.getOperation()) ||
                        "HAS_ACCEPT".equals(bodyBean.getOperation()))){
                    offlineSingleBody = null;
                    offlineGroupBody = null;
                    continue;
                }
            }
        }

        // Raised only when no call UI is active and overlay permission is granted; otherwise the
        // invitation is dropped. The sticky post lets subscribers that register later still
        // receive it, and the manager is also told directly.
        if (offlineSingleBody != null) {
            if (canJoinAndCreateRoom() && FloatWindowLauncher.instance.hasFloatPermission(ConnectApplication.getInstance().getApplicationContext())) {
                offlineAVChatEvent.setSingleChat(true);
                offlineAVChatEvent.setSingleBody(offlineSingleBody);
                EventBus.getDefault().postSticky(offlineAVChatEvent);
                TencentAVChatManager.INSTANCE.handleOfflineEvent(ConnectApplication.getInstance().getApplicationContext(), offlineAVChatEvent);
            } else {
                // Returning here cannot skip a group body, since the two are never both set.
                return;
            }
        }

        if (offlineGroupBody != null) {
            if (canJoinAndCreateRoom() && FloatWindowLauncher.instance.hasFloatPermission(ConnectApplication.getInstance().getApplicationContext())) {
                offlineAVChatEvent.setSingleChat(false);
                offlineAVChatEvent.setGroupBody(offlineGroupBody);
                EventBus.getDefault().postSticky(offlineAVChatEvent);
                TencentAVChatManager.INSTANCE.handleOfflineEvent(ConnectApplication.getInstance().getApplicationContext(), offlineAVChatEvent);
            }
        }
    }

    /**
     * Opens the system screen where this package can be granted permission to draw over other
     * apps. A Service is not an Activity, so starting an activity from it needs
     * FLAG_ACTIVITY_NEW_TASK or Android throws.
     */
    private void goSettingOpenFloatPermission(Context context) {
        //权限管理界面
        Intent drawOverlaysIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Service) {
            drawOverlaysIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(drawOverlaysIntent);
    }

    /**
     * Acts on a live group call notification. An invitation naming this user opens either the
     * floating incoming window or PreAVChatActivity, then posts GroupAVChatStatusEvent. A CREATE
     * for others only posts the event. END posts it and, for the current room, leaves that room
     * and finishes the call screens. Other operations are ignored.
     */
    private void handleGroupChat(IMMessage imMessage) {
        String msgBody = imMessage.getBody();
        IMGroupBodyBean groupBodyBean = new Gson().fromJson(msgBody, IMGroupBodyBean.class);
        //自己被邀请加入群聊音视频
        if (("CREATE".equals(groupBodyBean.getOperation()) || "INVITE".equals(groupBodyBean.getOperation()))
                && groupBodyBean.getTargetUserIds().contains(ConnectApplication.getInstance().getUid())) {
            // The floating window is used only with overlay permission and when the call's session
            // differs from sid; otherwise the full pre-call screen opens.
            if (FloatWindowLauncher.instance.hasFloatPermission(ConnectApplication.getInstance().getApplicationContext()) && !imMessage.getSId().equals(sid)) {
                // While a call UI is active the invitation is dropped on either path, and no
                // status event is posted.
                if (!canJoinAndCreateRoom()) {
                    return;
                }
                TencentAVChatManager.INSTANCE.handleGroupIncoming(ConnectApplication.getInstance().getApplicationContext(), imMessage.getSId(),
                        groupBodyBean.getRoomId(), imMessage.getFId(), imMessage.getFName(), groupBodyBean.getRoomType());
            } else {
                if (!canJoinAndCreateRoom()) {
                    return;
                }
                PreAVChatActivity.join(ConnectApplication.getInstance().getApplicationContext(), imMessage.getSId(),
                        groupBodyBean.getRoomId(), new String[]{imMessage.getFId()}, 1, groupBodyBean.getRoomType());
            }
            EventBus.getDefault().post(new GroupAVChatStatusEvent(imMessage));
        } else if ("CREATE".equals(groupBodyBean.getOperation())) {
            EventBus.getDefault().post(new GroupAVChatStatusEvent(imMessage));
        } else if ("END".equals(groupBodyBean.getOperation())) {
            EventBus.getDefault().post(new GroupAVChatStatusEvent(imMessage));
            // An END for a room other than the one currently joined only notifies listeners.
            if (!groupBodyBean.getRoomId().equals(TencentAVChatManager.INSTANCE.getCurrentRoomId())) {
                return;
            }
            Activity activity = ActivityStack.getTopActivity();
            TencentAVChatManager.INSTANCE.quitRoom2(activity, ConnectApplication.getInstance().getUid(), groupBodyBean.getRoomId(), false, null);
            // Closes every call screen that is not already finishing, not only the top one.
            for (Activity avActivity : ActivityStack.getActivityList()) {
                if (avActivity != null && avActivity instanceof AVBaseActivity && !avActivity.isFinishing()) {
                    ActivityStack.finishActivity(avActivity);
                }
            }
        }
    }

    /**
     * Acts on a live one-to-one call signal by its operation. Apart from the first case, only
     * messages from the other party count. START opens an incoming call; REFUSE, HANGUP and CANCEL
     * show a toast and leave the room; NOTACCEPT leaves silently; TRANSFORM forwards the body to
     * the manager.
     */
    private void handleSingleChat(IMMessage imMessage) {
        String msgBody = imMessage.getBody();
        IMBodyBean bodyBean = new Gson().fromJson(msgBody, IMBodyBean.class);
        //其他端已拒绝或接听，关闭当前端的通话界面
        if (imMessage.getFId().equals(MucSdk.uid()) && TencentAVChatManager.INSTANCE.isIncomingNotConnected() && !"android".equals(bodyBean.getFclient())
                && ("HAS_REFUSE".equals(bodyBean.getOperation()) || "HAS_ACCEPT".equals(bodyBean.getOperation()))) {
            // Applies only while an incoming call here is still unanswered and the message comes
            // from this same account on a client whose fclient is not "android". Resources are
            // released first, and the activity list is copied so the loop runs on a snapshot while
            // screens finish.
            TencentAVChatManager.INSTANCE.releaseResources(ConnectApplication.getInstance().getApplicationContext());
            for (Activity activity : new java.util.ArrayList<Activity>(ActivityStack.getActivityList())) {
                if (activity != null && activity instanceof AVBaseActivity && !activity.isFinishing()) {
                    ActivityStack.finishActivity(activity);
                }
            }
            return;
        }
        if (!imMessage.isSender() && "START".equals(bodyBean.getOperation())) {
            if (FloatWindowLauncher.instance.hasFloatPermission(ConnectApplication.getInstance().getApplicationContext()) && !imMessage.getSId().equals(sid)) {
                if (!canJoinAndCreateRoom()) {
                    return;
                }
                // Call state is reset before a new incoming call is shown, on both the floating
                // and the full-screen path.
                CallState.INSTANCE.reset();
                TencentAVChatManager.INSTANCE.showSingleFloatWindow(ConnectApplication.getInstance().getApplicationContext(), imMessage.getSId(),
                        bodyBean.getRoomId(), imMessage.getFId(), imMessage.getFName(), bodyBean.getRoomType());
            } else {
                if (!canJoinAndCreateRoom()) {
                    return;
                }
                CallState.INSTANCE.reset();
                PreAVChatActivity.join(ConnectApplication.getInstance().getApplicationContext(), imMessage.getSId(),
                        bodyBean.getRoomId(), new String[]{imMessage.getFId()}, 2, bodyBean.getRoomType());
            }
        } else if (!imMessage.isSender() && "REFUSE".equals(bodyBean.getOperation())) {
            // The top activity decides how the room is left. From an AVChatActivity, the manager
            // gets that activity and true. Otherwise it gets the application context and false,
            // and the floating-window services are stopped.
            Activity activity = ActivityStack.getTopActivity();
            BaseApplication instance = ConnectApplication.getInstance();
            ToastUtils.showShort(instance,
                    instance.getLocaleContext().getResources().getString(R.string.av_chat_target_had_reject_aspect));
            if (activity instanceof AVChatActivity) {
                TencentAVChatManager.INSTANCE.quitRoom2(activity, imMessage.getToId(), bodyBean.getRoomId(), true, null);
            } else {
                TencentAVChatManager.INSTANCE.quitRoom2(ConnectApplication.getInstance().getApplicationContext(), imMessage.getToId(),
                        bodyBean.getRoomId(), false, null);
                FloatWindowLauncher.instance.stopFloatServices(ConnectApplication.getInstance().getApplicationContext());
            }
        } else if (!imMessage.isSender() && "HANGUP".equals(bodyBean.getOperation())) {
            // Same exit path as REFUSE, with a different toast.
            Activity activity = ActivityStack.getTopActivity();
            BaseApplication instance = ConnectApplication.getInstance();
            ToastUtils.showShort(instance,
                    instance.getLocaleContext().getResources().getString(R.string.av_chat_had_handup_aspect));
            if (activity instanceof AVChatActivity) {
                TencentAVChatManager.INSTANCE.quitRoom2(activity, imMessage.getToId(), bodyBean.getRoomId(), true, null);
            } else {
                TencentAVChatManager.INSTANCE.quitRoom2(ConnectApplication.getInstance().getApplicationContext(), imMessage.getToId(),
                        bodyBean.getRoomId(), false, null);
                FloatWindowLauncher.instance.stopFloatServices(ConnectApplication.getInstance().getApplicationContext());
            }
        } else if (!imMessage.isSender() && "CANCEL".equals(bodyBean.getOperation())) {
            // Same exit path as REFUSE, with the cancel toast.
            Activity activity = ActivityStack.getTopActivity();
            BaseApplication instance = ConnectApplication.getInstance();
            ToastUtils.showShort(instance,
                    instance.getLocaleContext().getResources().getString(R.string.av_chat_cancel_call_opposite_aspect));
            if (activity instanceof AVChatActivity) {
                TencentAVChatManager.INSTANCE.quitRoom2(activity, imMessage.getToId(), bodyBean.getRoomId(), true, null);
            } else {
                TencentAVChatManager.INSTANCE.quitRoom2(ConnectApplication.getInstance().getApplicationContext(), imMessage.getToId(),
                        bodyBean.getRoomId(), false, null);
                FloatWindowLauncher.instance.stopFloatServices(ConnectApplication.getInstance().getApplicationContext());
            }
        } else if (!imMessage.isSender() && "NOTACCEPT".equals(bodyBean.getOperation())) {
            // Same exit path as REFUSE, but without a toast.
            Activity activity = ActivityStack.getTopActivity();
            if (activity instanceof AVChatActivity) {
                TencentAVChatManager.INSTANCE.quitRoom2(activity, imMessage.getToId(), bodyBean.getRoomId(), true, null);
            } else {
                TencentAVChatManager.INSTANCE.quitRoom2(ConnectApplication.getInstance().getApplicationContext(), imMessage.getToId(),
                        bodyBean.getRoomId(), false, null);
                FloatWindowLauncher.instance.stopFloatServices(ConnectApplication.getInstance().getApplicationContext());
            }
        } else if (!imMessage.isSender() && "TRANSFORM".equals(bodyBean.getOperation())) {
            // TRANSFORM only changes the UI state through the manager; the room is not left.
            TencentAVChatManager.INSTANCE.transformUiState(bodyBean);
        }
    }

    //离线消息中由其他端已拒绝或接听的单聊音视频消息
    private boolean isOtherHandle(IMMessage imMessage) {
        // Returns true for an offline one-to-one HAS_REFUSE or HAS_ACCEPT sent by this account
        // from a client whose fclient is not "android", which makes dealTheOfflineMessage discard
        // anything pending. As a side effect, if an incoming call here is still unanswered, its
        // resources are released and all call screens close, as on the live path in
        // handleSingleChat.
        if (imMessage.isOffline() && imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AV_CHAT) {
            String msgBody = imMessage.getBody();
            IMBodyBean bodyBean = new Gson().fromJson(msgBody, IMBodyBean.class);
            if (imMessage.getFId().equals(MucSdk.uid()) && !"android".equals(bodyBean.getFclient())
                    && ("HAS_REFUSE".equals(bodyBean.getOperation()) || "HAS_ACCEPT".equals(bodyBean.getOperation()))) {
                if (TencentAVChatManager.INSTANCE.isIncomingNotConnected()) {
                    TencentAVChatManager.INSTANCE.releaseResources(ConnectApplication.getInstance().getApplicationContext());
                    for (Activity activity : new java.util.ArrayList<Activity>(ActivityStack.getActivityList())) {
                        if (activity != null && activity instanceof AVBaseActivity && !activity.isFinishing()) {
                            ActivityStack.finishActivity(activity);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    //语音逻辑====================================================AOP=================================================

    @After("execution(*  com.branoro.utils.AvChatUtil.init(..))")
    public void init(final JoinPoint joinPoint) {
        // The woven method's first argument must be a Context, or this cast throws. The advice
        // runs after AvChatUtil.init's body, whether that returned or threw.
        Context context = (Context) joinPoint.getArgs()[0];
        MLog.d("AVChat SDK Init");
        TencentAVChatManager.INSTANCE.initTrtcCloud(context);
        AVChatSDK.setAvChatAccountSuffix(context.getString(R.string.avChatAccountSuffix));
        AVChatSDK.setAvChatBaseUrl(BuildConfigHelper.Companion.api());
        // The provider reads the account ids from the application object on each call, so later
        // reads reflect whoever is logged in at that time.
        AVChatSDK.init(new UserProfileProvider() {
            @Override
            public String getEmpId() {
                return ConnectApplication.getInstance().getEmpId();
            }

            @Override
            public String getBaseAppKey() {
                return ConnectApplication.getInstance().getBaseAppKey();
            }

            @Override
            public String getUid() {
                return ConnectApplication.getInstance().getUid();
            }

            @Override
            public void loadProfilePicture(Context context, ImageView imageView, TextView tv, String uid) {
                // Looks the user up on the io scheduler and updates the views on the main thread.
                // Without a photo, the text view shows a name suffix from AVChatUtils; with one,
                // the image view loads the contact head.
                Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.max(), uid, MucSdk.appKey()).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new McObserver<OrganizationUser>(context) {
                            @Override
                            public void onSuccess(OrganizationUser organizationUser) throws Exception {
                                if (TextUtils.isEmpty(organizationUser.getPhoto())) {
                                    tv.setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.GONE);
                                    tv.setText(AVChatUtils.instance.getNameSuffix(organizationUser));
                                } else {
                                    tv.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    tv.setText("");
                                    GlideUtil.createContactHead(imageView, uid, null);
                                }
                            }

                            @Override
                            public void report(Context context, Throwable e) {
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                // On failure the image view is still shown and loaded by uid, just
                                // as when a photo exists.
                                tv.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);
                                tv.setText("");
                                GlideUtil.createContactHead(imageView, uid, null);
                            }
                        });
            }
        });
        //单例初始化TencentAvchatBean
        TencentAvchatBean.getInstance(context);

        // Each call to this advice registers another listener. Every received batch gets live
        // handling first and then the offline scan.
        MIMClient.registerListener(new MessageListener() {
            @Override
            public void received(List<IMMessage> messages) {
                // Live messages are dispatched one by one in list order and offline ones are
                // skipped here. dealTheOfflineMessage then sees the whole batch, live messages
                // included.
                for (IMMessage message:messages) {
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AV_CHAT && !message.isOffline()){
                        handleSingleChat(message);
                    } else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_AV_CHAT && !message.isOffline()){
                        handleGroupChat(message);
                    }
                }
                dealTheOfflineMessage(messages);
            }

            @Override
            public void unhandled(List<IMMessage> messages) {
                for (IMMessage message:messages) {
                }
            }

            @Override
            public void avNotice(IMMessage message) {
                IMGroupBodyBean groupBodyBean = new Gson().fromJson(message.getBody(),IMGroupBodyBean.class);
                // Notices are always parsed as group bodies. An INVITE for other users in the room
                // currently joined refreshes that room's details.
                if ("INVITE".equals(groupBodyBean.getOperation()) && !groupBodyBean.getTargetUserIds().contains(ConnectApplication.getInstance().getUid())
                        && groupBodyBean.getRoomId().equals(TencentAVChatManager.INSTANCE.getCurrentRoomId())){
                    TencentAVChatManager.INSTANCE.requestGroupRoomDetail(ConnectApplication.getInstance().getApplicationContext(), ConnectApplication.getInstance().getUid(), groupBodyBean.getRoomId());
                } else if ("REJECT".equals(groupBodyBean.getOperation()) && groupBodyBean.getRoomId().equals(TencentAVChatManager.INSTANCE.getCurrentRoomId())){
                    // A REJECT in the current room hands the target ids to postInvitedUsers.
                    TencentAVChatManager.INSTANCE.postInvitedUsers(groupBodyBean.getTargetUserIds());
                } else if ("INVITED_OVER".equals(groupBodyBean.getOperation())) {
                    //邀请结束
                    if (!groupBodyBean.getTargetUserIds().contains(ConnectApplication.getInstance().getUid())){
                        // If this user is not among the targets, the targets are reported as
                        // joined. If it is, this device's call resources are released and every
                        // call screen closes, with no room check.
                        TencentAVChatManager.INSTANCE.postJoinedUsers(groupBodyBean.getTargetUserIds());
                    }else{
                        TencentAVChatManager.INSTANCE.releaseResources(ConnectApplication.getInstance().getApplicationContext());
                        for (Activity activity : new java.util.ArrayList<Activity>(ActivityStack.getActivityList())) {
                            if (activity != null && activity instanceof AVBaseActivity) {
                                if (!activity.isFinishing()) {
                                    ActivityStack.finishActivity(activity);
                                }
                            }
                        }
                    }
                } else if ("CHANGE_DEVICE".equals(groupBodyBean.getOperation()) && TencentAVChatManager.INSTANCE.getCurrentRoomId().equals(groupBodyBean.getRoomId())) {
                    // targetUserIds and targetClients are parallel lists, so the client at this
                    // user's index decides. Example: targets [u1, self] and clients ["Web",
                    // "Android"] give index 1; size 2 > 1 and the exact "Android" match mean this
                    // device leaves the room and closes its call screens. A uid that is not found
                    // gives -1, and nothing happens.
                    if (groupBodyBean.getTargetUserIds() != null && groupBodyBean.getTargetClients() != null){
                        int index = groupBodyBean.getTargetUserIds().indexOf(ConnectApplication.getInstance().getUid());
                        if (index >= 0 && groupBodyBean.getTargetClients().size() > index && "Android".equals(groupBodyBean.getTargetClients().get(index))){
                            // Uses the Context passed to init, which the listener captured, rather
                            // than the top activity.
                            TencentAVChatManager.INSTANCE.quitRoom2(context,ConnectApplication.getInstance().getUid(),groupBodyBean.getRoomId(),false,null);
                            for (Activity activity : new java.util.ArrayList<Activity>(ActivityStack.getActivityList())) {
                                if (activity != null && activity instanceof AVBaseActivity) {
                                    if (!activity.isFinishing()) {
                                        ActivityStack.finishActivity(activity);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    //获取token=============================================重点===========================================
    @After("execution(*  com.branoro.utils.AvChatUtil.initUserInfo(..))")
    public void initUserInfo(JoinPoint joinPoint) {
        // Requests the call token once AvChatUtil.initUserInfo has run; the first argument must be
        // a Context.
        Context context = (Context) joinPoint.getArgs()[0];
        TencentAVChatManager.INSTANCE.requestToken(context);
    }

    //退出登陆或是切换账号的时候退出对应的房间房间并清掉缓存=========================重点============================
    @After("execution(*  com.branoro.utils.AvChatUtil.logout(..))")
    public void logout(JoinPoint joinPoint) {
        // The room is exited before resources are released.
        TencentAVChatManager.INSTANCE.exitTrtcRoom();
        TencentAVChatManager.INSTANCE.releaseResources(ConnectApplication.getInstance().getApplicationContext());
    }

    @After("execution(*  com.branoro.utils.AvChatUtil.create(..))")
    public void create(final JoinPoint joinPoint) {
        // Nothing happens while any call UI state is not NORMAL.
        if (!canJoinAndCreateRoom()) {
            return;
        }
        // Argument order: session id, callee uids, scene type, then call type.
        String sid = (String) joinPoint.getArgs()[0];
        String[] uids = (String[]) joinPoint.getArgs()[1];
        int sceneType = (int) joinPoint.getArgs()[2];
        int chatType = (int) joinPoint.getArgs()[3];

        // The pre-call screen is started from whatever activity is on top of the stack.
        Activity activity = ActivityStack.getTopActivity();
        // Passing 0, 0 right after the pre-call screen is started suppresses its opening
        // transition animation.
        PreAVChatActivity.create(activity, sid, uids, sceneType, chatType);
        activity.overridePendingTransition(0, 0);
    }

    @After("execution(*  com.branoro.utils.AvChatUtil.join(..))")
    public void join(final JoinPoint joinPoint) {
        // Same guard as create; the room is joined through the pre-call screen, started from the
        // top activity.
        if (!canJoinAndCreateRoom()) {
            return;
        }
        // Argument order: session id, room id, invited uids, scene type, then call type.
        String sid = (String) joinPoint.getArgs()[0];
        String roomId = (String) joinPoint.getArgs()[1];
        String[] uids = (String[]) joinPoint.getArgs()[2];
        int sceneType = (int) joinPoint.getArgs()[3];
        int chatType = (int) joinPoint.getArgs()[4];

        Activity activity = ActivityStack.getTopActivity();
        PreAVChatActivity.join(activity, sid, roomId, uids, sceneType, chatType);
    }

    //选择权限
    @After("execution(*  com.branoro.utils.AvChatUtil.checkFloatPermiss(..))")
    public void checkFloatPermiss(final JoinPoint joinPoint) {
        // Shows the dialog only when overlay permission is missing. Confirming opens the system
        // settings, cancelling just closes it, and nothing waits for the outcome.
        final Context context = (Context) joinPoint.getArgs()[0];
        if (!FloatWindowLauncher.instance.hasFloatPermission(context)) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.av_chat_float_permission_title_aspect)
                    .setMessage(R.string.av_chat_float_permission_tips_aspect)
                    .setPositiveButton(R.string.av_chat_float_permission_open_aspect, (dialog, which) -> {
                        goSettingOpenFloatPermission(context);
                    })
                    .setNegativeButton(R.string.av_chat_float_permission_cancel_aspect, null)
                    .create().show();
        }
    }

    //关联批量邀请人员页面====================================
    @After("execution(*  com.drarezo.avchat.activity.AVGroupManagerActivity.addChatGroupMember(..))")
    public void addChatGroupMember(final JoinPoint joinPoint) {
        // Argument order: activity, session id, already chosen uids, request code. The chooser
        // forces multi-select and caps new picks at 60 minus the uids already chosen; for example,
        // 4 existing uids allow 56 more. That array's length is read, so it must not be null.
        String confirm = ConnectApplication.getInstance().getLocaleContext().getString(R.string.av_chat_confirm_aspect);
        ChooseActivity.intent((Activity) joinPoint.getArgs()[0]).activity((Activity) joinPoint.getArgs()[0]).actionType(18).confirmText(confirm)
                .forceMulti(true).supportCustomerTitle(true).sid((String) joinPoint.getArgs()[1]).hasChooseUids((String[]) joinPoint.getArgs()[2]).
                requestCode((Integer) joinPoint.getArgs()[3]).maxSelectedCount(60 - ((String[]) joinPoint.getArgs()[2]).length).start();
    }


    //单聊或群聊的通话界面是否处于非正常状态
    @Around("execution(*  com.branoro.utils.AvChatUtil.isAVChatShow(..))")
    public boolean isAVChatShow(JoinPoint joinPoint) {
        // The advice never proceeds, so callers of AvChatUtil.isAVChatShow get this value: true
        // when either state is not NORMAL.
        if (TencentAVChatManager.INSTANCE.getSingleUiState() != ChatUIState.NORMAL || TencentAVChatManager.INSTANCE.getGroupUiState() != ChatUIState.NORMAL) {
            return true;
        }
        return false;
    }

    @After("execution(*  com.branoro.utils.AvChatUtil.saveOrCleanSid(..))")
    public void saveOrCleanSid(final JoinPoint joinPoint) {
        // Stores the first argument as given, whatever it is. handleSingleChat and handleGroupChat
        // compare incoming session ids against it.
        sid = (String) joinPoint.getArgs()[0];
    }

    @After("execution(*  com.branoro.utils.AvChatUtil.joinByGroupTop(..))")
    public void joinByGroupTop(final JoinPoint joinPoint) {
        if (!canJoinAndCreateRoom()) {
            return;
        }
        // Argument order: activity, session id, room id, call type.
        final Activity context = (Activity) joinPoint.getArgs()[0];
        final String sId = (String) joinPoint.getArgs()[1];
        final String roomId = (String) joinPoint.getArgs()[2];
        final int callType = (int) joinPoint.getArgs()[3];
        // A sticky loading event is shown before the request and hidden on both the result path
        // and the error path.
        ShowLoadingDialogEvent loadingDialogEvent = ShowLoadingDialogEvent.showLoading();
        EventBus.getDefault().postSticky(loadingDialogEvent);

        Map<String, Object> map = new HashMap<>();
        map.put("sId", sId);
        // Asks the server about the group call for this session on the io scheduler and handles
        // the reply on the main thread.
        AVChatBean.getInstance().getClient(context).getHasAvChat(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> {
                    ShowLoadingDialogEvent loadingDialog = ShowLoadingDialogEvent.hideLoading();
                    EventBus.getDefault().postSticky(loadingDialog);
                    // A non-zero code or missing data only hides the loading indicator.
                    if (result.getCode() == 0 && result.getData() != null) {
                        AvGroupChatInfo avGroupChatInfo = result.getData();
                        int groupChatStatus = avGroupChatInfo.getRoomStatus();
                        List<AvGroupMember> avGroupMembers = avGroupChatInfo.getRoomUsers();
                        //处于未发起状态或是成员状态为空 进行正常流程
                        if (!(groupChatStatus == 3) && avGroupMembers != null && avGroupMembers.size() > 0) {
                            AvGroupMember avGroupMember = null;
                            // Finds this account's own entry by uid; the first match wins.
                            for (AvGroupMember groupMember : avGroupMembers) {
                                if (MucSdk.uid().equals(groupMember.getUserId())) {
                                    avGroupMember = groupMember;
                                    break;
                                }
                            }
                            // Answers unless this account has an entry whose status is 3 and whose
                            // client is not exactly "Android"; in that case the change-device tip
                            // is shown instead. Example: status 3 with client "Web" shows the tip,
                            // while status 3 with client "Android" answers.
                            if (avGroupMember == null || avGroupMember.getUserStatus() != 3 || "Android".equals(avGroupMember.getClient())) {
                                TencentAVChatManager.INSTANCE.answerByGroupTopTitle(context, sId, roomId, callType);
                            } else {
                                ToastUtils.showShort(context, context.getResources().getString(R.string.p_session_av_chat_change_device_tips));
                            }
                        } else {
                            // When the room status is 3, or the member list is null or empty, the
                            // call is answered without checking members.
                            TencentAVChatManager.INSTANCE.answerByGroupTopTitle(context, sId, roomId, callType);
                        }
                    }
                }, throwable -> {
                    // Errors also hide the loading indicator, then show the throwable's message as
                    // a toast.
                    ShowLoadingDialogEvent loadingDialog = ShowLoadingDialogEvent.hideLoading();
                    EventBus.getDefault().postSticky(loadingDialog);
                    ToastUtils.showShort(context, throwable.getMessage());
                });
    }

    //用PermissionSettingDialog展示权限设置弹窗
    @After("execution(*  com.drarezo.avchat.activity.PreAVChatActivity.showPermissionDialog(..))")
    public void showPermissionDialog(JoinPoint joinPoint) {
        // Runs after PreAVChatActivity.showPermissionDialog, whose arguments are used in reverse
        // order: the second is the FragmentManager and the first is the string passed to
        // showDialog.
        PermissionSettingDialog dialog = new PermissionSettingDialog();
        dialog.finishActivity = true;
        dialog.showDialog((FragmentManager) joinPoint.getArgs()[1], (String) joinPoint.getArgs()[0]);
    }
}
