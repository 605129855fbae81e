/*
 * Tree helpers for views. children exposes a ViewGroup's direct children as an Iterable backed by
 * ViewGroupChildrenIterator, and parents walks up the chain of ViewParent nodes.
 */
package com.tencent.wemeet.ktextensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import java.util.LinkedList

/**
 * 将 ViewGroup 的子 View 变成可迭代的对象
 */
val ViewGroup.children : Iterable<View>
    get() {
        class ChildrenIterable(val group: ViewGroup): Iterable<View> {
            override fun iterator(): Iterator<View> {
                // Each call returns a new iterator, so the Iterable can be looped over more than
                // once.
                return ViewGroupChildrenIterator(group)
            }
        }

        return ChildrenIterable(this)
    }

/**
 * 返回 View 在树状节点上所有的父节点(可能包括非View的节点)，从顶层往下往下分布
 */
val View.parents get(): List<ViewParent> {
    val list = LinkedList<ViewParent>()

    var node = this.parent
    while (node != null) {
        // Adding each parent at the front while climbing puts the root first and the direct parent
        // last.
        list.addFirst(node)
        node = node.parent
    }
    return list
}

/**
 * 返回 View 在树状节点上所有的View父节点（不包括非View的节点），从顶层往下往下分布
 */
val View.viewParents get() = parents.filterIsInstance<View>()

/**
 * 获取所有 View 可见的总个数（不可见以及非 View 子节点不计入总数）
 */
val ViewGroup.visibleChildCount get() = (0 until childCount).count { getChildAt(it).visibility == View.VISIBLE }
