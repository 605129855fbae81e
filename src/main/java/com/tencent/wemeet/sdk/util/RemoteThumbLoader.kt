/*
 * Fetches thumbnail bitmaps from URLs, serving cached copies when a request allows it and
 * otherwise downloading and decoding them on a shared thread pool. The worker stores each decoded
 * bitmap according to the chosen cache policy, then posts the outcome to the main thread through a
 * Callback. Cache hits and pool rejections are instead reported on the calling thread. Both caches
 * are keyed by ThumbRequest.key and are held by this singleton.
 */
package com.tencent.wemeet.sdk.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.InputStream
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object RemoteThumbLoader {
    /**
     * 缓存策略：LRU
     */
    const val CACHE_POLICY_LRU = 0
    /**
     * 缓存策略：永不回收
     */
    const val CACHE_POLICY_NEVER_RECYCLE = 1
    /**
     * 缓存策略：不缓存
     */
    const val CACHE_POLICY_NO_CACHE = 2
    /**
     * 默认缓存策略：LRU
     */
    const val DEFAULT_CACHE_POLICY = CACHE_POLICY_LRU

    /**
     * 最大缓存数量
     */
    private const val LRU_CACHE_MAX_SIZE = 32
    /**
     * 线程池
     */
    private val mThreadPoolExecutor = ThreadPoolExecutor(4, 16, 1, TimeUnit.MINUTES, LinkedBlockingQueue())
    /**
     * 回调Handler
     */
    private val mUiHandler = Handler(Looper.getMainLooper())
    /**
     * Bitmap LRU缓存
     */
    private val mBitmapLruCache = LruCache<String, Bitmap>(LRU_CACHE_MAX_SIZE)
    /**
     * Bitmap 激进型缓存，不销毁
     */
    private val mBitmapStore = ConcurrentHashMap<String, Bitmap>()
    /**
     * 默认空的回调
     */
    val EMPTY_CALLBACK = Callback()
    /**
     * 从缓存中拿
     *
     * @param key String
     * @return Bitmap?
     */
    private fun loadFromCache(key: String): Bitmap? {
        // The LRU cache is checked before the never-recycle store, so if one key is in both, the
        // LRU copy wins.
        return (mBitmapLruCache[key]
                ?: mBitmapStore[key])
                ?.also {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "cache hit: key = $key", null, "unknown_file", "unknown_method", 0)
                }
    }

    private fun loadFromCache(req: ThumbRequest): Bitmap? {
        return loadFromCache(req.key)
    }

    /**
     * 存入缓存
     *
     * @param req ThumbRequest
     * @param bitmap Bitmap
     * @param policy Int
     */
    private fun saveInCache(req: ThumbRequest, bitmap: Bitmap, policy: Int) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "saveInCache: req = $req, policy = $policy, bitmap = $bitmap", null, "unknown_file", "unknown_method", 0)
        when (policy) {
            // LruCache without a sizeOf override counts entries, so it keeps at most 32 bitmaps;
            // CACHE_POLICY_NO_CACHE and unknown values match no branch and store nothing.
            CACHE_POLICY_LRU -> mBitmapLruCache.put(req.key, bitmap)
            CACHE_POLICY_NEVER_RECYCLE -> mBitmapStore[req.key] = bitmap
        }
    }

    /**
     * 加载成功
     *
     * @param callback Callback
     * @param req ThumbRequest
     * @param loadImage Bitmap
     */
    private fun onLoadSuccess(callback: Callback, req: ThumbRequest, loadImage: Bitmap) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onLoadSuccess: req = $req, bitmap = $loadImage， callback = $callback", null, "unknown_file", "unknown_method", 0)
        callback.onLoadSuccess(req, loadImage)
    }

    /**
     * 加载失败
     *
     * @param callback Callback
     * @param req ThumbRequest
     * @param e Exception
     */
    private fun onLoadFailed(callback: Callback, req: ThumbRequest, e: Exception) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "onLoadFailed: req = $req, e = ${e.message}", e, "unknown_file", "unknown_method", 0)
        callback.onLoadFailed(req, e)
    }

    /**
     * 加载
     *
     * @param req ThumbRequest
     * @param callback Callback
     * @param cachePolicy Int
     */
    fun load(req: ThumbRequest, callback: Callback = EMPTY_CALLBACK, cachePolicy: Int = DEFAULT_CACHE_POLICY) {
        val url = req.url
        // The cache is read only when req.ignoreCache is false, and ThumbRequest defaults that
        // flag to true.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "load: req = $req, policy = $cachePolicy", null, "unknown_file", "unknown_method", 0)
        (if (!req.ignoreCache) loadFromCache(req) else null)?.let {
            // A hit is delivered synchronously on the caller's thread and return ends load, so the
            // cache-miss log runs only when nothing was found.
            onLoadSuccess(callback, req, it)
            return
        } ?: LoggerHolder.log(7, LogTag.DEFAULT.name, "cache miss: req = $req, policy = $cachePolicy", null, "unknown_file", "unknown_method", 0)
        try {
            // With four core threads and an unbounded queue, further tasks wait in the queue
            // rather than starting more threads up to sixteen.
            mThreadPoolExecutor.execute {
                var inputStream: InputStream? = null
                try {
                    inputStream = URL(url).openConnection().getInputStream()
                    // decodeStream returns null for undecodable data, and that case is reported as
                    // an IllegalArgumentException naming the URL.
                    BitmapFactory.decodeStream(inputStream)?.let {
                        // 存入内存缓存
                        saveInCache(req, it, cachePolicy)
                        // Caching happens on the worker before posting, so a later load with the
                        // same key can hit before this callback runs.
                        mUiHandler.post {
                            onLoadSuccess(callback, req, it)
                        }
                    } ?: mUiHandler.post {
                        onLoadFailed(callback, req, IllegalArgumentException("cannot decode $url"))
                    }
                } catch (e: Exception) {
                    mUiHandler.post {
                        onLoadFailed(callback, req, e)
                    }
                } finally {
                    inputStream?.close()
                }
            }
        } catch (e: Exception) {
            // Reached when execute throws, as on a rejected task; the callback then runs directly
            // on the caller's thread without onLoadFailed's logging.
            callback.onLoadFailed(req, e)
        }
    }

    /**
     * 回调
     */
    open class Callback {
        open fun onLoadSuccess(req: ThumbRequest, bitmap: Bitmap) = Unit
        open fun onLoadFailed(req: ThumbRequest, e: Exception) = Unit
    }

    /**
     * 拉取缩略图的请求
     *
     * @property url String
     * @property tag Any?
     */
    open class ThumbRequest(
        val key: String,
        val url: String,
        val tag: Any? = null,
        val ignoreCache: Boolean = true
    ) {
        /**
         * Uses the URL as the key, and ignoreCache keeps its default of true.
         */
        constructor(url: String, tag: Any? = null) : this(url, url, tag)

        /**
         * Equality uses only key and exact runtime class; url and tag are ignored, so two requests
         * for different URLs under one key are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ThumbRequest

            if (key != other.key) return false

            return true
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }

        override fun toString(): String {
            return "ThumbRequest(key='$key', url='$url')"
        }
    }
}
