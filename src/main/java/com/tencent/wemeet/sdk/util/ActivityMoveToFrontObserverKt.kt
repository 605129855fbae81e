package com.tencent.wemeet.sdk.util

/**
 * Created on first use. lazy guards only the creation, not later changes to the list.
 */
private val simpleActivityObserverList: MutableList<ActivityMoveToFrontObserver> by lazy {
    mutableListOf<ActivityMoveToFrontObserver>()
}
