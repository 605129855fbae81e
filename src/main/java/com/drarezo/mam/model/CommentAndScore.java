package com.drarezo.mam.model;

import java.io.Serializable;

/** A module's rating in the app store: its score (whole stars) and how many comments it has. */
public class CommentAndScore implements Serializable {
    private int score;
    private int commentNum;

    public int getScore() {
        return score;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
