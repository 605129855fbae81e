/*
 * Hosts the in-meeting search results: a results list plus a dimmed background and a "no results"
 * text. On first use, it finds the nearest ancestor that implements SearchListViewBuilder,
 * inflates the list layout that ancestor supplies, and attaches that list to this view. List
 * callbacks are forwarded to the current observer. Public calls such as setScene and searchResult
 * pass straight through to that list. setSearchState only toggles the background and the no-result
 * text, except on leave, where it also cancels the search in the list.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.base.databinding.WmViewInMeetingSearchResultBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.ktextensions.getDp

class InMeetingSearchResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    /**
     * The SEARCH_STATE_* values are the inputs setSearchState understands, and the SCENE_* values
     * are meant for setScene.
     */
    companion object {
        const val TAG = "MeetingSearchResultView"
        const val UI_TYPE = "in_meeting_search_ui_type"

        const val SECTION_TITILE = "section_title"
        const val SECTION_HAD_MORE = "section_had_more"

        const val SHOW_MORE_TITILE = "show_more_title"


        const val DATA_TYPE_MEETING_SECTION = 0
        const val DATA_TYPE_MEETING_DATA = 1
        const val DATA_TYPE_WAITING_SECTION = 2
        const val DATA_TYPE_WAITING_DATA = 3


        const val SEARCH_STATE_ENTER = 0
        const val SEARCH_STATE_READY = 1
        const val SEARCH_STATE_RESULT_NONE = 2
        const val SEARCH_STATE_RESULT_FOUND = 3
        const val SEARCH_STATE_LEAVE = 4

        const val SCENE_MAIN = 0
        const val SCENE_SUB_MEETING = 1
        const val SCENE_SUB_WAITING = 2
    }


    interface SearchListViewBuilder {
        fun getSearchListlayoutId(): Int

        fun initList(list: SearchListView)
    }

    interface InMeetingSearchResultObserver {
        fun getSearchKey(): String {
            return ""
        }

        fun cancelSearch() {

        }

        fun waitingRoomUserClick(item: Variant.Map) {

        }

        fun waitingRoomAllow(item: Variant.Map) {

        }

        fun waitingRoomRemove(item: Variant.Map) {

        }

        fun gotoMainSearch() {
        }

        fun gotoSubSearch(isMeeting:Boolean) {
        }

        fun gotoSearchNone() {
        }
    }

    val binding = WmViewInMeetingSearchResultBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The lazy list is created by the first call that touches it, so any pass-through method needs
     * this view already attached under a SearchListViewBuilder ancestor.
     */
    private val searchResultList: SearchListView by lazy {
        // Walk up the view hierarchy to the nearest SearchListViewBuilder
        var searchListViewBuilder = parent
        // If no ancestor implements the builder, the cast fails once the walk reaches a parent
        // that is not a View.
        while (searchListViewBuilder !is SearchListViewBuilder) {
            searchListViewBuilder = (searchListViewBuilder as View).parent
        }
        val searchListLayout =
            searchListViewBuilder as SearchListViewBuilder
        // Inflated with no root, so the layout params are set explicitly when the list is added
        // just below.
        val bottomSheetInflaterView = inflate(
            context, searchListLayout.getSearchListlayoutId(), null
        ) as SearchListView
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.inMeetingSearchResultFirst.addView(bottomSheetInflaterView, layoutParams)
        // The callback is set before initList so the builder receives a list that is already wired
        // to the observer.
        bottomSheetInflaterView.setCallBack(object : SearchListView.Callback {
            override fun sectionClick(inMeeting:Boolean) {
                // Refreshes the list data before the observer is told to switch into the
                // sub-search scene.
                searchResultList.handleSearchViewData()
                mObserver?.gotoSubSearch(inMeeting)
            }

            override fun waitingRoomAllow(item: Variant.Map) {
                mObserver?.waitingRoomAllow(item)
            }

            override fun waitingRoomRemove(item: Variant.Map) {
                mObserver?.waitingRoomRemove(item)
            }

            override fun waitingRoomUserClick(item: Variant.Map) {
                mObserver?.waitingRoomUserClick(item)
            }

        })

        searchListLayout.initList(bottomSheetInflaterView)
        bottomSheetInflaterView
    }

    init {
        // Tapping the background behind the results asks the observer to end the search; this
        // listener exists from construction.
        binding.userSearchResultBg.setOnClickListener {
            mObserver?.cancelSearch()
        }
    }


    /**
     * Calls made while no observer is set are dropped silently because of the ?. guards.
     */
    private var mObserver: InMeetingSearchResultObserver? = null

    private fun cancelSearch() {
        searchResultList.cancelSearch()
    }

    fun setScene(scene: Int) {
        searchResultList.setScene(scene)
    }

    fun setIsWebinar(webinar: Boolean) {
        searchResultList.setIsWebinar(webinar)
    }

    fun isInMainSearch(): Boolean {
        return searchResultList.isInMainSearch()
    }

    fun setNeedSectionHeader(open: Boolean) {
        searchResultList.setNeedSectionHeader(open)
    }

    fun setObserver(observer: InMeetingSearchResultObserver) {
        mObserver = observer
    }

    fun clearObserver() {
        mObserver = null
    }

    /**
     * 更改无结果提示的topMargin
     */
    fun changeNoFoundMarginTop(marginTopDp: Int) {
        (binding.userSearchResultNone.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            marginTopDp.getDp()
    }

    /**
     * 更改无结果的提示文字
     */
    fun changeNoFoundText(text: CharSequence) {
        binding.userSearchResultNone.text = text
    }

    fun searchResult(newValue: Variant.Map): Int {
        return searchResultList.searchResult(newValue)
    }


    /**
     * States not matched here change nothing.
     */
    fun setSearchState(state: Int) {
        when (state) {
            SEARCH_STATE_READY -> {
                binding.userSearchResultNone.visibility =
                    View.GONE
                binding.userSearchResultBg.visibility = View.VISIBLE
                // Re-installs the background tap listener, because RESULT_NONE clears it.
                binding.userSearchResultBg.setOnClickListener {
                    mObserver?.cancelSearch()
                }
            }
            // The also block runs first, so the background becomes visible and then the no-result
            // text is hidden. This does not reinstall the background tap listener.
            SEARCH_STATE_ENTER -> binding.userSearchResultNone.visibility =
                View.GONE.also {
                    binding.userSearchResultBg.visibility = View.VISIBLE
                }
            SEARCH_STATE_RESULT_NONE -> {
                binding.userSearchResultNone.visibility =
                    View.VISIBLE
                binding.userSearchResultBg.visibility = View.GONE
                // With no results, the background is hidden and its tap listener removed, so only
                // the no-result text shows.
                binding.userSearchResultBg.setOnClickListener(null)
            }
            SEARCH_STATE_RESULT_FOUND -> {
                binding.userSearchResultNone.visibility =
                    View.GONE
                binding.userSearchResultBg.visibility = View.GONE
            }
            SEARCH_STATE_LEAVE -> {
                binding.userSearchResultNone.visibility =
                    View.GONE
                binding.userSearchResultBg.visibility = View.GONE
                // Leaving also forces the lazy list to be created if it does not exist yet, and
                // then cancels it.
                cancelSearch()
            }
        }

    }

    fun handleSearchKeyNull(inMeetingList: Variant.List?, inWaitingList: Variant.List?): Int {
        return searchResultList.handleSearchKeyNull(inMeetingList, inWaitingList)
    }
}
