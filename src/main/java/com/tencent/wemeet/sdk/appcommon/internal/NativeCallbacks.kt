/*
 * Hands out increasing integer ids for callback objects and looks them up by id. Ids start at 1
 * and are not reused after clear, and an unknown id makes get throw IllegalArgumentException.
 */
package com.tencent.wemeet.sdk.appcommon.internal

import android.util.SparseArray

class NativeCallbacks<Callback : NativeCallback> {

    suspend fun test(): Int {
        return 0
    }

    /**
     * 下一个回调的 ID，每次递增
     * */
    private var nextCallbackId = 1

    /**
     * 保存所有的回调对象。
     * */
    private val callbacks = SparseArray<Callback>()

    fun bind(callback: Callback): Int {
        val id = nextCallbackId++
        callbacks.put(id, callback)
        return id
    }

    /**
     * 清除所有的回调对象。
     * */
    fun clear() {
        callbacks.clear()
    }

    operator fun get(id: Int): Callback {
        return callbacks.get(id) ?: throw IllegalArgumentException("No callback bound to id $id")
    }
}
