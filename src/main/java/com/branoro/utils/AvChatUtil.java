/*
 * Routes audio/video call operations to TencentAvchatAspect through hand-built AspectJ join
 * points. Each public operation wraps its arguments in a JoinPoint, built from a static part
 * prepared once in the static initializer, and passes it to the matching method on the aspect
 * singleton, which does the actual work. isAVChatShow is the exception: its answer comes from
 * isAVChatShowAdvice, which reads the single and group call UI states from TencentAVChatManager.
 * initStaticParts must have run before any operation is called.
 */
package com.branoro.utils;

import android.app.Activity;
import android.content.Context;

import com.drarezo.aop.TencentAvchatAspect;
import com.drarezo.avchat.manager.ChatUIState;
import com.drarezo.avchat.manager.TencentAVChatManager;
import com.drarezo.base.annotation.McAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Des: 腾讯音视频工具类，通过切面实现
 *
 */
public class AvChatUtil {

    /**
     * These static parts are null until initStaticParts runs. An operation called while its part
     * is null would build a join point without method signature information.
     */
    public static JoinPoint.StaticPart checkFloatPermissPart = null;
    public static JoinPoint.StaticPart joinByGroupTopPart = null;
    public static JoinPoint.StaticPart initPart = null;
    public static JoinPoint.StaticPart initUserInfoPart = null;
    public static JoinPoint.StaticPart isAVChatShowPart = null;
    public static JoinPoint.StaticPart createPart = null;
    public static JoinPoint.StaticPart joinPart = null;
    public static JoinPoint.StaticPart logoutPart = null;
    public static JoinPoint.StaticPart saveOrCleanSidPart = null;

    static {
        // Running here guarantees that every static part is set before the first call to any
        // static method of this class.
        initStaticParts();
    }

    /**
     * 初始化各方法连接点的静态信息
     */
    public static void initStaticParts() {
        Factory factory = new Factory("AvChatUtil.java", AvChatUtil.class);
        // The colon-separated parameter type and name strings mirror each method's Java signature.
        // When a method's parameters change, its signature entry here must be updated to match, or
        // the aspect will see stale metadata.
        checkFloatPermissPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "checkFloatPermiss", "com.branoro.utils.AvChatUtil", "android.content.Context",
                "context", "", "void"), 22);
        joinByGroupTopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "joinByGroupTop", "com.branoro.utils.AvChatUtil",
                "android.app.Activity:java.lang.String:java.lang.String:int", "context:sid:roomId:chatType", "", "void"),
                26);
        initPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "init", "com.branoro.utils.AvChatUtil", "android.content.Context", "context",
                "", "void"), 33);
        initUserInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "initUserInfo", "com.branoro.utils.AvChatUtil", "android.content.Context",
                "context", "", "void"), 38);
        isAVChatShowPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isAVChatShow", "com.branoro.utils.AvChatUtil", "", "", "", "boolean"), 42);
        // A String[] parameter is written in JVM descriptor form, "[Ljava.lang.String;", inside
        // the type list.
        createPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "create", "com.branoro.utils.AvChatUtil",
                "java.lang.String:[Ljava.lang.String;:int:int", "sid:array:sceneType:type", "", "void"), 55);
        joinPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "join", "com.branoro.utils.AvChatUtil",
                "java.lang.String:java.lang.String:[Ljava.lang.String;:int:int", "sId:roomId:list:sceneType:type", "",
                "void"), 68);
        logoutPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "logout", "com.branoro.utils.AvChatUtil", "", "", "", "void"), 73);
        saveOrCleanSidPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "saveOrCleanSid", "com.branoro.utils.AvChatUtil", "java.lang.String", "sid",
                "", "void"), 78);
    }

    /**
     * 任一通话界面不处于普通状态即视为正在显示
     */
    public static final boolean isAVChatShowAdvice(JoinPoint point, TencentAvchatAspect aspect, JoinPoint joinPoint) {
        // The result depends only on the manager's two UI states: for example, single NORMAL and
        // group in any other state gives true, and only both NORMAL gives false.
        return TencentAVChatManager.INSTANCE.getSingleUiState() != ChatUIState.NORMAL
                || TencentAVChatManager.INSTANCE.getGroupUiState() != ChatUIState.NORMAL;
    }

    /**
     * 检查浮窗权限
     */
    @McAspect()
    public static void checkFloatPermiss(Context context) {
        // This and target are null because these are static methods. A single argument is passed
        // directly, and several go in an Object array.
        JoinPoint point = Factory.makeJP(checkFloatPermissPart, null, null, context);
        TencentAvchatAspect.aspectOf().checkFloatPermiss(point);
    }

    @McAspect()
    public static void joinByGroupTop(Activity context, String sid, String roomId, int chatType) {
        // Conversions.intObject boxes chatType so that it can sit in the Object argument array
        // alongside the other arguments.
        JoinPoint point = Factory.makeJP(joinByGroupTopPart, null, null,
                new Object[]{context, sid, roomId, Conversions.intObject(chatType)});
        TencentAvchatAspect.aspectOf().joinByGroupTop(point);
    }

    @McAspect()
    public static void init(Context context) {
        JoinPoint point = Factory.makeJP(initPart, null, null, context);
        TencentAvchatAspect.aspectOf().init(point);
    }

    @McAspect()
    public static void initUserInfo(Context context) {
        JoinPoint point = Factory.makeJP(initUserInfoPart, null, null, context);
        TencentAvchatAspect.aspectOf().initUserInfo(point);
    }

    /**
     * 主要判断是否已经处于会议中
     *
     */
    @McAspect()
    public static boolean isAVChatShow() {
        JoinPoint point = Factory.makeJP(isAVChatShowPart, null, null);
        // Unlike the other operations, this does not call into the aspect; the join point is built
        // only to fill the advice method's signature.
        return isAVChatShowAdvice(point, TencentAvchatAspect.aspectOf(), point);
    }

    /**
     * 发起音视频通话
     */
    @McAspect()
    public static void create(String sid, String[] array, int sceneType, int type) {
        // Argument order in the array must match the order declared in createPart's signature:
        // sid, array, sceneType, type.
        JoinPoint point = Factory.makeJP(createPart, null, null,
                new Object[]{sid, array, Conversions.intObject(sceneType), Conversions.intObject(type)});
        TencentAvchatAspect.aspectOf().create(point);
    }


    /**
     * 加入音视频通话
     */
    @McAspect()
    public static void join(String sId, String roomId, String[] list, int sceneType, int type) {
        JoinPoint point = Factory.makeJP(joinPart, null, null,
                new Object[]{sId, roomId, list, Conversions.intObject(sceneType), Conversions.intObject(type)});
        TencentAvchatAspect.aspectOf().join(point);
    }

    /**
     * 注销腾讯音视频
     */
    @McAspect()
    public static void logout() {
        // With no arguments, the join point carries only the static part.
        JoinPoint point = Factory.makeJP(logoutPart, null, null);
        TencentAvchatAspect.aspectOf().logout(point);
    }

    /**
     * 保存或清除sid
     */
    @McAspect()
    public static void saveOrCleanSid(String sid) {
        // The sid is passed through unchanged as the join point's single argument; what saving
        // versus clearing means is decided by the aspect.
        JoinPoint point = Factory.makeJP(saveOrCleanSidPart, null, null, sid);
        TencentAvchatAspect.aspectOf().saveOrCleanSid(point);
    }

    public static final boolean isAVChatShowBody(JoinPoint point) {
        return false;
    }

}
