package com.drarezo.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * EventBus 使用 Rx 实现
 */
class RxBus : Serializable {
    object Inner{
        val rxBus = RxBus()
    }
    /**
     * Serialized so post may be called from several threads at once without breaking the Subject's
     * one-at-a-time delivery.
     */
    private val mBus = PublishSubject.create<Any>().toSerialized() // 将 PublishSubject 转换为串行 subject

    private val mStickyEventMap: MutableMap<Class<*>, Any>

    init {
        mStickyEventMap = ConcurrentHashMap()
    }

    /**
     * 返回指定类型的已缓存的 sticky event
     * @param <T> 事件类型
     * @return 指定类型的 sticky event
    </T> */
    fun <T> getStickyEvent(eventType: Class<T>): T {
        synchronized(mStickyEventMap) {
            // Throws NullPointerException when no sticky event of this type is stored.
            return eventType.cast(mStickyEventMap[eventType])!!
        }
    }

    fun hasObservers(): Boolean {
        return mBus.hasObservers()
    }

    /**
     * 这个 Subject 发布通知给当前订阅的所有 Observer 消费者
     * @param event 事件对象
     */
    fun post(event: Any) {
        mBus.onNext(event)
    }

    /**
     * 存储 Event 并发送通知
     */
    fun postSticky(event: Any) {
        synchronized(mStickyEventMap) {
            // Keyed by the exact runtime class, so an event stored as a subclass is not found by
            // its supertype.
            mStickyEventMap[event.javaClass] = event!!
        }
        // 如果有订阅者保存事件，会被及时发送到
        post(event)
    }

    /**
     * 清除所有已缓存的 sticky events
     */
    fun removeAllStickyEvents() {
        synchronized(mStickyEventMap) {
            mStickyEventMap.clear()
        }
    }

    /**
     * 根据 eventType 移除已经缓存的 sticky event
     */
    fun <T> removeStickyEvent(eventType: Class<T>): T {
        synchronized(mStickyEventMap) {
            // Also throws NullPointerException when nothing was stored for this type.
            return eventType.cast(mStickyEventMap.remove(eventType))!!
        }
    }

    /**
     * 根据传递的 eventType 返回特定类型的 Observable 实例
     * @param <T> 事件类型
     * @return 可观察的指定类型的可观察实例
    </T> */
    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        // ofType matches by instance check, so subclass events are delivered too.
        return mBus.ofType(eventType)
    }

    /**
     * 根据传递的 eventType 返回特定类型的 Observable 实例
     * @param <T> 事件类型
     * @return 可观察的指定类型的可观察实例
    </T> */
    fun <T> toObservableSticky(eventType: Class<T>): Observable<T> {
        synchronized(mStickyEventMap) {
            val observable = mBus.ofType(eventType)
            val event = mStickyEventMap[eventType]

            return if (event != null) {
                // Every new subscriber also receives the cached event, not only the first one.
                observable.mergeWith(Observable.just(eventType.cast(event)))
            } else {
                observable
            }
        }
    }

    companion object {
        @JvmStatic
       fun getDefault(): RxBus {
            return Inner.rxBus!!
        }
    }
}
