/*
 * Builds an H5 action message under the h5_action topic, carrying app, widget and user
 * identifiers. The H5ActionMsgBuilder constructor fixes the action type and chained setters supply
 * the remaining values. build() then passes the builder to the constructor, which copies each
 * field through the static getters.
 */
package com.drarezo.mop.api.model;

public class H5ActionMsg extends AbsActionMsg {
    /**
     * Gson still serializes this final instance field, so every message reports the value
     * "Android".
     */
    public final String opt_system_type = "Android";
    public String app_name;
    public String identifier;
    public String widget_name;
    public String action_type;
    public String widget_version;
    public String app_key;
    public boolean isNewUser;

    /**
     * The builder constructor accepts any string and does not enforce these constants.
     */
    public static final String ACTION_INSTALL = "install";//安装
    public static final String ACTION_LOGIN = "login";//用户登录
    public static final String ACTION_UPDATE = "update";//应用升级

    /**
     * The builder has no device_imei field, so it stays null unless setDeviceImei is called on the
     * built message.
     */
    public H5ActionMsg(H5ActionMsgBuilder builder) {
        this.topic = TOPIC_H5_ACTION;
        this.app_name = H5ActionMsgBuilder.getAppName(builder);
        this.identifier = H5ActionMsgBuilder.getIdentifier(builder);
        this.widget_name = H5ActionMsgBuilder.getWidgetName(builder);
        this.widget_version = H5ActionMsgBuilder.getWidgetVersion(builder);
        this.emp_id = H5ActionMsgBuilder.getEmpId(builder);
        this.app_key = H5ActionMsgBuilder.getAppKey(builder);
        this.action_type = H5ActionMsgBuilder.getActionType(builder);
        this.isNewUser = H5ActionMsgBuilder.getNewUser(builder);
    }

    public final static class H5ActionMsgBuilder {
        public String actionType;
        public String appName;
        public String identifier;
        public String widgetName;
        public String widgetVersion;//小程序当前版本
        public String empId;
        public String appKey;
        public boolean isNewUser;

        /**
         * Only actionType is required up front; it carries no annotation, so no lint check limits
         * its value.
         */
        public H5ActionMsgBuilder(String actionType) {
            this.actionType = actionType;
        }

        /**
         * The message constructor reads a builder through these static getters, and each returns
         * its field unchanged.
         */
        public static String getAppName(H5ActionMsgBuilder builder) {
            return builder.appName;
        }

        public static String getIdentifier(H5ActionMsgBuilder builder) {
            return builder.identifier;
        }

        public static String getWidgetName(H5ActionMsgBuilder builder) {
            return builder.widgetName;
        }

        public static String getWidgetVersion(H5ActionMsgBuilder builder) {
            return builder.widgetVersion;
        }

        public static String getEmpId(H5ActionMsgBuilder builder) {
            return builder.empId;
        }

        public static String getAppKey(H5ActionMsgBuilder builder) {
            return builder.appKey;
        }

        public static String getActionType(H5ActionMsgBuilder builder) {
            return builder.actionType;
        }

        public static boolean getNewUser(H5ActionMsgBuilder builder) {
            return builder.isNewUser;
        }

        /**
         * Each call returns a new message with its own timestamp and leaves the builder reusable.
         */
        public H5ActionMsg build() {
            return new H5ActionMsg(this);
        }

        /**
         * Setters overwrite their field and return this for chaining.
         */
        public H5ActionMsgBuilder setNewUser(boolean newUser) {
            isNewUser = newUser;
            return this;
        }

        public H5ActionMsgBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public H5ActionMsgBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public H5ActionMsgBuilder setEmpId(String empId) {
            this.empId = empId;
            return this;
        }

        public H5ActionMsgBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public H5ActionMsgBuilder setWidgetName(String widgetName) {
            this.widgetName = widgetName;
            return this;
        }

        public H5ActionMsgBuilder setWidgetVersion(String widgetVersion) {
            this.widgetVersion = widgetVersion;
            return this;
        }
    }
}
