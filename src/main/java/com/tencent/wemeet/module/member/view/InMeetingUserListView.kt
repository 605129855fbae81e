/*
 * A RecyclerView-based list of Variant.Map rows showing meeting members, with two kinds of header
 * rows: a search bar and a tab indicator. The inner adapter picks a view type for each row from
 * the keys in its map and creates the matching holder. The indicator holder is kept so
 * updateIndicator and updateIndicatorTitle can change it while it is on screen, and mShowWaiting
 * and mTitleMap store those values so a newly created indicator starts with them. Member holders
 * get the menu dialog reference at creation, so setMemberMenuDialogView should be called before
 * rows are built.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.viewholder.HeaderIndicatorHolder
import com.tencent.wemeet.module.member.view.viewholder.HeaderSearchHolder
import com.tencent.wemeet.module.member.view.viewholder.UserViewHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BaseUserListView

@WemeetModule(name = "member")
class InMeetingUserListView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    style: Int = 0
) : BaseUserListView<Variant.Map>(context, attributes, style) {


    /**
     * Declared before the init block, so it is already built when setAdapter runs there.
     */
    private val mAdapter = UserListAdapter()

    // 当前自己的ID
    private var mSelfId: String? = null

    /**
     * 切换tab监听器
     */
    private lateinit var mSwitchTabListener: (idx: Int) -> Unit

    /**
     * 是否显示在等候室
     */
    private var mShowWaiting = false

    /**
     * 分类标题map
     */
    lateinit var mTitleMap: SparseArray<String>

    /**
     * Null until setMemberMenuDialogView is called, and holders created before then keep the null.
     */
    private var mMemberMenuDialogView: InMeetingMemberMenuDialogView? = null

    private val memberMenuDialog: InMeetingMemberMenuDialogView?
        get() = mMemberMenuDialogView

    /**
     * The cast throws if the base list uses any layout manager other than LinearLayoutManager.
     */
    private val layoutManagerCasted: LinearLayoutManager
        get() = layoutManager as LinearLayoutManager

    init {
        setAdapter(mAdapter)
        // Only the two member row types get a pool size of 20; the header types keep the default
        // pool.
        setRecycledViewPoolMaxSize(
            VIEW_TYPE_INMEETING_USER,
            20
        )
        setRecycledViewPoolMaxSize(VIEW_TYPE_INVITING_USER, 20)
        // A no-op default means tab clicks before setSwitchTabListener do nothing instead of
        // hitting an uninitialised lateinit.
        mSwitchTabListener = {}
        mTitleMap = SparseArray(2)
    }

    inner class UserListAdapter : MultiTypeBindableAdapter<Variant.Map>() {

        /**
         * Points at the most recently created indicator holder; it is null until the first
         * indicator row is created.
         */
        var indicatorHolder: HeaderIndicatorHolder? = null

        override fun createViewHolder(
            inflater: MultiTypeBindableAdapter.SimpleLayoutInflater, viewType: Int
        ):
                BindableViewHolder<Variant.Map> =
            when (viewType) {
                VIEW_TYPE_HEADER_INDICATOR_TAB -> {
                    val view =
                        inflater.inflate(R.layout.wm_in_meeting_user_indicator_bar)
                    HeaderIndicatorHolder(view, 0).apply {
                        setupIndicator(this@InMeetingUserListView.mShowWaiting)
                        // Replays titles stored by updateIndicatorTitle, since this holder may be
                        // created after those calls.
                        val size = mTitleMap.size()
                        if (size > 0) {
                            var i = 0
                            while (i < size) {
                                // keyAt(i) is evaluated before valueAt(i++), so both read the same
                                // index; with two entries this yields (key0, value0) and then
                                // (key1, value1).
                                this.updateTitle(
                                    mTitleMap.keyAt(i),
                                    mTitleMap.valueAt(i++)
                                )
                            }
                        }
                        setTabClickListener(object :
                            UserListTabIndicator.ITabClickListener {
                            override fun onTabClick(idx: Int) {
                                mSwitchTabListener(idx)
                            }
                        })
                        // Each new indicator holder replaces the previous one, so only the latest
                        // receives later updates.
                        indicatorHolder = this
                    }
                }
                VIEW_TYPE_HEADER_SEARCH -> {
                    val view =
                        inflater.inflate(R.layout.wm_view_in_search_input_item_data)
                    HeaderSearchHolder(view)
                }
                VIEW_TYPE_INMEETING_USER -> {
                    val view = inflater.inflate(R.layout.wm_in_meeting_user_info_item)
                    UserViewHolder(view).apply {
                        // Passes the dialog reference as it is now; a later
                        // setMemberMenuDialogView does not reach holders already built.
                        this.setMemberMenuDialog(mMemberMenuDialogView)
                    }
                }
                VIEW_TYPE_INVITING_USER -> {
                    val view = inflater.inflate(R.layout.wm_in_meeting_user_invite_item)
                    UserViewHolder(view).apply {
                        this.setMemberMenuDialog(mMemberMenuDialogView)
                    }
                }
                else -> throw IllegalArgumentException()
            }

        /**
         * Checks run in priority order: "index" wins, then "holder_view_type", then "status". For
         * example, {"holder_view_type":"search"} becomes a search header, an unknown holder type
         * becomes an in-meeting row, and {"status":2} becomes an inviting row.
         */
        override fun getItemViewType(position: Int): Int {
            val userData = data[position]

            if (userData.has("index")) {
                return VIEW_TYPE_INMEETING_USER
            }

            if (userData.has("holder_view_type")) {
                return when (userData.getString("holder_view_type")) {
                    SPC_ITEM_SEARCH -> VIEW_TYPE_HEADER_SEARCH
                    SPC_ITEM_INDICATOR -> VIEW_TYPE_HEADER_INDICATOR_TAB
                    else -> VIEW_TYPE_INMEETING_USER
                }
            }

            // Only status 0 counts as in-meeting; any other value is shown with the invite layout.
            return if (userData.getInt("status") == 0) {
                VIEW_TYPE_INMEETING_USER
            } else {
                VIEW_TYPE_INVITING_USER
            }
        }
    }

    fun notifyUserListSetChanged() {
        // Rebinds every row with no item diffing, so headers are rebound too.
        mAdapter.notifyDataSetChanged()
    }

    fun setMemberMenuDialogView(view: InMeetingMemberMenuDialogView?) {
        mMemberMenuDialogView = view
    }

    fun setUserId(userId: String) {
        mSelfId = userId
    }

    fun setSwitchTabListener(block: (idx: Int) -> Unit) {
        mSwitchTabListener = block
    }

    fun updateIndicator(showWaiting: Boolean) {
        // The value is stored before the holder update so that an indicator created later still
        // gets it.
        mShowWaiting = showWaiting
        mAdapter.indicatorHolder?.setupIndicator(mShowWaiting)
    }

    fun updateIndicatorTitle(idx: Int, title: String) {
        // put replaces any earlier title for the same idx, so only the latest title is replayed.
        mTitleMap.put(idx, title)
        mAdapter.indicatorHolder?.updateTitle(idx, title)
    }

    class UserListIllegalArgumentException(val msg: String) : IllegalArgumentException(msg)

    companion object {
        const val TAG = "InMeetingUserListView"
        // ViewType 0 会中用户
        const val VIEW_TYPE_INMEETING_USER = 0

        // ViewType 1 邀请中的用户
        const val VIEW_TYPE_INVITING_USER = 1

        // ViewType 2 搜索栏
        const val VIEW_TYPE_HEADER_SEARCH = 2

        // ViewType 3 Indicator Tab
        const val VIEW_TYPE_HEADER_INDICATOR_TAB = 3

        // search header
        const val SPC_ITEM_SEARCH = "search"

        // indicator header
        const val SPC_ITEM_INDICATOR = "indicator"
    }
}
