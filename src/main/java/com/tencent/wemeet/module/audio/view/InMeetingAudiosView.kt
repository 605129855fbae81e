/*
 * Shows the audio-only participants of a meeting as a paged grid and keeps it in step with a view
 * model. A user list arriving through property 160000 replaces the contents of mData, and the
 * adapter then rebinds every item. The CenterPageLayoutManager lays the items out in pages of rows
 * by columns and reports the visible index range. That range is sent back through handle(0, …)
 * when the list is idle after a layout, or when a paging scroll ends. A global layout listener
 * resizes items after a width change and re-syncs the page indicator after each new list, while
 * visibility follows the layout type state flow.
 */
package com.tencent.wemeet.module.audio.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.audio.R
import com.tencent.wemeet.module.audio.databinding.WmInMeetingAudiosViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.CenterPageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.LayoutType
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import kotlinx.coroutines.launch

@WemeetModule(
    name = "audio"
)
internal class InMeetingAudiosView(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs),
    MVVMView<StatefulViewModel> {
    override val viewModelType = 6
    private val binding: WmInMeetingAudiosViewBinding =
        WmInMeetingAudiosViewBinding.inflate(LayoutInflater.from(context), this)
    private var mAdapter: BindableAdapter<Variant>
    /**
     * Owned by this view and handed to the adapter by reference, so updates must change this list
     * in place rather than replace it.
     */
    private val mData = Variant.CREATOR.newList()
    /**
     * Together with mLastVisibleItem this is an inclusive index range written by the layout
     * manager, which is why slices use last + 1 as the exclusive end.
     */
    private var mFirstVisibleItem: Int = 0
    private var mLastVisibleItem: Int = 0
    /**
     * Starts at -1, which no real width equals, so the first global layout pass is treated as a
     * width change and sizes the items.
     */
    private var mWidth: Int = -1
    /**
     * Set when a new user list arrives and cleared by the next global layout pass, so the page
     * re-sync runs once per update.
     */
    private var updateIndicatorOnLayout = false
    private lateinit var mScrollHelper: RecyclerViewPagingScrollHelper
    /**
     * Runs after every layout pass of the tree. A width change resizes the visible items and then
     * relayouts. After new data, the page count may have changed, so it scrolls back to the
     * current page and redraws the indicator.
     */
    private val mGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (mWidth != width) {
            updateChildSize()
            layoutManager.requestLayout()
        }
        if (updateIndicatorOnLayout) {
            val page = layoutManager.currentPage
            mScrollHelper.scrollToPosition(page)
            freshIndicator(page)
            updateIndicatorOnLayout = false
        }
        // Stored last so the next pass compares against the width just handled.
        mWidth = width
    }
    /**
     * Orientation from the last configuration change; holders compare against it to decide whether
     * their item must be resized.
     */
    private var mOrientation: Int = 0

    init {
        mAdapter =
            BindableAdapter(
                { itemView -> AudioMemberViewHolder(itemView) },
                R.layout.wm_in_meeting_audios_item,
                mData
            )
        val rv = binding.rvAudioMembers
        // With no item animator, the full rebinds from notifyDataSetChanged show no change
        // animations.
        rv.itemAnimator = null
        rv.adapter = mAdapter
        // Rows and columns come from resources so they can differ per configuration;
        // onConfigurationChanged reads them again.
        val rows = rv.resources.getInteger(R.integer.wm_in_meeting_audio_members_rows)
        val columns = rv.resources.getInteger(R.integer.wm_in_meeting_audio_members_columns)
        rv.layoutManager = object : CenterPageLayoutManager(rows, columns) {
            override fun onChildrenLayout(page: Int, firstVisibleItem: Int, lastVisibleItem: Int) {
                super.onChildrenLayout(page, firstVisibleItem, lastVisibleItem)
                freshIndicator(page)
                mFirstVisibleItem = firstVisibleItem
                mLastVisibleItem = lastVisibleItem
                // The range is reported only when the list is idle; during a scroll,
                // onPageScrollEnd reports it instead. With items 8 to 15 visible, subListOrNull(8,
                // 16) sends those eight items, and a null slice sends nothing.
                if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    mData.subListOrNull(mFirstVisibleItem, mLastVisibleItem + 1)?.let {
                        viewModel.handle(0, it)
                    }
                }
            }
        }
        // Keeps up to 12 recycled holders of view type 0.
        rv.setRecycledViewPoolMaxSize(0, 12)
        mScrollHelper = RecyclerViewPagingScrollHelper(binding.rvAudioMembers)
        mScrollHelper.setOnPageChangeListener(object :
            RecyclerViewPagingScrollHelper.OnPageChangeListener {
            override fun onPageChange(index: Int) {
            }

            override fun onPageScrollEnd() {
                mData.subListOrNull(mFirstVisibleItem, mLastVisibleItem + 1)?.let {
                    viewModel.handle(0, it)
                }
            }
        })
        // Removed again in onDestroy; the listener stays registered until the ON_DESTROY event.
        viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener)
        binding.pageIndicator.setCurrentPageDrawable(R.drawable.wm_indi_se)
        binding.pageIndicator.setOtherPageDrawable(R.drawable.wm_indi_unse)
    }

    /**
     * A single page shows no dots, through setPages(0, 0). Otherwise the total and current page
     * are passed, so 3 pages on page 1 gives setPages(3, 1). A count of 0 takes the else branch.
     */
    private fun freshIndicator(page: Int) {
        val totalPage = layoutManager.pageCount
        if (totalPage == 1) {
            binding.pageIndicator.setPages(0, 0)
        } else {
            binding.pageIndicator.setPages(totalPage, page)
        }
    }

    /**
     * The cast depends on init having installed a PageLayoutManager subclass.
     */
    private val layoutManager: PageLayoutManager
        get() {
            return binding.rvAudioMembers.layoutManager as PageLayoutManager
        }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {
            }
        }
    }

    private fun onDestroy() {
        mScrollHelper.detach()
        viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    /**
     * The attachment check keeps lifecycle events that arrive before the view model is attached
     * from touching it.
     */
    private fun onResume() {
        if (isViewModelAttached) {
            viewModel.setVisible(true)
        }
    }

    private fun onStop() {
        if (isViewModelAttached) {
            viewModel.setVisible(false)
        }
    }

    /**
     * Only visible children are resized. Their holders also take the current orientation, so a
     * later onBind will not resize them again.
     */
    private fun updateChildSize() {
        for (i in 0 until binding.rvAudioMembers.childCount) {
            val child = binding.rvAudioMembers.getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                val viewHolder = binding.rvAudioMembers.getChildViewHolder(child)
                (viewHolder as AudioMemberViewHolder).run {
                    (itemView as AudioItemView).updateSize()
                    setOrientation(mOrientation)
                }
            }
        }
    }

    /**
     * The flag is set before the rebind, so the layout pass that the rebind triggers also re-syncs
     * the page position and indicator.
     */
    @VMProperty(name = 160000)
    fun onAudioVmUserList(newValue: Variant.List, oldValue: Variant.List) {
        updateIndicatorOnLayout = true
        LoggerHolder.log(7, LogTag.DEFAULT.name, "AudioVm_kUserIndexList $newValue", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "AudioVm_kUserIndexList $oldValue", null, "unknown_file", "unknown_method", 0)
        updateUserList(newValue)
    }

    /**
     * Clearing and refilling in place keeps the adapter's reference valid; the whole list is then
     * rebound.
     */
    private fun updateUserList(newValue: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "size =  ${newValue.sizeDeprecated()}", null, "unknown_file", "unknown_method", 0)
        mData.clear()
        mData.addAll(newValue)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Page dimensions are re-read for the new configuration and laid out again. The rebind lets
     * each holder notice the orientation change in onBind.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onConfigurationChanged ${newConfig.orientation}", null, "unknown_file", "unknown_method", 0)
        mOrientation = newConfig.orientation
        val manager = binding.rvAudioMembers.layoutManager as CenterPageLayoutManager
        manager.rows = resources.getInteger(R.integer.wm_in_meeting_audio_members_rows)
        manager.columns = resources.getInteger(R.integer.wm_in_meeting_audio_members_columns)
        manager.requestLayout()
        mAdapter.notifyDataSetChanged()
        LoggerHolder.log(7, LogTag.DEFAULT.name, "width = $width", null, "unknown_file", "unknown_method", 0)
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // The layout type is looked up for the hosting activity and collected in the view model
        // scope. Any value other than 0, including null, hides the view.
        val layoutType = ProviderRegistry.Query(LayoutType::class.java).by(baseActivity)
        // Shown only while the layout type state is 0
        viewModelScope.launch {
            layoutType.stateFlow.collect { value ->
                visibility = if (value == null || value != 0) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Property 160003 passes its map unchanged to the page indicator.
     */
    @VMProperty(name = 160003)
    fun setMaxPagePointCount(infos: Variant.Map) {
        binding.pageIndicator.setIndicatorInfo(infos)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The first three frames of the current stack are dropped before logging, so the logged
        // trace starts nearer the code that changed visibility.
        val trace = Thread.currentThread().stackTrace.toList()
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "setVisibility = $visibility, trace = ${trace.subList(3, trace.size)}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    /**
     * Remembers the orientation its item was last sized for, so a resize happens only after that
     * orientation goes stale.
     */
    inner class AudioMemberViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        private var mHoldlerOrientation: Int = 0
        fun setOrientation(orientation: Int) {
            mHoldlerOrientation = orientation
        }

        /**
         * Each bind sets the user on the item. The item is resized only when this holder's
         * orientation differs from the view's current one, and the holder then records the new
         * orientation.
         */
        override fun onBind(pos: Int, item: Variant) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "AudioViewOnBind $pos $item", null, "unknown_file", "unknown_method", 0)
            if (itemView is AudioItemView) {
                itemView.setUserId(item)
                if (mHoldlerOrientation != mOrientation) {
                    itemView.updateSize()
                    this@AudioMemberViewHolder.setOrientation(mOrientation)
                }
            }
        }

        /**
         * Returning false makes the items not clickable.
         */
        override fun getItemClickable(): Boolean {
            return false
        }
    }

    companion object {
        const val TAG = "InMeetingAudioMembers"
    }
}
