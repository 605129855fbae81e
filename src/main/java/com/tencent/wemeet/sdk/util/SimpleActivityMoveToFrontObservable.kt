/*
 * Supplies default observer registration for ActivityMoveToFrontObservable, backed by one
 * file-private list shared by every implementing class. Adding an observer that is already
 * registered, or removing one that is not, throws IllegalArgumentException through require.
 */
package com.tencent.wemeet.sdk.util

/**
 * 简单版ActivityMoveToFrontObservable
 * 可复用的实现了[ActivityMoveToFrontObservable]定义的所有方法，[moveToFrontObserverList]默认使用共享的观察者列表
 */
interface SimpleActivityMoveToFrontObservable : ActivityMoveToFrontObservable {

    /**
     * Returns the shared list itself rather than a copy, so callers see later additions and
     * removals.
     */
    override fun getMoveToFrontObserverList(): List<ActivityMoveToFrontObserver> = simpleActivityObserverList

    override fun addObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver) {
        simpleActivityObserverList.apply {
            require(!contains(activityMoveToFrontObserver)) { "can not add single $activityMoveToFrontObserver twice" }
            add(activityMoveToFrontObserver)
        }
    }

    override fun removeObserver(activityMoveToFrontObserver: ActivityMoveToFrontObserver) {
        simpleActivityObserverList.apply {
            require(contains(activityMoveToFrontObserver)) { "can not removeObserver $activityMoveToFrontObserver before addObserver" }
            remove(activityMoveToFrontObserver)
        }
    }

}

/**
 * Private to this file, so it is separate from the same-named result-observer list; it is created
 * empty on first use.
 */
private val simpleActivityObserverList: MutableList<ActivityMoveToFrontObserver> by lazy {
    mutableListOf<ActivityMoveToFrontObserver>()
}
