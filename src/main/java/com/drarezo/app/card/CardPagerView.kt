/*
 * Shows a set of module cards as swipeable tabbed pages. The outer view builds a vertical
 * container holding an add button, a pager and a tab strip. It passes its module list, sorted by
 * cardSeq, to the nested adapter. The adapter keeps one card view per module identifier and reuses
 * it. When a page becomes primary, the adapter binds that module and either renders the card for
 * the first time or refreshes it. Host pause and resume events, refresh requests and badge counts
 * are all forwarded to the adapter. onCreateView must run first, because the adapter only exists
 * from then on.
 */
package com.drarezo.app.card

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.PagerAdapter
import app.activity.LifecycleHost
import com.google.android.material.tabs.TabLayout
import com.branoro.connect.R
import com.branoro.connect.R.ViewIds
import com.branoro.map.sdk.model.ModuleInfo

class CardPagerView( val provider: LifecycleHost, var moduleList: ArrayList<ModuleInfo>) : LifecycleObserver,
    CardViewGroup {
    private var mAdapter: CardPagerAdapter? = null
    private var container: LinearLayout? = null

    init {
        provider.lifecycle.addObserver(this)
    }

    /**
     * Compares the two lists position by position on identifier, buildNo, name and cardSeq only,
     * so [A,B] against [B,A] is a difference, while a change in any other field counts as the
     * same.
     */
    override fun areItemsTheSame(data: ArrayList<ModuleInfo>): Boolean {
        if (moduleList.size != data.size) return false

        for (i in moduleList.indices) {
            if (moduleList[i].identifier != data[i].identifier) return false
            if (moduleList[i].buildNo != data[i].buildNo) return false
            if (moduleList[i].name != data[i].name) return false
            if (moduleList[i].cardSeq != data[i].cardSeq) return false
        }
        return true
    }
    override fun getData(): ArrayList<ModuleInfo>? = moduleList

    override fun getView(): View? = container

    override fun seq(): Int {
        return -1
    }

    override fun identifier(): String {
        return "com.meiclound.cardPagerView"
    }

    /**
     * Before onCreateView has run, mAdapter is null, so the new list is only stored and reaches
     * the adapter later through onViewCreated.
     */
    override fun onBind(data: ArrayList<ModuleInfo>) {
        if (!areItemsTheSame(data)) {
            moduleList = data
            onViewCreated()
        }
    }

    private var onAddButtonClickListener :((View)->Unit)?=null

    fun setOnAddButtonClickListener(onAddButtonClickListener: ((View) -> Unit)?) {
        this.onAddButtonClickListener = onAddButtonClickListener
    }

    /**
     * The tab strip is linked to the pager, so tab texts come from getPageTitle. The observer
     * hides the title view while the adapter has pages and shows it when the list is empty.
     */
    override fun onCreateView(controller: CardController): View {
        container = LinearLayout(provider.context)
        container?.orientation = LinearLayout.VERTICAL
        View.inflate(provider.context, R.layout.p_app_layout_card_pager, container)
        container?.apply {
            findViewById<ImageView>(ViewIds.add_btn).setOnClickListener {
                onAddButtonClickListener?.invoke(it)
            }
            mAdapter = CardPagerAdapter(provider)
            findViewById<WrapContentHeightViewPager>(ViewIds.viewpager).apply {
                // Keeps one page on each side of the current one attached, so neighbouring cards
                // are not rebuilt on every swipe.
                offscreenPageLimit = 1
                adapter = mAdapter
            }

            findViewById<TabLayout>(ViewIds.tab_layout).apply {
                setupWithViewPager(container!!.findViewById<WrapContentHeightViewPager>(ViewIds.viewpager), true)
            }
            //控制自定义标题
            mAdapter!!.registerDataSetObserver(object : DataSetObserver() {
                // Routes invalidation through onChanged so both notifications update the title
                // visibility.
                override fun onInvalidated() {
                    onChanged()
                }

                override fun onChanged() {
                    container!!.findViewById<TextView>(ViewIds.title).visibility = if (mAdapter!!.count > 0) View.GONE else View.VISIBLE
                }
            })
        }
        return container!!
    }

    /**
     * Only the current primary card receives the visibility change, not the other cached cards.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mAdapter?.setUserVisibleHint(false)
    }

    override fun onRefresh() {
        mAdapter?.refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mAdapter?.setUserVisibleHint(true)
    }

    /**
     * Sorts in place and gives the adapter the same list instance, so cardSeq 3,1,2 becomes 1,2,3
     * for both. The notify call then prunes cached cards whose module left the list.
     */
    override fun onViewCreated() {
        mAdapter?.moduleList = moduleList.apply {
            sortWith(Comparator { o1, o2 -> o1.cardSeq.compareTo(o2.cardSeq) })
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * For each module named in the map, stores the new count and rewrites that tab's text, for
     * example "Tasks" with 4 becomes "Tasks(4)". The map is then passed on to every cached card.
     */
    override fun updateBadge(map: Map<String, Int>) {
        moduleList.forEachIndexed { index, moduleInfo ->
            if (map.containsKey(moduleInfo.identifier)) {
                moduleInfo.taskCount = map[moduleList[index].identifier] ?: moduleList[index].taskCount
                // 显示顶部导航数量待办
                container?.findViewById<TabLayout>(ViewIds.tab_layout)?.apply {
                    this.getTabAt(index)?.text = mAdapter?.getPageTitle(index)
                }
            }
        }
        mAdapter?.updateBadge(map)
    }

    override fun id(): Long {
        return kotlin.Long.MAX_VALUE
    }

    override fun onDestroy() {
    }

    override fun visible(): Boolean {
        return true
    }

    class CardPagerAdapter(private var provider: LifecycleHost) : PagerAdapter(), CardController {
        internal var moduleList: ArrayList<ModuleInfo> = arrayListOf()
        /**
         * The card currently shown, used to move the visibility hint from the old page to the new
         * one.
         */
        private var mCurrentPrimaryItem: WeexCardView? = null
        /**
         * Keyed by module identifier, so a page that scrolls out and back reuses its card view and
         * rendered state.
         */
        private val cardViewCache: MutableMap<String, WeexCardView> = HashMap()
        /**
         * Set by refresh() and cleared in setPrimaryItem only once the primary card has rendered.
         */
        private var refresh = false

        override fun showCard(card: CardView) {

        }

        override fun hideCard(card: CardView) {

        }

        override fun notifyCard(card: CardView, payload: Any?) {

        }

        /**
         * Only detaches the view; the card stays cached for reuse and is destroyed in
         * notifyDataSetChanged.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val baseCardView = `object` as CardView
            container.removeView(baseCardView.view)
        }

        override fun getCount(): Int {
            return moduleList.size
        }

        fun getItem(position: Int): ModuleInfo {
            return moduleList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val item = getItem(position)
            return if (item.taskCount > 0) {
                item.name + "(" + item.taskCount + ")"
            } else {
                item.name
            }
        }

        /**
         * The tag records the position the card was placed at, which getItemPosition compares
         * against later. An existing view is re-added instead of being created again.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val info = getItem(position)
            var view = cardViewCache[info.identifier]
            if (view == null) {
                view = WeexCardView(provider, getItem(position))
                cardViewCache[info.identifier] = view
            }
            view.tag = position
            val itemView = view.view ?: view.onCreateView(this)
            container.addView(itemView)
            return view!!
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == (`object` as CardView).view
        }

        /**
         * Returns POSITION_NONE when the list is empty, the module is gone, or it moved. For
         * example, a card tagged 0 whose module is now at index 2 is dropped and instantiated
         * again with tag 2.
         */
        override fun getItemPosition(`object`: Any): Int {
            if (moduleList.isEmpty()) {
                return POSITION_NONE
            }
            val cardView = `object` as WeexCardView
            val index = moduleList.indexOf(cardView.module)
            return if (index == -1 || cardView.tag != index) {
                POSITION_NONE
            } else {
                super.getItemPosition(`object`)
            }
        }

        /**
         * Destroys and evicts cached cards whose module is no longer in the list, matched by
         * ModuleInfo equality, before the pager re-queries positions.
         */
        override fun notifyDataSetChanged() {
            //把被删除的销毁
            val it = cardViewCache.entries.iterator()
            while (it.hasNext()) {
                val next = it.next()
                val value = next.value
                if (!moduleList.contains(value?.module)) {
                    next.value?.onDestroy()
                    it.remove()
                }
            }
            super.notifyDataSetChanged()
        }

        /**
         * Calls the parent notify directly, which skips cache pruning, and leaves the flag for
         * setPrimaryItem to act on.
         */
        fun refresh() {
            refresh = true
            super.notifyDataSetChanged()
        }

        /**
         * When the primary page changes, visibility moves to the new card, which is bound to its
         * module and then rendered or refreshed. If the page is the same and a refresh is pending,
         * it refreshes only after the card has rendered, otherwise the flag waits for a later
         * call.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as WeexCardView
            if (mCurrentPrimaryItem != view) {
                mCurrentPrimaryItem?.setUserVisibleHint(false)
                view.setUserVisibleHint(true)
                mCurrentPrimaryItem = view
                // Guards against a position past the end after the list has shrunk.
                if (moduleList.isNotEmpty() && position < moduleList.size) {
                    view.onBind(arrayListOf(moduleList[position]))
                    if (!view.hasRendered()) {
                        view.onViewCreated()
                    } else {
                        view.onRefresh()
                    }
                }
            } else if (refresh) {
                if (view.hasRendered()) {
                    refresh = false
                    view.onRefresh()
                }
            }
        }

        fun setUserVisibleHint(isVisibleToUser: Boolean) {
            mCurrentPrimaryItem?.setUserVisibleHint(isVisibleToUser)
        }

        /**
         * Reaches every cached card, including those not currently attached to the pager.
         */
        fun updateBadge(map: Map<String, Int>) {
            val it = cardViewCache.entries.iterator()
            while (it.hasNext()) {
                val next = it.next()
                next.value?.updateBadge(map)
            }
        }
    }

    companion object {
        const val ID = Long.MAX_VALUE
        const val IDENTIFIER = "com.meiclound.cardPagerView"
    }
}
