package com.tencent.wemeet.sdk.appcommon.modularization

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The navigator contexts (router parameters) of opened pages. A page's intent carries only the id
 * of its context, so a context also reaches pages of another process through the main process.
 */
object NavigatorContexts {

    const val KEY_NAVIGATOR_CONTEXT_ID = "wemeet_navigator_context_id"

    const val INVALID_ID = 0

    private val contexts = ConcurrentHashMap<Int, Variant>()

    private val nextId = AtomicInteger()

    fun addNavigatorContext(context: Variant): Int {
        val id = nextId.incrementAndGet()
        contexts[id] = context
        return id
    }

    fun getNavigatorContext(id: Int): Variant? = contexts[id]

    fun removeNavigatorContext(id: Int): Variant? = contexts.remove(id)

    fun getNavigatorContextIdFromBundle(bundle: Bundle?): Int =
        bundle?.getInt(KEY_NAVIGATOR_CONTEXT_ID, INVALID_ID) ?: INVALID_ID

    fun getFromBundle(bundle: Bundle): Variant? = getNavigatorContext(getNavigatorContextIdFromBundle(bundle))

    /** Registers [context] and puts its id into [bundle]. */
    fun putToBundle(bundle: Bundle, context: Variant): Int {
        val id = addNavigatorContext(context)
        bundle.putInt(KEY_NAVIGATOR_CONTEXT_ID, id)
        return id
    }
}
