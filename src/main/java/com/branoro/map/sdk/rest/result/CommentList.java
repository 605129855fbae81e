package com.branoro.map.sdk.rest.result;

import com.drarezo.mam.model.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of a module's comments, newest first, with the page count and the comment total. */
public class CommentList implements Serializable {
    private List<Comment> list = new ArrayList<>();
    private int pages;
    private int total;

    public List<Comment> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
