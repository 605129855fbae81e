package com.branoro.serviceno.bean;

import android.content.Context;

import com.branoro.serviceno.constants.ServiceNoConstants;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.rest.SnRestClient;
import com.drarezo.aop.MeetingAspect;
import com.drarezo.base.BaseApplication;
import com.drarezo.http.rx.McFunction;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.util.BuildConfigHelper;

import org.greenrobot.eventbus.EventBus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.common.net.rest.RestClientFactory;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

/**
 * The signed-in user's service-number state: the service-account REST client, subscriptions
 * (kept in the local service database and announced as ServiceSubscribeChangeEvent), and texts
 * kept in memory (pending to-do buttons, ...).
 */
public class ServiceBean {
    private static final ServiceBean INSTANCE = new ServiceBean();

    private final Map<String, String> texts = new ConcurrentHashMap<>();

    public static ServiceBean getInstance() {
        return INSTANCE;
    }

    /** Leaves the service numbers of the user who signs out. */
    public static void doLogout() {
        getInstance().clearData();
    }

    public void clearData() {
        texts.clear();
    }

    public SnRestClient getSnRestClient() {
        return new RestClientFactory.Builder()
                .baseUrl(BuildConfigHelper.baseHost())
                .client(new OkHttpClient.Builder().addInterceptor(new MucRestInterceptor()))
                .create(SnRestClient.class);
    }

    private static Context context() {
        return BaseApplication.getInstance();
    }

    /**
     * Subscribes to the account on the server, keeps it locally as subscribed and posts ADD.
     */
    public void addSubscribe(ServiceInfo serviceInfo) {
        getSnRestClient().subscribe(serviceInfo.getSid())
                .concatMap(new McFunction<>(context()))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    ServiceInfo info = result.getData() != null ? result.getData() : serviceInfo;
                    info.setHasSubed(true);
                    ServiceDao dao = new ServiceDao(context());
                    dao.deleteBySid(info.getSid());
                    dao.getDao().createOrUpdate(info);
                    EventBus.getDefault().post(new ServiceSubscribeChangeEvent(ServiceSubscribeChangeEvent.Action.ADD, info.getSid()));
                }, throwable -> MLog.e(throwable));
    }

    /**
     * Unsubscribes on the server, drops the account and its pushes locally and posts DELETE.
     */
    public void removeSubscribe(ServiceInfo serviceInfo) {
        getSnRestClient().unsubscribe(serviceInfo.getSid())
                .concatMap(new McFunction<>(context()))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    new ServiceDao(context()).deleteBySid(serviceInfo.getSid());
                    new ServicePushDao(context()).deleteBySid(serviceInfo.getSid());
                    serviceInfo.setHasSubed(false);
                    EventBus.getDefault().post(new ServiceSubscribeChangeEvent(ServiceSubscribeChangeEvent.Action.DELETE, serviceInfo.getSid()));
                }, throwable -> MLog.e(throwable));
    }

    /**
     * The locally kept account that is neither blocked nor deleted, or null.
     */
    public ServiceInfo getServiceNo(String sid) {
        try {
            return new ServiceDao(context()).getActiveService(sid);
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }

    /**
     * Keeps a text message of the account's conversation (sent by the user or received), or
     * returns null when it could not be kept.
     */
    public com.branoro.serviceno.info.ServicePushInfo saveText(String sid, boolean isSend, String content) {
        com.branoro.serviceno.info.ServicePushInfo push = new com.branoro.serviceno.info.ServicePushInfo();
        push.setSid(sid);
        push.setPushType("text");
        push.setContent(content);
        push.setSend(isSend);
        push.setRead(isSend);
        push.setPushTime(new java.util.Date());
        try {
            new com.branoro.serviceno.dao.ServicePushDao(context()).getDao().create(push);
            return push;
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }

    /**
     * A service account's message that came over IM (session "service_no_<sid>", its body the push
     * as the converter reads it): kept with the account's pushes and announced.
     */
    public void receivePush(com.drarezo.im.api.model.IMMessage message) {
        if (!(message.getBodyElement() instanceof com.drarezo.im.api.model.SessionServicePushInfo)
                || message.getSId() == null || !message.getSId().startsWith(ServiceNoConstants.PREFIX_SERVICR_NO)) {
            return;
        }
        com.drarezo.im.api.model.SessionServicePushInfo body = (com.drarezo.im.api.model.SessionServicePushInfo) message.getBodyElement();
        com.branoro.serviceno.info.ServicePushInfo push = new com.branoro.serviceno.info.ServicePushInfo();
        push.setSid(app.common.sid.SidMapper.mapSid(message.getSId()));
        push.setPushId(message.getMid());
        push.setPushType("text");
        push.setContent(body.getContent());
        push.setPushTime(new java.util.Date(message.getTimestamp()));
        try {
            new ServicePushDao(context()).getDao().create(push);
        } catch (SQLException e) {
            MLog.e(e);
            return;
        }
        EventBus.getDefault().post(new com.branoro.serviceno.event.ServiceRecPushEvent(push.getSid(), push));
    }

    /**
     * The to-do cell's detail button, after the cell set its own text: the join point that
     * MeetingAspect.setSnBtnDetail advises (a meeting to-do gets the enter-meeting button).
     */
    public static void setTodoDetailBtnText(com.branoro.serviceno.adapter.helper.ToDoViewHolder holder,
                                            com.branoro.serviceno.info.ServiceMessageInfo info,
                                            com.branoro.serviceno.info.ServicePushInfo pushInfo) {
        // around advice, woven by hand (MeetingAspect.setSnBtnDetail sets the button)
        MeetingAspect.aspectOf().setSnBtnDetail((ProceedingJoinPoint) Factory.makeJP(todoDetailBtnPart, null, null,
                new Object[]{holder, info, pushInfo}));
    }

    private static final JoinPoint.StaticPart todoDetailBtnPart;

    static {
        Factory factory = new Factory("ServiceBean.java", ServiceBean.class);
        todoDetailBtnPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "setTodoDetailBtnText",
                "com.branoro.serviceno.bean.ServiceBean",
                "com.branoro.serviceno.adapter.helper.ToDoViewHolder:com.branoro.serviceno.info.ServiceMessageInfo:com.branoro.serviceno.info.ServicePushInfo",
                "holder:info:pushInfo", "", "void"), 108);
    }
}
