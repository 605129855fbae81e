package com.branoro.model;

import java.util.List;

/**
 * Paged members of a department.
 */
public class PagerUserData {
    /** Keeps the pages loaded so far, so a list can grow page by page. */
    public interface Storage {
        void onPage(int page, List<OrganizationNode> nodes);

        List<OrganizationNode> all();
    }
}
