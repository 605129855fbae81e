package com.tencent.wemeet.uikit.widget

/**
 * A ui kit view with a normal/disabled/loading state.
 */
interface IStatefulView {

    var viewState: WMViewState

    fun onStateChanged(state: WMViewState)
}
