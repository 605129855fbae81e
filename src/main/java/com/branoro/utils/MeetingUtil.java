package com.branoro.utils;

import android.content.Context;

import com.drarezo.aop.MeetingAspect;
import com.drarezo.base.annotation.McAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Des: 会议工具类，通过切面实现 (the join points MeetingAspect advises, woven by hand in the form
 * of AvChatUtil: each method builds its JoinPoint and calls the advice itself).
 */
public class MeetingUtil {

    public static JoinPoint.StaticPart initPart = null;
    public static JoinPoint.StaticPart loginPart = null;
    public static JoinPoint.StaticPart isMeetingShowPart = null;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        // "9" is public (1) | static (8); the trailing int is the source line kept in the join point.
        Factory factory = new Factory("MeetingUtil.java", MeetingUtil.class);
        initPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "init", "com.branoro.utils.MeetingUtil", "android.content.Context",
                        "context", "", "void"), 40);
        loginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "login", "com.branoro.utils.MeetingUtil", "", "", "", "void"), 50);
        isMeetingShowPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isMeetingShow", "com.branoro.utils.MeetingUtil", "", "", "", "boolean"), 60);
    }

    /** Sets the meeting SDK up (after advice: MeetingAspect.initOnCreate). */
    @McAspect()
    public static void init(Context context) {
        JoinPoint point = Factory.makeJP(initPart, null, null, context);
        MeetingAspect.aspectOf().initOnCreate(point);
    }

    /** The user signed in (after advice: the online meetings are fetched again). */
    @McAspect()
    public static void login() {
        JoinPoint point = Factory.makeJP(loginPart, null, null);
        MeetingAspect.aspectOf().avChatUtilLogin(point);
    }

    /** Whether a meeting of the user is going on (around advice: its answer replaces the body). */
    @McAspect()
    public static boolean isMeetingShow() {
        JoinPoint point = Factory.makeJP(isMeetingShowPart, null, null);
        return MeetingAspect.aspectOf().isMeetingShow(point);
    }
}
