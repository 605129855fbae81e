// Stand-in for yqritc's RecyclerView-FlexibleDivider (not served on Maven Central): the divider
// base with its visibility provider.
package com.yqritc.recyclerviewflexibledivider;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /** Says for an item position whether its divider is hidden. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }
}
