package com.branoro;

import com.branoro.serviceno.SnContext;
import com.branoro.utils.AvChatUtil;
import com.branoro.utils.MeetingUtil;
import com.drarezo.meeting.MeetingTool;
import com.drarezo.location.LocationManager;
import com.drarezo.mam.MamSdk;
import com.drarezo.push.core.PushConfig;
import com.drarezo.push.core.UnifiedPush;
import com.branoro.utils.MailUtil;
import com.drarezo.aop.MeetingAspect;
import com.branoro.core.impl.Organization;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.net.Uri;
import android.os.Bundle;

import com.drarezo.base.BaseApplication;
import app.message.converter.MessageBodyConverterFactory;
import app.message.converter.StickerChangeListener;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.biz.McSessionCheckAidListener;
import com.branoro.serviceno.bean.ServiceBean;
import com.drarezo.main.MainHelper;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.weex.WeexModules;
import com.drarezo.util.DeviceHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.lifecycle.McLifecycleProvider;
import com.branoro.events.McLoginEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.events.EventBusIndex;
import com.drarezo.log.MLog;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application: BaseApplication sets up locale, ActivityStack, lifecycle reporting, MLog and
 * preferences; the app's own set-ups follow in {@link #onCreate()}.
 */
public class ConnectApplication extends BaseApplication implements SnContext {
    /**
     * Values kept for the life of the process (typed login input, the selected home tab).
     */
    public static final Map<String, Object> cacheData = new ConcurrentHashMap<>();

    /** IM port when the host settings give none. */
    private static final int IM_DEFAULT_PORT = 9601;

    /** The join point of {@link #initMeetingSdk}, built as MeetingUtil builds its own ("1" is public). */
    private static final JoinPoint.StaticPart initMeetingSdkPart;

    static {
        Factory factory = new Factory("ConnectApplication.java", ConnectApplication.class);
        initMeetingSdkPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "initMeetingSdk",
                "com.branoro.ConnectApplication", "java.lang.String:java.lang.String:java.lang.String",
                "uid:token:nickName", "", "void"), 0);
    }

    public static ConnectApplication getInstance() {
        return (ConnectApplication) INSTANCE;
    }

    /**
     * The signed-in user's id; the last signed-in one when the login info can't be read.
     */
    public String getUid() {
        return MucSdk.uid();
    }

    /**
     * The id the last login was made with, "" when none.
     */
    public String getLastUid() {
        return MucSdk.getLastUid(this);
    }

    /**
     * The signed-in user's display name, "" when not signed in.
     */
    public String getLastName() {
        try {
            String name = MucSdk.curUserInfo().getName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public String getEmpId() {
        try {
            return MucSdk.empId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The app key of the account service, the built-in one before it is set up.
     */
    public String getBaseAppKey() {
        try {
            return MucSdk.appKey();
        } catch (Exception e) {
            return BuildConfigHelper.appKey();
        }
    }

    /**
     * Logs out (IM, account, local state); emits once when done.
     */
    public Observable<String> logout() {
        // before advice (MeetingAspect: the meeting SDK signs out too), woven by hand
        MeetingAspect.aspectOf().onLogout();
        return MainHelper.logout();
    }

    /**
     * Starts the meeting SDK for the signed-in user (after advice: MeetingAspect.initMeetingSdk,
     * woven by hand).
     */
    public void initMeetingSdk(String uid, String token, String nickName) {
        MeetingAspect.aspectOf().initMeetingSdk(Factory.makeJP(initMeetingSdkPart, this, this, new Object[]{uid, token, nickName}));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The default bus reads the subscribers' handlers from the generated index; the meeting
        // SDK's start (TMSDK.initOnApplicationCreate) installs one too, inside a catch, and keeps this one
        try {
            EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // an earlier Application in this process (tests) installed it already
            MLog.w("EventBus: " + e.getMessage());
        }
        initAccountAndIm();
        // The Weex modules the H5 light apps require
        WeexModules.register();
        // The call engine, the call gateway and the call signalling listener
        AvChatUtil.init(this);
        // The meeting SDK (MeetingUtil.init: the meeting aspect's advice, which ends in
        // TMSDK.initOnApplicationCreate) and the messenger's meeting tool (online meetings, floating window)
        MeetingUtil.init(this);
        MeetingTool.initTool();
        // The location process service (LocationManager's calls do nothing until it is bound)
        LocationManager.getInstance().bind(this);
        // The push service: the vendor client for this ROM and the app's push server on the
        // gateway (PushUtil binds the account at each IM login); the secret and the vendors' keys
        // are build settings, placeholders here (the vendor SDKs are stand-ins)
        UnifiedPush.getInstance().initContext(this, new PushConfig.Builder()
                .setUrl(BuildConfigHelper.baseHost() + "push/").setSecret(BuildConfigHelper.string("push_secret", ""))
                .setAppKey(BuildConfigHelper.appKey()).setJpushAppKey(BuildConfigHelper.string("jpush_app_key", "jpush-placeholder"))
                .setXiaomiAppId(BuildConfigHelper.string("xiaomi_app_id", "")).setXiaomiAppKey(BuildConfigHelper.string("xiaomi_app_key", ""))
                .setOppoAppKey(BuildConfigHelper.string("oppo_app_key", "")).setOppoAppSecret(BuildConfigHelper.string("oppo_app_secret", "")).build());
    }

    /**
     * The account SDK and stickers on the host settings' gateway; the IM
     * connection follows the login: it connects as the logged-in user and closes at logout.
     */
    private void initAccountAndIm() {
        MucOption mucOption = new MucOption();
        mucOption.appKey = BuildConfigHelper.appKey();
        mucOption.serverHost = BuildConfigHelper.baseHost();
        mucOption.host = BuildConfigHelper.baseHost();
        MucSdk.init(this, mucOption);
        StickerCore.init(this, BuildConfigHelper.baseHost(), BuildConfigHelper.appKey());
        StickerCore.getInstance().addInterceptor(new MucRestInterceptor());
        // the user's sticker changes go to the user's other ends as an IM notice
        StickerCore.getInstance().setCallback(new StickerChangeListener());
        MrmSdk.Companion.getInstance().init(this, BuildConfigHelper.baseHost());
        // The module store SDK on the same gateway (the update check and the workplace read it)
        MamSdk.builder().context(this).appKey(BuildConfigHelper.appKey()).mamApi(BuildConfigHelper.baseHost()).init();
        // The mail SDK gets its host config (the mail server settings come from the gateway)
        MailUtil.init(this);
        MIMSdkOption imOption = MIMClient.getBuilder();
        imOption.appKey = BuildConfigHelper.appKey();
        MIMClient.init(this, imOption);
        MIMClient.setConverterFactory(new MessageBodyConverterFactory());
        MIMClient.registerListener((StatusListener) status -> MainHelper.onImResult(this, status));
        // which service-account sessions are folded into the service accounts' list
        MIMClient.registerListener(new McSessionCheckAidListener());
        // a service account's messages go to its pushes (the service chat's cells read them)
        MIMClient.registerListener(new MessageListener() {
            @Override
            public void received(List<IMMessage> messages) {
                for (IMMessage m : messages) ServiceBean.getInstance().receivePush(m);
            }
        });
        MucSdk.regAuthCallback(new MucAuthListener() {
            @Override
            public void onLoginSuccess(LoginInfo loginInfo) {
                MIMSdkOption option = MIMClient.getBuilder();
                option.username = loginInfo.getUserInfo().getUid();
                option.empId = loginInfo.getUserInfo().getEmpId();
                option.accessToken = loginInfo.getAccessToken();
                option.host = BuildConfigHelper.imMsgHost();
                option.port = imPort();
                option.deviceId = DeviceHelper.deviceId(ConnectApplication.this);
                StickerCore.getInstance().setUserId(option.username);
                // the module store (and the mail settings on it) takes the login's token
                MamSdk.refresh(option.empId, option.accessToken, option.username, MucSdk.getInstance().lastPassword());
                MIMClient.connect(option);
                EventBus.getDefault().postSticky(new McLoginEvent(true));
                // the user's meeting SDK and the organisation directory
                initMeetingSdk(option.username, option.accessToken, loginInfo.getUserInfo().getName());
                Organization.getInstance(ConnectApplication.this).syncOrganization(false);
            }

            @Override
            public void onLoginFail(Throwable throwable) {
                EventBus.getDefault().postSticky(new McLoginEvent(false));
            }

            @Override
            public void onLogout() {
                MIMClient.disconnect();
            }
        }, null);
    }

    /** The IM port of the host settings (PocSettingActivity's "poc_im_msg_port"). */
    private static int imPort() {
        try {
            return Integer.parseInt(BuildConfigHelper.string("poc_im_msg_port", String.valueOf(IM_DEFAULT_PORT)));
        } catch (NumberFormatException e) {
            return IM_DEFAULT_PORT;
        }
    }

    /**
     * What was saved into the process-wide cache held by McLifecycleProvider.
     */
    @Override
    public Bundle getBundle() {
        Uri uri = Uri.parse("content://" + getPackageName() + "." + McLifecycleProvider.class.getSimpleName());
        return getContentResolver().call(uri, McLifecycleProvider.METHOD_RESTORE, null, null);
    }
}
