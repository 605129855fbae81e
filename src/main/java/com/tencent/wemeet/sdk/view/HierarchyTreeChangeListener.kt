/*
 * Spreads one hierarchy listener over a whole view subtree. Each added ViewGroup gets this
 * listener installed and its existing children reported. On removal this is undone bottom-up
 * before the delegate is told.
 */
package com.tencent.wemeet.sdk.view

import android.view.View
import android.view.ViewGroup

/**
 * Forwards hierarchy changes of the whole subtree, not only direct children, to [delegate].
 */
open class HierarchyTreeChangeListener(
    private val delegate: ViewGroup.OnHierarchyChangeListener
) : ViewGroup.OnHierarchyChangeListener {
    /**
     * Reports the child first, then installs this listener on it and replays its current children
     * recursively, so views added inside it later are also seen.
     */
    override fun onChildViewAdded(parent: View, child: View) {
        delegate.onChildViewAdded(parent, child)
        if (child is ViewGroup) {
            child.setOnHierarchyChangeListener(this)
            for (index in 0 until child.childCount) {
                onChildViewAdded(child, child.getChildAt(index))
            }
        }
    }

    /**
     * Mirrors the add path in reverse: descendants are reported and detached before the child
     * itself reaches the delegate.
     */
    override fun onChildViewRemoved(parent: View, child: View) {
        if (child is ViewGroup) {
            for (index in 0 until child.childCount) {
                onChildViewRemoved(child, child.getChildAt(index))
            }
            child.setOnHierarchyChangeListener(null)
        }
        delegate.onChildViewRemoved(parent, child)
    }

    companion object {
        fun wrap(
            delegate: ViewGroup.OnHierarchyChangeListener
        ) = HierarchyTreeChangeListener(delegate)
    }
}
