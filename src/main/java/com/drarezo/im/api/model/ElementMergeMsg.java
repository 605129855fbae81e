package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/** Body of a forwarded chat record: its title and the messages. */
@Keep
public class ElementMergeMsg implements Serializable {
    public String title;
    public List<String> summary;
    public List<IMMessage> messages;

    public String getTitle() {
        return title;
    }

    public List<String> getSummary() {
        return summary;
    }

    public List<IMMessage> getMessages() {
        return messages;
    }

}
