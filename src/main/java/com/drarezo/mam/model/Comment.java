package com.drarezo.mam.model;

import java.io.Serializable;

/** One user's comment on a module in the app store (with the score the user gave it). */
public class Comment implements Serializable {
    private String id;
    private String identifier;
    private String uid;
    private String userName;
    private String content;
    private int score;
    private boolean anonymous;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public long getCreateTime() {
        return createTime;
    }
}
