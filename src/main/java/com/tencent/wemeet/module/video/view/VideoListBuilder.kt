/*
 * Holds the latest big view, small views, tile views, self index, second-page type and hide flag,
 * and rebuilds a VideoList from them whenever a setter changes one. Each setter stores its value
 * and calls updateVideoList. That method either diffs at once on the calling thread, or launches a
 * coroutine in the given scope that commits, computes the DiffUtil result on Dispatchers.Default
 * and hands both to holder.updateList. Only one asynchronous updater is pending at a time. Changes
 * made while it runs set needUpdate, which triggers a single follow-up rebuild. transferTo copies
 * this state into another builder and cancels the pending job.
 */
package com.tencent.wemeet.module.video.view

import android.os.SystemClock
import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.module.video.view.VideoViewType.Companion.getViewType
import com.tencent.wemeet.module.video.view.VideoViewType.Companion.setViewType
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoListBuilder(
        private val videosPerPage: Int,
        private val holder: VideoListHolder,
        private val needFillLastPage: Boolean,
        scope: CoroutineScope,
) : CoroutineScope by scope {

    companion object {
        const val BIG_VIEW_KEY = "big_view"

        const val SMALL_VIEW_KEY = "small_view"

        const val TAG = "VideoListBuilderKeyLog"

        val EMPTY_LIST = Variant.newList()
    }

    /**
     * Tracks the in-flight asynchronous rebuild: its job, kept so it can be cancelled, and a short
     * text form of the list it produced, which is used only in log lines.
     */
    data class Updater(
            var job: Job? = null,
            var listInfo: String = ""
    )

    private var bigView = Variant.newMap()

    private var smallViews = EMPTY_LIST

    private var tileViews = EMPTY_LIST

    private var selfIndex: Int = 0

    private var hideSmallView = false

    /**
     * Set when a change arrives while an updater is pending. The finishing job checks it and runs
     * one more rebuild that covers every change made in the meantime.
     */
    private var needUpdate = false

    /**
     * Non-null while an asynchronous rebuild is pending. Cleared when that rebuild finishes or
     * when a synchronous rebuild replaces it.
     */
    private var updater: Updater? = null

    /**
     * Values 0 and 1 keep the tiles out of the committed list (see commit); any other value shows
     * tileViews.
     */
    private var secondPageType = 0

    /**
     * Shared item that carries only its view type; commit adds it as a header when secondPageType
     * is 1.
     */
    private val secondView =
            Variant
                    .newMap()
                    .setViewType(VideoViewType.SecondBigSmall)

    /**
     * Two items match only when they have the same view type, and that type then decides identity
     * and content equality. The time spent diffing is logged.
     */
    private fun calcDiff(
            oldList: VideoList<Variant>,
            newList: VideoList<Variant>,
            newUpdater: Updater
    ): DiffUtil.DiffResult {
        val startTime = SystemClock.uptimeMillis()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG start calcDiff $newUpdater", null, "unknown_file", "unknown_method", 0)

        return oldList.calculateDiff(newList, object : BaseBindableAdapter.DiffCallback<Variant> {
            override fun areContentsTheSame(oldItem: Variant, newItem: Variant): Boolean {
                val oldViewType = oldItem.asMap().getViewType()
                val newViewType = newItem.asMap().getViewType()
                return oldViewType == newViewType &&
                        oldViewType.areContentsTheSame(oldItem, newItem)
            }

            override fun areItemsTheSame(oldItem: Variant, newItem: Variant): Boolean {
                val oldViewType = oldItem.asMap().getViewType()
                val newViewType = newItem.asMap().getViewType()
                return oldViewType == newViewType &&
                        oldViewType.areItemsTheSame(oldItem, newItem)
            }
        }).also {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG end calcDiff spent ${SystemClock.uptimeMillis() - startTime} $newUpdater", null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun makeBigSmallMap(): Variant.Map {
        // When hidden, the big/small item stays in the list but carries an empty small list.
        val smallViews = if (!hideSmallView) this.smallViews else EMPTY_LIST
        return Variant.ofMap(BIG_VIEW_KEY to bigView, SMALL_VIEW_KEY to smallViews).setViewType(VideoViewType.BigSmall)
    }

    /**
     * On the synchronous path, any pending job is cancelled and the list is committed, diffed and
     * applied on the calling thread. needUpdate is cleared because the applied list already
     * reflects every change.
     */
    private fun updateVideoList(isSync: Boolean = false) {
        if (isSync) {
            updater?.also {
                it.job?.cancel()
            }

            LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG sync cancel $updater", null, "unknown_file", "unknown_method", 0)

            val oldList = holder.currentList

            val newList = commit()

            val newUpdater = Updater(
                listInfo = newList.toSimpleString(),
            )

            val diffResult = calcDiff(oldList, newList, newUpdater)

            holder.updateList(newList, diffResult)

            updater = null

            needUpdate = false

        } else {
            // The pending job may already have run commit, so only a flag is set here; one more
            // rebuild follows once that job finishes.
            if (updater != null) {
                needUpdate = true

                return
            }

            val newUpdater = Updater()
            newUpdater.job = launch {
                // Cleared before commit reads the state, so any change made while the diff runs
                // sets it again and causes the follow-up call below.
                needUpdate = false

                val oldList = holder.currentList

                val newList = commit()

                newUpdater.listInfo = newList.toSimpleString()

                LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG pre calcDiff $newUpdater", null, "unknown_file", "unknown_method", 0)

                // oldList was captured before switching threads, so the diff is taken against the
                // list the holder showed when this job committed.
                val diffResult = withContext(Dispatchers.Default) {
                    calcDiff(oldList, newList, newUpdater)
                }

                LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG post calcDiff needUpdate=$needUpdate $newUpdater", null, "unknown_file", "unknown_method", 0)

                holder.updateList(newList, diffResult)

                // Cleared before the follow-up call so that the call launches a new job instead of
                // only setting needUpdate again.
                updater = null

                if (needUpdate) {
                    updateVideoList()
                }
            }

            LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG start $newUpdater", null, "unknown_file", "unknown_method", 0)

            updater = newUpdater
        }
    }

    /**
     * Copies the state without triggering a rebuild in the target, which first rebuilds on its
     * next setter call. This builder's pending job is then cancelled so it cannot apply a stale
     * list.
     */
    fun transferTo(newList: VideoListBuilder) {
        newList.bigView = bigView
        newList.smallViews = smallViews
        newList.tileViews = tileViews
        newList.selfIndex = selfIndex
        newList.hideSmallView = hideSmallView
        newList.secondPageType = secondPageType

        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG transfer cancel $updater", null, "unknown_file", "unknown_method", 0)

        updater?.also {
            it.job?.cancel()
        }
    }

    /**
     * Header items come first: the big/small item when bigView is non-empty, then secondView when
     * secondPageType is 1. Example: secondPageType 2, 5 tiles and selfIndex 7 gives 7 outside [0,
     * 5), so the mismatch is logged and 0 is used.
     */
    fun commit(): VideoList<Variant> {
        val views = mutableListOf<Variant>()
        if (bigView.isNotEmpty()) {
            views.add(makeBigSmallMap().variant)
        }
        // type 0 hides the tiles, type 1 shows the second big/small view instead of them
        val tileViews = when (secondPageType) {
            0 -> EMPTY_LIST
            1 -> {
                views.add(secondView.variant)
                EMPTY_LIST
            }
            else -> tileViews
        }
        // For an empty list indices is 0..-1, so every selfIndex fails this check and falls back
        // to 0 without a log line.
        val selfIndex = if (tileViews.indices.first <= selfIndex && selfIndex <= tileViews.indices.last) selfIndex else {
            if (tileViews.size > 0) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "$TAG $selfIndex not in [0, ${tileViews.size})", null, "unknown_file", "unknown_method", 0)
            }

            0
        }

        return VideoList(views, tileViews, selfIndex, videosPerPage, needFillLastPage)
    }

    /**
     * Returns a copy of the first small view, or an empty map when there is none, so changes made
     * by the caller do not reach the stored list.
     */
    fun copySmallView(): Variant.Map {
        return if (smallViews.isNotEmpty()) {
            smallViews[0].copy().asMap()
        } else {
            Variant.newMap()
        }
    }

    fun setSelfIndex(selfIndex: Int) {
        this.selfIndex = selfIndex
        updateVideoList()
    }

    fun setSecondPageType(secondPageType: Int) {
        this.secondPageType = secondPageType
        updateVideoList()
    }

    fun setSmallViews(list: Variant.List) {
        // The list is kept only if its first entry has a non-empty "user_id"; an empty list or a
        // missing id stores EMPTY_LIST instead.
        val smallViewsValid = list.firstOrNull()?.asMap()?.getString("user_id").let {
            !it.isNullOrEmpty()
        }
        this.smallViews = if (smallViewsValid) list.copy() else EMPTY_LIST
        updateVideoList()
    }

    fun setBigView(map: Variant.Map) {
        val wasEmpty = this.bigView.isEmpty()
        this.bigView = map.copy()
        val inComputingLayout = holder.isInComputingLayout
        // Only the first big view is applied synchronously, so it shows without waiting for the
        // async diff. This is skipped while RecyclerView computes layout, because adapter changes
        // are not allowed during that pass.
        updateVideoList(wasEmpty && !inComputingLayout)
    }

    fun setTileViews(list: Variant.List) {
        this.tileViews = list.copy()
        updateVideoList()
    }

    fun setSmallViewHidden(hidden: Boolean) {
        hideSmallView = hidden
        updateVideoList()
    }
}
