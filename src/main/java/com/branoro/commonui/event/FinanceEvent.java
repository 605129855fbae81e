package com.branoro.commonui.event;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Result of the face live-detection screen.
 */
public class FinanceEvent {

    /**
     * The extras the detection screen returned, as one JSON object ("isSuccess", "errCode",
     * "imgUrl", ...).
     */
    public static String handleResult(Intent data) {
        JSONObject json = new JSONObject();
        Bundle extras = data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(extras.get(key)));
                } catch (Exception ignored) {
                    // a value JSON cannot hold is left out
                }
            }
        }
        return json.toString();
    }
}
