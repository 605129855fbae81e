package com.branoro.map.sdk.event;

import org.json.JSONObject;

/** A new position while an H5 page asked for location updates; handed to the page as JSON. */
public class UpdatingMapLocationEvent {
    private final JSONObject jsonObject;

    public UpdatingMapLocationEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
