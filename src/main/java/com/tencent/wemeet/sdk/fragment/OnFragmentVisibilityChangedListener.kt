package com.tencent.wemeet.sdk.fragment

/**
 * Told when an ObservableFragment is shown or hidden.
 */
fun interface OnFragmentVisibilityChangedListener {
    fun onFragmentVisibilityChanged(visible: Boolean)
}
