/*
 * Builds an app-level action message under the app_action topic. Callers fill an
 * AppActionMsgBuilder with its chained setters, then build() passes the builder to the
 * constructor. The constructor copies each builder field through the static getters and adds
 * device details read from the Android platform at that moment. Because the values are copied,
 * changing the builder after build() does not alter messages already built, and each build() call
 * yields a new message with its own timestamp.
 */
package com.drarezo.mop.api.model;

import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppActionMsg extends AbsActionMsg {

    public String action_type;
    public boolean isNewUser;
    public String app_name;
    public String app_version;
    public String opt_system_version;
    public String device_type;
    public String device_resolution;
    public long duration;
    public String app_key;

    public static final String ACTION_STARTUP = "startup";//启动
    public static final String ACTION_LOGOUT = "logout";//退出
    public static final String ACTION_LOGIN = "login";//登录
    public static final String ACTION_INSTALL = "install";//安装
    public static final String ACTION_BACKGROUND = "background";//切换到后台
    public static final String ACTION_UPDATE = "update";//升级

    /**
     * SOURCE retention means lint checks the allowed action strings only at compile time; at run
     * time any string, including null, is accepted.
     */
    @StringDef({ACTION_STARTUP, ACTION_LOGOUT, ACTION_LOGIN, ACTION_INSTALL, ACTION_BACKGROUND, ACTION_UPDATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppActionType {
    }

    public AppActionMsg(AppActionMsgBuilder builder) {
        this.topic = TOPIC_APP_ACTION;
        this.action_type = AppActionMsgBuilder.getActionType(builder);
        this.opt_system_version = Build.VERSION.RELEASE;
        this.app_name = AppActionMsgBuilder.getAppName(builder);
        this.app_version = AppActionMsgBuilder.getAppVersion(builder);
        this.emp_id = AppActionMsgBuilder.getEmpId(builder);
        this.device_type = Build.MODEL;
        this.device_imei = AppActionMsgBuilder.getDeviceImei(builder);
        // Resolution is formatted width first, so 1080 wide and 2340 high gives "1080x2340", taken
        // from the system display metrics when the message is built.
        this.device_resolution = Resources.getSystem().getDisplayMetrics().widthPixels + "x" + Resources.getSystem().getDisplayMetrics().heightPixels;
        this.app_key = AppActionMsgBuilder.getAppKey(builder);
        this.duration = AppActionMsgBuilder.getDuration(builder);
        this.isNewUser = AppActionMsgBuilder.getNewUser(builder);
    }

    public final static class AppActionMsgBuilder {
        public String actionType;
        public boolean isNewUser;
        public String appName;
        public String appVersion;
        public String empId;
        public String deviceImei;
        public String appKey;
        public long duration;

        /**
         * The action type is the only value fixed at construction; every other builder field keeps
         * its Java default (null, false or 0) until its setter runs.
         */
        public AppActionMsgBuilder(@AppActionType String actionType) {
            this.actionType = actionType;
        }

        /**
         * The message constructor reads a builder through these static getters; each returns the
         * raw field without checks.
         */
        public static String getActionType(AppActionMsgBuilder builder) {
            return builder.actionType;
        }

        public static String getAppName(AppActionMsgBuilder builder) {
            return builder.appName;
        }

        public static String getAppVersion(AppActionMsgBuilder builder) {
            return builder.appVersion;
        }

        public static String getEmpId(AppActionMsgBuilder builder) {
            return builder.empId;
        }

        public static String getDeviceImei(AppActionMsgBuilder builder) {
            return builder.deviceImei;
        }

        public static String getAppKey(AppActionMsgBuilder builder) {
            return builder.appKey;
        }

        public static long getDuration(AppActionMsgBuilder builder) {
            return builder.duration;
        }

        public static boolean getNewUser(AppActionMsgBuilder builder) {
            return builder.isNewUser;
        }

        /**
         * May be called repeatedly; the builder stays usable and each call produces an independent
         * message.
         */
        public AppActionMsg build() {
            return new AppActionMsg(this);
        }

        /**
         * Each setter overwrites its field and returns this, so calls can be chained.
         */
        public AppActionMsgBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public AppActionMsgBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AppActionMsgBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AppActionMsgBuilder setDeviceImei(String deviceImei) {
            this.deviceImei = deviceImei;
            return this;
        }

        public AppActionMsgBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public AppActionMsgBuilder setEmpId(String empId) {
            this.empId = empId;
            return this;
        }

        public AppActionMsgBuilder setNewUser(boolean newUser) {
            isNewUser = newUser;
            return this;
        }
    }
}
