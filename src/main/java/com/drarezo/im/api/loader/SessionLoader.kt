package com.drarezo.im.api.loader

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.SessionLoaderListener
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.core.ImSessionCore
import com.drarezo.im.core.Logger2
import im.sdk.core.helper.ImSidDelimiter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads the sessions of one list (aid type and filter, as SessionQuery.createQuery selects them:
 * pinned first, then by weight, then newest) on the session thread and hands them to the listener
 * on the main thread. It loads when built and again on every MuteDecorator.notifyChanged while it
 * is registered (MIMClient.registerSessionLoader) and its lifecycle lasts.
 */
class SessionLoader private constructor(val builder: Builder) {

    private val loads = AtomicInteger()
    private var running: Disposable? = null

    /** Loads the list again; a load still running is dropped. */
    fun reload() {
        val id = loads.incrementAndGet()
        val listener = builder.listener ?: return
        running?.dispose()
        listener.onReset(id)
        running = Observable.fromCallable { query() }
            .subscribeOn(ImSessionCore.getInstance().scheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onFinished(id, it) }, { Logger2.getInstance().e(it) })
    }

    fun release() {
        running?.dispose()
        MIMClient.unregisterSessionLoader(this)
    }

    private fun query(): MutableList<IMSession> {
        val list = MuteDecorator.getInstance().queryAll().filter { it.isShown && it.aidType == builder.aidType && matches(it) }
        return list.sortedWith(compareByDescending<IMSession> { it.isTop }.thenByDescending { it.weight }.thenByDescending { it.last }).toMutableList()
    }

    private fun matches(s: IMSession): Boolean {
        val type = ChatSessionManager.getInstance().getType(s.sid)
        return when (builder.filterType) {
            SessionFilterType.UNREAD -> s.unread > 0
            SessionFilterType.GROUP -> type == SidType.GROUPCHAT
            SessionFilterType.SERVICE_NO -> type == SidType.SERVICE_NO || type == SidType.SN_AID
            SessionFilterType.MIXIN_NO -> type == SidType.MIXIN_AID || (type == SidType.CONTACT && s.sid.startsWith(ImSidDelimiter.getMiXinDelimiter()))
            SessionFilterType.ALL -> true
        }
    }

    class Builder internal constructor(val context: Context) {
        var aidType = 0
            private set
        var filterType = SessionFilterType.ALL
            private set
        var listener: SessionLoaderListener? = null
            private set

        fun aidType(aidType: Int) = apply { this.aidType = aidType }

        fun filterType(filterType: SessionFilterType) = apply { this.filterType = filterType }

        fun listener(listener: SessionLoaderListener) = apply { this.listener = listener }

        /** The loader, loading at once; it and its listener end with the lifecycle. */
        fun build(lifecycle: Lifecycle): SessionLoader {
            val loader = SessionLoader(this)
            listener?.onPrepare(MuteDecorator.getInstance().queryAll().filter { it.isShown && it.aidType == aidType && loader.matches(it) }.toMutableList())
            listener?.let { lifecycle.addObserver(it) }
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) loader.release()
            })
            loader.reload()
            return loader
        }
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}
