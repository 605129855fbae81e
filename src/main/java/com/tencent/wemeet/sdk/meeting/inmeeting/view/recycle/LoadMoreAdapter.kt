package com.tencent.wemeet.sdk.meeting.inmeeting.view.recycle

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A list of multi-type items over the caller's own data list (the caller changes the list and
 * notifies), its rows made by [createHolder] by item type, and the paging state of the list
 * ([loadMoreModule]).
 */
class LoadMoreAdapter<T : MultiItemEntity>(
    private val createHolder: (parent: ViewGroup, viewType: Int) -> LoadMoreViewHolder<T>,
    val data: MutableList<T>
) : RecyclerView.Adapter<LoadMoreViewHolder<T>>() {

    /** Paging state: loading, complete, end (no more pages) or failed; paging can be switched off. */
    class LoadMoreModule {
        enum class Status { Complete, Loading, End, Fail }

        var loadMoreStatus = Status.Complete
            private set

        /** With an end, whether the end row is hidden. */
        var isEndGone = false
            private set

        var isEnableLoadMore = true

        fun loadMoreToLoading() {
            loadMoreStatus = Status.Loading
        }

        fun loadMoreComplete() {
            loadMoreStatus = Status.Complete
        }

        fun loadMoreEnd(gone: Boolean) {
            loadMoreStatus = Status.End
            isEndGone = gone
        }

        fun loadMoreFail() {
            loadMoreStatus = Status.Fail
        }
    }

    val loadMoreModule = LoadMoreModule()

    private var attached: RecyclerView? = null

    /** The list this adapter is set on. */
    val recyclerView: RecyclerView
        get() = checkNotNull(attached) { "the adapter is not attached to a RecyclerView" }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attached = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attached = null
    }

    override fun getItemViewType(position: Int): Int = data[position].itemType

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadMoreViewHolder<T> =
        createHolder(parent, viewType)

    override fun onBindViewHolder(holder: LoadMoreViewHolder<T>, position: Int) {
        holder.onBind(data[position])
    }
}
