package com.branoro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.connect.R;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.muc.api.MucSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The one-line text of a group's notices; "" for a notice that shows nothing. */
public final class GroupUtil {
    private GroupUtil() {
    }

    public static CharSequence getNotice(Context context, IMMessage message) {
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2) {
            // a manager's recall: the notice is sent by the manager
            if (TextUtils.equals(message.getFId(), MucSdk.uid())) {
                return context.getString(R.string.mc_u_withdrawed_message);
            }
            return context.getString(R.string.msg_recall, message.getFName());
        }
        if (TextUtils.isEmpty(message.getBody())) return "";
        try {
            JsonElement body = JsonParser.parseString(message.getBody());
            if (body.isJsonObject()) {
                JsonObject o = body.getAsJsonObject();
                for (String key : new String[]{"content", "text"}) {
                    if (o.has(key) && o.get(key).isJsonPrimitive()) return o.get(key).getAsString();
                }
            }
        } catch (RuntimeException ignored) {
        }
        return "";
    }
}
