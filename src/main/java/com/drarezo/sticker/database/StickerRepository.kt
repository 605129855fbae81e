/*
 * Combines the local sticker tables with the remote sticker client and exposes the results as
 * RxJava streams or Room LiveData. A single instance is built on the application context. Sticker
 * lists are served from the local cache when the package's stored query timestamp matches its
 * lastUpdateTime; otherwise they are fetched, stored, and re-read from the database. Custom
 * stickers are stored under package id "-1". Reply stickers follow the same pattern: pull them
 * remotely, write them locally, and observe them through LiveData.
 */
package com.drarezo.sticker.database

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import com.drarezo.http.result.Result
import com.drarezo.http.rx.OnHttpErrorNoReport
import com.drarezo.log.MLog
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.core.StickerRetry
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.emojicon.Normal
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerChangeLiveData
import io.reactivex.Observable

/**
 * data center for sticker
 */
class StickerRepository(val context: Context) {

    private val stickerDao = StickerDaoFactory.getStickerDao(context)
    private val replyStickerDao = StickerDatabase.getInstance(context).replyStickerDao()

    companion object {
        // Only the application context is stored (see getInstance), so the static field does not
        // hold an activity.
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sInstance: StickerRepository? = null

        @JvmStatic
        fun getInstance(context: Context) = sInstance ?: synchronized(this) {
            sInstance ?: StickerRepository(context.applicationContext).also { sInstance = it }
        }

    }

    /**
     * This only clears the static reference. The next getInstance builds a fresh repository, and
     * callers holding the old one can keep using it.
     */
    fun destroy() {
        sInstance = null
    }

    val stickerChange: StickerChangeLiveData by lazy { StickerChangeLiveData() }

    /**
     * Serves the local list when the cache is current or fetches from remote. The returned list is
     * always read back from the database.
     */
    fun getStickerList(packageId: String): Observable<List<Sticker>> {
        return Observable.fromCallable {
            val packageConfig = StickerDaoFactory.getStickerPackageDao(context).getPackageConfig(packageId)
            val stickerPackage = StickerDaoFactory.getStickerPackageDao(context).getPackage(packageId)
            // With no config, the left side is the string "null". Otherwise a stored 1700 matches
            // lastUpdateTime "1700", so the cache is used.
            if (packageConfig?.lastQueryTimestamp.toString() == stickerPackage.lastUpdateTime) {
                //这里说明本地缓存的内容是最新的
                MLog.i("getStickerList lastQueryTimestamp:" + stickerPackage.lastUpdateTime)
                // The cached list can be empty; the empty check below then fetches remotely
                // anyway.
                Pair(packageConfig, stickerDao.queryForPackageId(packageId))
            } else {
                // An existing config is reused, or a new one is created; either takes
                // lastUpdateTime, or 0 when that is not numeric.
                var config = packageConfig
                if (config == null) {
                    config = PackageConfig()
                    config.id = packageId
                }
                // A non-numeric value such as "abc" yields 0.
                config.lastQueryTimestamp = stickerPackage.lastUpdateTime.toLongOrNull()
                        ?: 0
                MLog.i("getStickerList lastQueryTimestamp:" + config.lastQueryTimestamp)
                // An empty list sends the flow to the remote branch.
                Pair(config, emptyList<Sticker>())
            }
        }.concatMap {
            if (it.second.isEmpty()) {
                MLog.i("showEmoticonList from remote")
                StickerCore.getInstance().stickerClient.showEmoticonList(packageId)
                        .compose(StickerRetry())
                        .onErrorResumeNext(OnHttpErrorNoReport(context))
                        .map { result ->
                            if (result.isSuccess) {
                                MLog.i("showEmoticonList success")
                                stickerDao.insert(result.data)
                                // The config is saved only after the stickers are inserted, so the
                                // timestamp marks the cache current only once the data is stored.
                                StickerDaoFactory.getStickerPackageDao(context).updatePackageConfig(it.first!!)
                            }
                            // Runs whether or not the call succeeded, so a failure returns
                            // whatever is already cached, which may be empty.
                            stickerDao.queryForPackageId(packageId)
                        }
            } else {
                MLog.i("showEmoticonList from local")
                val controller = Observable.just(it.second)
                controller
            }
        }
    }

    /**
     * Gives the new stickers seq values above the package's current maximum, with the first
     * sticker highest. For example, maxSeq 10 and three stickers give 13, 12, 11. Past
     * Int.MAX_VALUE it renumbers the whole package instead.
     */
    fun insertAndResort(stickerList: List<Sticker>) {
        if (stickerList.isNotEmpty()) {
            val packageId = stickerList[0].packageId
            val maxSeq = stickerDao.getMaxSeq(packageId)
            if (maxSeq + stickerList.size > Integer.MAX_VALUE) {
                val oldList = stickerDao.queryForPackageId(packageId)
                val result = LinkedHashSet<Sticker>().apply {
                    //旧收藏放到第一位
                    for (i in oldList.size - 1 downTo 0) {
                        add(oldList[i])
                    }
                    //新收藏放到最后
                    addAll(stickerList)
                }
                //重排
                result.forEachIndexed { index, sticker -> sticker.seq = index }
                stickerDao.insert(result.toMutableList())
            } else {
                var seq = maxSeq + stickerList.size
                //列表先存在的要放在前面
                stickerList.forEach {
                    it.seq = seq
                    seq--
                }
                stickerDao.insert(stickerList)
            }
        }
    }

    fun getEmojiStickerList(): Observable<List<Emoticon>> {
        // Static emoji data; no database or network is involved.
        return Observable.just(Normal.DATA)
    }

    fun getCustomStickerList(): Observable<Result<List<Sticker>>> {
        return StickerCore.getInstance().stickerClient.listCustomEmoticon()
                .compose(StickerRetry())
                .onErrorResumeNext(OnHttpErrorNoReport(context))
                .doOnNext {
                    // Stores only on success; the result is passed downstream either way.
                    if (it.isSuccess) {
                        //custom sticker must packageId = -1
                        stickerDao.insertCustomSticker("-1", it.data.map { sticker ->
                            sticker.packageId = "-1"
                            sticker
                        })
                    }
                }
    }

    fun getCustomStickerLiveData(): LiveData<List<Sticker>> {
        // The LiveData tracks the package "-1" rows written by getCustomStickerList.
        return stickerDao.getStickersForLiveData("-1")
    }

    fun insertReplySticker(list: List<ReplySticker>) {
        replyStickerDao.insertReplySticker(list)
    }

    fun getReplyStickerList(mid: String): LiveData<List<ReplySticker>> {
        return replyStickerDao.getReplyStickerList(mid)
    }

    /**
     * Unlike the other remote calls, there is no retry or error fallback here, so errors reach the
     * subscriber.
     */
    fun pullRemoteReplyStickerList(mid: String): Observable<Result<List<ReplySticker>>> {
        return StickerCore.getInstance().stickerClient.getReplyStickerList(mid)
                .doOnNext {
                    if (it.isSuccess) {
                        // Writing locally makes getReplyStickerList observers receive the new
                        // rows.
                        replyStickerDao.insertReplySticker(it.data)
                    }
                }
    }

}
