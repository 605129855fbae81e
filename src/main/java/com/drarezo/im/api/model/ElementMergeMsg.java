package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/** Body of a forwarded chat record: the merged messages, oldest first (a JSON array of messages). */
@Keep
public class ElementMergeMsg extends ArrayList<IMMessage> {

    /** The body's JSON form. */
    @Override
    public String toString() {
        return IMMessage.getGson().toJson(this);
    }
}
