/*
 * Generic bean for one page of search results, with the result total.
 */
package com.branoro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results and whether more follow.
 */
public class SearchPage<T> implements Serializable {
    private long page;
    private long total;
    private List<T> list = new ArrayList<>();

    public long getPage() { return page; }
    public void setPage(long page) { this.page = page; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public List<T> getList() { return list; }
    public void setList(List<T> list) { this.list = list; }

    /**
     * True while page times pageCount is below total: page 2, pageCount 20, total 45 gives 40 <
     * 45, so more follow; page 3 gives 60, so none do.
     */
    public boolean hasMore(long pageCount) {
        return page * pageCount < total;
    }
}
