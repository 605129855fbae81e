/*
 * Shows webinar member search results as one list that mixes panelist rows, attendee rows and
 * section headers. The integer under "view_type" in each item's map picks the row's kind. The host
 * must call setSearchVMInterface before any scroll or section-button click, because the lateinit
 * field is read in those paths. onScrolled reports when the end of the list is reached so that
 * more results can be loaded. Section buttons pass their row's map back through the same
 * interface.
 */
package com.tencent.wemeet.module.member.view.webinar.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.webinar.WebinarBaseRecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "member")
class WebinarSearchResultRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebinarBaseRecyclerView(context, attrs, defStyleAttr) {

    companion object {
        const val VIEW_TYPE = "view_type"
        const val VIEW_TYPE_PANELIST = 0
        const val VIEW_TYPE_ATTENDEE = 1
        const val VIEW_TYPE_SECTION = 2
    }

    interface SearchVMInterface {
        fun onSectionClick(item: Variant.Map)
        fun onScrollToEnd()
    }

    private lateinit var mSearchVMInterface: SearchVMInterface

    /**
     * Holds the last visible position from the previous scroll event, with -1 meaning none yet. It
     * is reset to -1 whenever the data is replaced, so reaching the end of the new list is
     * reported again.
     */
    private var mPreviousLastVisible = -1

    init {
        adapter = SearchResultAdapter()
        setRecycledViewPoolMaxSize(VIEW_TYPE_PANELIST, 20)
        setRecycledViewPoolMaxSize(VIEW_TYPE_ATTENDEE, 20)
        setRecycledViewPoolMaxSize(VIEW_TYPE_SECTION, 20)
    }

    fun setSearchVMInterface(vmInterface: SearchVMInterface) {
        mSearchVMInterface = vmInterface
    }

    override fun notifyDataSetChanged(list: Variant.List) {
        super.notifyDataSetChanged(list)
        mPreviousLastVisible = -1
    }

    /**
     * 是否滑动到底部，反馈给vm做加载更多处理
     */
    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val lastVisibleItemPosition =
            (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (lastVisibleItemPosition != -1) {
            // Fires only when the last item is visible and the last visible position has grown
            // since the previous event. Example: with 10 items, previous 8 and now 9, 9+1 == 10
            // and 8 < 9, so onScrollToEnd runs. A later event still at 9 does not fire it again.
            if (adapter?.itemCount == (lastVisibleItemPosition + 1) && mPreviousLastVisible < lastVisibleItemPosition) {
                mSearchVMInterface.onScrollToEnd()
            }
        }
        mPreviousLastVisible = lastVisibleItemPosition
    }

    inner class SectionHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        override fun onBind(pos: Int, item: Variant) {
            val dict = item.asMap()
            val dictOfClick = dict.copy()
            val webinarSectionTitle = itemView.findViewById<TextView>(R.id.webinarSectionTitle)
            val webinarSectionButton = itemView.findViewById<TextView>(R.id.webinarSectionButton)
            webinarSectionTitle.text = dict.getString("title")
            webinarSectionButton.text = dict.getString("btn_text")
            webinarSectionButton.setVisible(dict.getBoolean("btn_visible"))
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows.
            webinarSectionButton.setOnClickListener {
                mSearchVMInterface.onSectionClick(dictOfClick)
            }
        }
    }

    inner class SearchResultAdapter : MultiTypeBindableAdapter<Variant>(Variant.CREATOR.newList()) {
        /**
         * Panelist and attendee rows share MemberHolder but inflate different layouts. Any view
         * type other than 0, 1 or 2 throws IllegalArgumentException.
         */
        override fun createViewHolder(inflater: SimpleLayoutInflater, viewType: Int): BindableViewHolder<Variant> {
            return when (viewType) {
                VIEW_TYPE_PANELIST -> MemberHolder(inflater.inflate(R.layout.wm_webinar_panelist_item))
                VIEW_TYPE_ATTENDEE -> MemberHolder(inflater.inflate(R.layout.wm_webinar_attendee_search_result_item))
                VIEW_TYPE_SECTION -> SectionHolder(inflater.inflate(R.layout.wm_webinar_search_section_item))
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Every item must carry a "view_type" value of 0, 1 or 2, because this value is passed
         * straight to createViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            val item = data[position]
            val dict = item.asMap()
            return dict.getInt(VIEW_TYPE)
        }
    }
}
