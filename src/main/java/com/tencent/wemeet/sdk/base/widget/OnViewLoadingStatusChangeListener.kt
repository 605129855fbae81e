package com.tencent.wemeet.sdk.base.widget

/** Told the visibility a loading indicator should have (View.VISIBLE while loading, else View.GONE). */
interface OnViewLoadingStatusChangeListener {
    fun onStatus(status: Int)
}
