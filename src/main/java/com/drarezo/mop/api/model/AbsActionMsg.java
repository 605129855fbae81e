/*
 * Base payload for the action messages: it holds the topic, user and device fields that its
 * subclasses share, and toString serializes the whole object to JSON with Gson, which uses field
 * names as keys and leaves the static TOPIC constants out.
 */
package com.drarezo.mop.api.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class AbsActionMsg implements Serializable {
    public static final String TOPIC_APP_ACTION = "app_action";
    public static final String TOPIC_CUSTOM_ACTION = "user_custom_action";
    public static final String TOPIC_H5_ACTION = "h5_action";

    public String topic;
    public long action_time_gap;
    public String emp_id;
    public String device_imei;
    /**
     * Set when the object is constructed, before any subclass constructor body runs.
     */
    public long createTimeStamp = System.currentTimeMillis();

    public String getTopic() {
        return topic;
    }

    public void setDeviceImei(String device_imei) {
        this.device_imei = device_imei;
    }

    public void setEmpId(String emp_id) {
        this.emp_id = emp_id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
