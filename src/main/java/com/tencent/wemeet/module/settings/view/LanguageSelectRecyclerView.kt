/*
 * Shows the language list from the view model as a single-choice list and reports the chosen entry
 * back to it. The view model pushes the list into onGetLanguageList, and updateList copies it into
 * the adapter and pre-selects the entry marked checked. Item ids and selection keys are both list
 * positions, so tracker keys, adapter ids and binding positions all use the same numbers.
 * Selection changes reach the view model only once onViewModelAttached has added the tracker
 * observer. onKillProcess applies a language switch and restarts at the startup page.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsItemLanguageBinding
import com.tencent.wemeet.module.settings.modules.navigateGlobally
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.wmp.Constant

@WemeetModule(name = "settings")
class LanguageSelectRecyclerView(context: Context, attr: AttributeSet?) : RecyclerView(context, attr),
    MVVMView<StatefulViewModel> {

    lateinit var mAdapter: LanguageAdapter<Variant.Map>
    lateinit var tracker: SelectionTracker<Long>

    /**
     * Index of the last item in the latest list whose "checked" is true. It is reset to 0 at each
     * update, so if no item is checked it is 0.
     */
    var checkedIndex: Int = 0

    init {
        // Every row is created as VH, which LanguageDetailsLookUp relies on when it casts the
        // holder.
        mAdapter = LanguageAdapter({ itemView -> VH(itemView) }, R.layout.wm_settings_item_language)
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        // A single-anything predicate keeps at most one key selected, so selecting a new row drops
        // the previous one.
        tracker = SelectionTracker.Builder<Long>(
            "LanguageTracker",
            this,
            LanguageItemKeyProvider(ItemKeyProvider.SCOPE_CACHED, this),
            LanguageDetailsLookUp(this),
            StorageStrategy.createLongStorage()
        ).withSelectionPredicate(
            SelectionPredicates.createSelectSingleAnything()
        ).build()
    }

    private fun updateList(data: Variant.List) {
        // Each map is copied so the adapter holds its own list rather than entries of the incoming
        // Variant.List.
        val list = ArrayList<Variant.Map>()
        checkedIndex = 0
        data.forEachIndexed { index, variant ->
            list.add(variant.asMap().copy())
            // A later checked entry overwrites an earlier one; for checked flags [false, true,
            // true], checkedIndex ends as 2.
            if (isChecked(variant.asMap())) {
                checkedIndex = index
            }
        }
        mAdapter.notifyDataSetChanged(list)
        // With an empty list nothing is selected, so the tracker is not given a key with no row.
        if (mAdapter.itemCount > 0) {
            // Because keys are positions, this selects the checked row; if that key was not
            // already selected, the observer reports the item to the view model.
            tracker.select(checkedIndex.toLong())
        }
    }

    fun isChecked(data: Variant.Map): Boolean {
        if (data.has("checked")) {
            return data.getBoolean("checked")
        }
        return false
    }

    fun getDescription(data: Variant.Map): String {
        if (data.has("title")) {
            return data.getString("title")
        }
        return ""
    }

    inner class LanguageItemKeyProvider(scope: Int, var recyclerView: RecyclerView) : ItemKeyProvider<Long>(scope) {
        override fun getKey(position: Int): Long? {
            return recyclerView.adapter?.getItemId(position)
        }

        /**
         * findViewHolderForItemId only finds holders that are currently laid out, so a key whose
         * row is off screen maps to NO_POSITION.
         */
        override fun getPosition(key: Long): Int {
            val viewHolder = recyclerView.findViewHolderForItemId(key)
            return viewHolder?.layoutPosition ?: RecyclerView.NO_POSITION
        }

    }

    inner class LanguageDetailsLookUp(var recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

        override fun getItemDetails(e: MotionEvent): ItemDetailsLookup.ItemDetails<Long>? {
            // A touch that lands on no child gives null, and the tracker then treats it as outside
            // every item.
            val childViewUnder = recyclerView.findChildViewUnder(e.x, e.y)
            if (childViewUnder != null) {
                val viewHolder = recyclerView.getChildViewHolder(childViewUnder)
                return (viewHolder as VH).getItemDetails()
            }
            return null
        }
    }

    inner class VH(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        val binding: WmSettingsItemLanguageBinding = WmSettingsItemLanguageBinding.bind(itemView)

        override fun onBind(pos: Int, item: Variant.Map) {
            // pos serves as the key because getItemId returns the position.
            val isSelected = tracker.isSelected(pos.toLong())
            val description = getDescription(item)
            binding.tvLanguage.isSelected = isSelected
            binding.tvLanguage.text = description
        }

        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Long> {
            return object : ItemDetailsLookup.ItemDetails<Long>() {
                /**
                 * getSelectionKey returns itemId, which is the position, so this pair matches
                 * getKey in the key provider.
                 */
                override fun getPosition(): Int = adapterPosition

                override fun getSelectionKey(): Long? = itemId
            }
        }
    }


    inner class LanguageAdapter<T>(viewHolderCreator: (view: View) -> BindableViewHolder<T>, layoutId: Int) :
        BindableAdapter<T>(viewHolderCreator, layoutId) {
        init {
            // Stable ids are needed for findViewHolderForItemId and for itemId in the item
            // details.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    @VMProperty(name = 582708)
    fun onGetLanguageList(data: Variant.List) {
        updateList(data)
    }

    @VMProperty(name = 1879048961)
    fun onKillProcess(data: Variant.Map) {
        // Both keys are read without a has check, unlike isChecked and getDescription.
        val language = data.getString("language")
        val selectSystemLanguage = data.getBoolean("select_system_language")
        LocaleManager.switchLanguage(context, language, selectSystemLanguage)
        // The no-history flag is passed along with the startup route, so navigation uses it after
        // the locale switch.
        activity.navigateGlobally(
            "wemeet://page/startup",
            actionFlags = Constant.RouterActionFlag.kRouterActionFlagNoHistory.flag,
        )
    }

    @VMProperty(name = 192682)
    fun selectedSystemLanguage() {
        // Wraps the real system language from LocaleManager in a map and sends it to the view
        // model under 342843.
        val map = Variant.newMap().apply {
            set("language", LocaleManager.queryRealSystemLanguage())
        }
        viewModel.handle(342843, map)
    }

    override val viewModelType: Int get() = 2

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The observer is added only here, so selections made before a view model is attached are
        // not reported.
        tracker.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onItemStateChanged(key: Long, selected: Boolean) {
                super.onItemStateChanged(key, selected)
                if (selected) {
                    val item = mAdapter.getItem(key.toInt())
                    viewModel.handle(652842, item)
                }
            }

            override fun onSelectionChanged() {
                super.onSelectionChanged()
                // When the selection is cleared, the row at checkedIndex is sent again, so the
                // view model still gets the list's checked entry.
                if (!tracker.hasSelection()) {
                    val item = mAdapter.getItem(checkedIndex)
                    viewModel.handle(652842, item)
                }
            }
        })
    }
}
