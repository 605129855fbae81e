/*
 * Loads bitmaps from URLs for image views, with an in-memory cache and one download per URL in
 * flight. `load` first checks the caches and otherwise queues a background download; while that
 * download runs, later callers for the same URL only add their callback to a pending list. When
 * the download finishes, the result is cached on the worker thread, and then, on the main thread,
 * every waiting callback and every registered global callback is notified. The `ImageView` helpers
 * build on `load`: they show a placeholder, cancel any still-running placeholder job tagged on the
 * view, and set the downloaded bitmap in circular form.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.setCircularImageBitmap
import com.tencent.wemeet.sdk.base.widget.setCircularImageResource
import com.tencent.wemeet.sdk.base.widget.setImageResourceAsync
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

object SimpleImageLoader : WeMeetImageEngine {

    const val TAG = "ImageLoader"

    /**
     * The cache policies: LRU keeps a bounded, evictable entry; NEVER_RECYCLE keeps the bitmap in
     * a map that nothing in this object ever clears; NO_CACHE matches no branch in `saveInCache`,
     * so nothing is stored.
     */
    const val CACHE_POLICY_LRU = 0;
    const val CACHE_POLICY_NEVER_RECYCLE = 1;
    const val CACHE_POLICY_NO_CACHE = 2;

    const val DEFAULT_CACHE_POLICY = CACHE_POLICY_LRU

    /**
     * Identity is the key alone, so two requests with the same key and different URLs are equal,
     * while requests for one URL under keys "a" and "b" are not. The secondary constructor uses
     * the URL as the key.
     */
    open class ImageRequest(
        val key: String,
        val url: String,
        val tag: Any? = null,
        val ignoreCache: Boolean = false
    ) {

        constructor(url: String, tag: Any? = null) : this(url, url, tag, false)

        override fun toString(): String {
            return "ImageRequest(key='$key', url='$url')"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ImageRequest

            if (key != other.key) return false

            return true
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }
    }

    /**
     * Both hooks default to no-ops, so subclasses override only what they need.
     */
    open class Callback {

        open fun onLoadSuccess(req: ImageRequest, bitmap: Bitmap) {
        }

        open fun onLoadFailed(req: ImageRequest, e: Exception) {
        }
    }

    val EMPTY_CALLBACK = Callback()

    /**
     * Downloads run here, off the main thread. Tasks wait without limit in the
     * `LinkedBlockingQueue`.
     */
    private val mThreadPoolExecutor = ThreadPoolExecutor(
        4, 16, 1, TimeUnit.MINUTES, LinkedBlockingQueue()
    )

    /**
     * Callbacks are posted through this handler so that they run on the main thread, where views
     * may be touched.
     */
    private val mUiHandler = Handler(Looper.getMainLooper())

    const val LRU_CACHE_MAX_SIZE = 64
    /**
     * `LruCache` counts each entry as size 1 unless `sizeOf` is overridden, so this holds at most
     * 64 bitmaps.
     */
    private val mBitmapLruCache = LruCache<String, Bitmap>(LRU_CACHE_MAX_SIZE)
    private val mBitmapStore = ConcurrentHashMap<String, Bitmap>()

    /**
     * Copy-on-write lets callbacks register or unregister while a notification loop is running;
     * each loop walks a snapshot.
     */
    private val mCallbacks = CopyOnWriteArrayList<Callback>()

    // Callbacks waiting for a download in progress, keyed by url
    private val mPendingRequests = HashMap<String, ArrayList<Callback>>()

    fun registerLoadCallback(callback: Callback) {
        mCallbacks.add(callback)
    }

    fun unregisterLoadCallback(callback: Callback) = mCallbacks.remove(callback)

    /**
     * The LRU cache is checked before the never-recycle store. The result is returned unchanged,
     * and a hit is only logged.
     */
    fun loadFromCache(key: String): Bitmap? {
        return (mBitmapLruCache.get(key) ?: mBitmapStore.get(key)).apply {
            this?.let {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "cache hit: key = $key", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    fun loadFromCache(req: ImageRequest) = loadFromCache(req.key)

    private fun saveInCache(req: ImageRequest, bitmap: Bitmap, cachePolicy: Int) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "saveInCache: req = $req, policy = $cachePolicy, bitmap = $bitmap", null, "unknown_file", "unknown_method", 0)
        when (cachePolicy) {
            CACHE_POLICY_LRU -> mBitmapLruCache.put(req.key, bitmap)
            CACHE_POLICY_NEVER_RECYCLE -> mBitmapStore.put(req.key, bitmap)
        }
    }

    /**
     * The per-request callback runs before the global ones, on whatever thread calls this.
     */
    private fun onLoadFailed(callback: Callback, req: ImageRequest, e: Exception) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "onLoadFailed: req = $req, e = ${e.message}", e, "unknown_file", "unknown_method", 0)
        callback.onLoadFailed(req, e)
        mCallbacks.forEach { it.onLoadFailed(req, e) }
    }

    private fun onLoadSuccess(callback: Callback, req: ImageRequest, loadImage: Bitmap) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onLoadSuccess: req = $req, bitmap = $loadImage， callback = $callback", null, "unknown_file", "unknown_method", 0)
        callback.onLoadSuccess(req, loadImage)
        mCallbacks.forEach { it.onLoadSuccess(req, loadImage) }
    }

    /**
     * A cache hit is reported at once, on the caller's thread, without a download. On a miss, the
     * `mPendingRequests` lock decides whether this call starts the download or only joins one
     * already under way for the same URL. Callbacks that join a pending URL are later handed the
     * first caller's `req`, not their own.
     */
    fun load(
        req: ImageRequest,
        callback: Callback = EMPTY_CALLBACK,
        cachePolicy: Int = DEFAULT_CACHE_POLICY
    ) {
        val url = req.url
        LoggerHolder.log(7, LogTag.DEFAULT.name, "load: req = $req, policy = $cachePolicy", null, "unknown_file", "unknown_method", 0)
        (if (req.ignoreCache) null else loadFromCache(req))?.also { bitmap ->
            onLoadSuccess(callback, req, bitmap)
            return
        }
        // The check and the insert happen under one lock, so two concurrent misses for one URL
        // create a single list and a single download.
        synchronized(mPendingRequests) {
            mPendingRequests[url]?.apply {
                add(callback)
                return
            }
            mPendingRequests[url] = arrayListOf<Callback>().apply {
                add(callback)
            }
        }
        LoggerHolder.log(7, LogTag.DEFAULT.name, "cache miss: req = $req, policy = $cachePolicy", null, "unknown_file", "unknown_method", 0)
        try {
            mThreadPoolExecutor.execute {
                var inputStream: InputStream? = null
                try {
                    inputStream = URL(url).openConnection().getInputStream()
                    val loadImage = BitmapFactory.decodeStream(inputStream)
                    if (loadImage != null) {
                        // The bitmap is cached before the main-thread post, so a `load` arriving
                        // in between gets a cache hit instead of joining the list that is about to
                        // be removed.
                        saveInCache(req, loadImage, cachePolicy)
                        mUiHandler.post {
                            synchronized(mPendingRequests) {
                                // Removing the list under the lock closes it: any later `load` for
                                // this URL starts a fresh entry.
                                mPendingRequests.remove(req.url)!!.forEach {
                                    onLoadSuccess(it, req, loadImage)
                                }
                            }
                        }
                        return@execute
                    }
                    // A null result from `decodeStream` means the bytes were not a decodable
                    // image; it is reported as an `IllegalArgumentException`.
                    mUiHandler.post {
                        synchronized(mPendingRequests) {
                            mPendingRequests.remove(req.url)!!.forEach {
                                onLoadFailed(it, req, IllegalArgumentException("cannot decode $url"))
                            }
                        }
                    }
                } catch (e: Exception) {
                    mUiHandler.post {
                        synchronized(mPendingRequests) {
                            mPendingRequests.remove(req.url)!!.forEach {
                                onLoadFailed(it, req, e)
                            }
                        }
                    }
                } finally {
                    inputStream?.close()
                }
            }
        } catch (e: Exception) {
            mUiHandler.post {
                synchronized(mPendingRequests) {
                    mPendingRequests.remove(req.url)!!.forEach {
                        onLoadFailed(it, req, e)
                    }
                }
            }
        }
    }

    /**
     * Only a weak reference to the view is held, so a slow download does not keep a discarded view
     * alive. The caller's callback runs before the view is updated. The placeholder is shown only
     * on failure, and with the default of 0. The default `cachePolicy` of 0 is LRU.
     */
    fun loadIntoImageView(url: String, imageView: ImageView, placeholderRes: Int = 0, cachePolicy: Int = 0, callback: Callback) {
        val reference = WeakReference(imageView)

        load(ImageRequest(url, null), object : Callback() {
            private val imageViewOrNull: ImageView?
                get() {
                    return reference.get()
                }

            override fun onLoadSuccess(req: ImageRequest, bitmap: Bitmap) {
                callback.onLoadSuccess(req, bitmap)
                imageViewOrNull?.apply {
                    setCircularImageBitmap(bitmap)
                }
            }

            override fun onLoadFailed(req: ImageRequest, e: Exception) {
                callback.onLoadFailed(req, e)
                imageViewOrNull?.apply {
                    setCircularImageResource(placeholderRes)
                }
            }
        }, cachePolicy)
    }

    /**
     * There is no GIF decoding here, so the URL is delegated to `loadImage` as a still image.
     */
    override fun loadAsGifImage(context: Context, url: String, imageTarget: ImageTarget) {
        LoggerHolder.log(1, LogTag.DEFAULT.name, "Image Loader not support load gif $url", null, "unknown_file", "unknown_method", 0)
        loadImage(context, url, imageTarget)
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageTarget: ImageTarget,
        isAvatar: Boolean,
        fileChanged: Boolean,
        avatarHasBorder: Boolean
    ) {
        // Nothing happens if the target's view is gone. An older placeholder job is cancelled
        // first, so it cannot finish after the new one.
        imageTarget.imageViewOrNull?.apply {
            cancelPlaceHolderJob(this)
            if (imageTarget.placeHolder != 0) {
                setPlaceHolderRes(this, imageTarget.placeHolder, isAvatar, avatarHasBorder)
            }
            loadInto(url, imageTarget)
        }
    }

    /**
     * The value returned by the setter is stored under the view's tag. `cancelPlaceHolderJob` acts
     * on it later only if it is a coroutine `Job`.
     */
    private fun setPlaceHolderRes(imageView: ImageView, @DrawableRes placeholderRes: Int, isAvatar: Boolean, avatarHasBorder: Boolean) {

        val job = when (isAvatar) {
            true -> imageView.setCircularImageResource(placeholderRes, avatarHasBorder)
            false -> imageView.setImageResourceAsync(placeholderRes)
        }.apply {
            imageView.setTag(R.id.tag_simple_img_loader_placeholder_job, this)
        }
    }

    /**
     * The cache key is the target's `uniqueId` when it has one and the URL otherwise. Only success
     * is handled, so on failure the placeholder stays in place. The bitmap is always set in
     * circular form, whatever `isAvatar` was.
     */
    private fun loadInto(url: String, imageTarget: ImageTarget, cachePolicy: Int = DEFAULT_CACHE_POLICY) {
        load(ImageRequest((imageTarget as? UniqueImageTarget)?.uniqueId ?: url, url, null), object : Callback() {
            override fun onLoadSuccess(req: ImageRequest, bitmap: Bitmap) {
                // The target may have been rebound to another image meanwhile
                if (imageTarget is UniqueImageTarget && req.key != imageTarget.uniqueId) {
                    return
                }
                imageTarget.imageViewOrNull?.let {
                    // The async placeholder job is cancelled so that it cannot finish later and
                    // overwrite the real bitmap.
                    cancelPlaceHolderJob(it)
                    it.setCircularImageBitmap(bitmap)
                }
            }
        }, cachePolicy)
    }

    /**
     * Only a job that is still active is cancelled, and its tag cleared. A finished job's tag is
     * left in place.
     */
    internal fun cancelPlaceHolderJob(imageView: ImageView) {
        val placeHolderJob = imageView.getTag(R.id.tag_simple_img_loader_placeholder_job)
        if (placeHolderJob is Job && !placeHolderJob.isCancelled && !placeHolderJob.isCompleted) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "prev place holder not finished,cancel", null, "unknown_file", "unknown_method", 0)
            placeHolderJob.cancel()
            imageView.setTag(R.id.tag_simple_img_loader_placeholder_job, null)
        }
    }

    /**
     * The placeholder is set in avatar style with a border, and 0 means no placeholder.
     */
    fun ImageView.load(url: String, @DrawableRes placeholderRes: Int = 0) {

        cancelPlaceHolderJob(this)
        if (placeholderRes != 0) {
            setPlaceHolderRes(this, placeholderRes, true, true)
        }
        loadInto(url, ImageTarget(this, placeholderRes))
    }
}
