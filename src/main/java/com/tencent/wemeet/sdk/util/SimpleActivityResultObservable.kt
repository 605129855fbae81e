/*
 * Supplies default observer registration for ActivityResultObservable, backed by one file-private
 * list shared by every implementing class; registering twice or removing an unregistered observer
 * throws IllegalArgumentException.
 */
package com.tencent.wemeet.sdk.util

/**
 * 简单版ActivityResultObservable
 * 可复用的实现了[ActivityResultObservable]定义的所有方法，[activityObserverList]默认使用共享的观察者列表
 */
interface SimpleActivityResultObservable : ActivityResultObservable {

    /**
     * The live shared list is returned, not a copy.
     */
    override fun getActivityObserverList(): List<ActivityResultObserver> = simpleActivityObserverList

    override fun addObserver(activityResultObserver: ActivityResultObserver) {
        simpleActivityObserverList.apply {
            require(!contains(activityResultObserver)) { "can not add single $activityResultObserver twice" }
            add(activityResultObserver)
        }
    }

    override fun removeObserver(activityResultObserver: ActivityResultObserver) {
        simpleActivityObserverList.apply {
            require(contains(activityResultObserver)) { "can not removeObserver $activityResultObserver before addObserver" }
            remove(activityResultObserver)
        }
    }


}

/**
 * Separate from the move-to-front list despite the same name, because each list is private to its
 * file.
 */
private val simpleActivityObserverList: MutableList<ActivityResultObserver> by lazy {
    mutableListOf<ActivityResultObserver>()
}
