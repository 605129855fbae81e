package com.tencent.wemeet.sdk.webview

import android.content.Context
import android.content.MutableContextWrapper

/**
 * Web views kept ready for the next page: one prepared while the app is idle is handed out first
 * (FLAG_CACHE), else a new one is made (FLAG_NEW). The prepared view is built on the application
 * and moved to the page that takes it.
 */
class ReuseWebView(context: MutableContextWrapper) : WebViewBase(context) {

    companion object {
        const val FLAG_NEW = 1
        const val FLAG_CACHE = 2

        private const val MAX_POOL_SIZE = 1

        private val pool = ArrayList<ReuseWebView>(MAX_POOL_SIZE)

        /** Web views ready to be taken. */
        val sPoolSize: Int
            get() = pool.size

        fun acquire(context: Context): WebViewBase? {
            val cached = if (pool.isEmpty()) null else pool.removeAt(0)
            if (cached != null) {
                (cached.context as MutableContextWrapper).baseContext = context
                cached.flag = FLAG_CACHE
                return cached
            }
            return ReuseWebView(MutableContextWrapper(context)).apply { flag = FLAG_NEW }
        }

        /** Prepares one web view for the next page, while the pool has room. */
        fun preload(context: Context) {
            if (pool.size < MAX_POOL_SIZE) {
                pool.add(ReuseWebView(MutableContextWrapper(context.applicationContext)))
            }
        }
    }
}
