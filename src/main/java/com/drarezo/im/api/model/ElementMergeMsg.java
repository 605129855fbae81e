package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** Body of a forwarded chat record: the messages it holds (its body is their JSON array). */
@Keep
public class ElementMergeMsg extends ArrayList<IMMessage> {

    public List<IMMessage> getMessages() {
        return this;
    }

    /** The body's JSON form. */
    @Override
    public String toString() {
        return IMMessage.getGson().toJson(this);
    }
}
