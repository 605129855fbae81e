/*
 * Builds a user-defined action message under the user_custom_action topic. A
 * CustomActionMsgBuilder, created with its no-argument constructor, collects values through
 * chained setters. build() then hands the builder to the constructor, which copies each field
 * through the builder's static getters. Unlike the app message, nothing is read from the device,
 * and the message offers two setters that change its app name and key after it is built.
 */
package com.drarezo.mop.api.model;

public class CustomActionMsg extends AbsActionMsg {

    public String app_name;
    public String identifier;
    public String widget_name;
    public String action_type;
    /**
     * These two fields are camelCase while the rest are snake_case, so Gson writes them under the
     * keys appVersion and h5Version.
     */
    public String appVersion;
    public String h5Version;
    public long duration;
    public String app_key;
    /**
     * Passed through from the builder unchanged, with no parsing or checks.
     */
    public String extra;

    /**
     * Changes the built message directly, bypassing the builder; the new value shows in the next
     * toString call.
     */
    public void setAppName(String appName) {
        this.app_name = appName;
    }

    public void setAppkey(String appkey) {
        this.app_key = appkey;
    }

    /**
     * The builder has no device_imei field, so it stays null unless setDeviceImei is called on the
     * built message.
     */
    public CustomActionMsg(CustomActionMsgBuilder builder) {
        this.topic = TOPIC_CUSTOM_ACTION;
        this.app_name = CustomActionMsgBuilder.getAppName(builder);
        this.identifier = CustomActionMsgBuilder.getIdentifier(builder);
        this.widget_name = CustomActionMsgBuilder.getWidgetName(builder);
        this.emp_id = CustomActionMsgBuilder.getEmpId(builder);
        this.app_key = CustomActionMsgBuilder.getAppKey(builder);
        this.h5Version = CustomActionMsgBuilder.getH5Version(builder);
        this.appVersion = CustomActionMsgBuilder.getAppVersion(builder);
        this.duration = CustomActionMsgBuilder.getDuration(builder);
        this.extra = CustomActionMsgBuilder.getExtra(builder);
        this.action_type = CustomActionMsgBuilder.getActionType(builder);
    }

    /**
     * Every field starts at its Java default (null or 0), and no setter has to run before build().
     */
    public final static class CustomActionMsgBuilder {
        public String actionType;
        public String appName;
        public String identifier;
        public String widgetName;
        public String empId;
        public String appKey;
        public String h5Version;
        public String appVersion;
        public long duration;
        public String extra;

        /**
         * The message constructor reads a builder through these static getters; each returns its
         * field as is.
         */
        public static String getAppName(CustomActionMsgBuilder builder) {
            return builder.appName;
        }

        public static String getIdentifier(CustomActionMsgBuilder builder) {
            return builder.identifier;
        }

        public static String getWidgetName(CustomActionMsgBuilder builder) {
            return builder.widgetName;
        }

        public static String getEmpId(CustomActionMsgBuilder builder) {
            return builder.empId;
        }

        public static String getAppKey(CustomActionMsgBuilder builder) {
            return builder.appKey;
        }

        public static String getH5Version(CustomActionMsgBuilder builder) {
            return builder.h5Version;
        }

        public static String getAppVersion(CustomActionMsgBuilder builder) {
            return builder.appVersion;
        }

        public static long getDuration(CustomActionMsgBuilder builder) {
            return builder.duration;
        }

        public static String getExtra(CustomActionMsgBuilder builder) {
            return builder.extra;
        }

        public static String getActionType(CustomActionMsgBuilder builder) {
            return builder.actionType;
        }

        /**
         * Each call creates a separate message with its own timestamp, so one builder can be
         * reused.
         */
        public CustomActionMsg build() {
            return new CustomActionMsg(this);
        }

        public CustomActionMsgBuilder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public CustomActionMsgBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Sets the field that getAppName reads; the message's own setAppName is the counterpart
         * after building.
         */
        public CustomActionMsgBuilder setAppName2(String appName) {
            this.appName = appName;
            return this;
        }

        public CustomActionMsgBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public CustomActionMsgBuilder setEmpId(String empId) {
            this.empId = empId;
            return this;
        }

        public CustomActionMsgBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public CustomActionMsgBuilder setH5Version(String h5Version) {
            this.h5Version = h5Version;
            return this;
        }

        public CustomActionMsgBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public CustomActionMsgBuilder setWidgetName(String widgetName) {
            this.widgetName = widgetName;
            return this;
        }
    }
}
