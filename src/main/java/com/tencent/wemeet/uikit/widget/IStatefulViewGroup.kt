/*
 * Pushes a view state down the hierarchy: when the implementer is a ViewGroup, every stateful
 * descendant visited receives the same viewState.
 */
package com.tencent.wemeet.uikit.widget

import android.view.ViewGroup

import com.tencent.wemeet.uikit.util.ViewGroupUtil

/**
 * 可嵌套状态的ViewGroup
 */
interface IStatefulViewGroup : IStatefulView {

    override fun onStateChanged(state: WMViewState) {
        if (this is ViewGroup) {
            ViewGroupUtil.visitAllChildren(this) {
                if (it is IStatefulView) {
                    it.viewState = state
                }
            }
        }
    }

}
