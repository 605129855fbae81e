/*
 * Shows a single-choice list whose title and rows come from view model property callbacks and
 * whose taps are reported back to that view model. Incoming data is parsed into SelectItem objects
 * held in one ArrayList shared with the RecyclerView adapter. The adapter is created only in
 * onFinishInflate, so rows that arrive earlier are kept in that list and appear once the adapter
 * is attached.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmSingleSelectViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.HeaderView

class SingleSelectView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    lateinit var adapter: SelectDataAdapter
    private val binding: WmSingleSelectViewBinding = WmSingleSelectViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The adapter holds this same list instance, so it must be cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old rows.
     */
    private var dataList: ArrayList<SelectItem> = ArrayList()

    override val viewModelType: Int get() = 192

    override fun onFinishInflate() {
        super.onFinishInflate()
        initUI(context)
    }

    private fun initUI(context: Context) {
        adapter = SelectDataAdapter(dataList)
        binding.rlSelectDataList.layoutManager = LinearLayoutManager(context)
        binding.rlSelectDataList.adapter = adapter
    }

    @VMProperty(name = 1040298)
    fun onTitleChange(data: Variant.Map) {
        val title = data.getString("SelectNavigationAreaFields_kStringTitle")
        binding.singleSelectHeaderView.apply {
            // apply 中 View 为自身
            setDefaultAction(this@SingleSelectView.getActivity())
            setMiddleText(title)
        }
    }

    @VMProperty(name = 824394)
    fun onDataListChange(data: Variant.Map) {
        val list = data.copy().get("list").asList()
        // Each update replaces all rows, so an empty incoming list leaves zero rows.
        dataList.clear()
        for (dataItem in list) {
            dataList.add(SelectItem(dataItem.asMap()))
        }
        // This callback can run before onFinishInflate has created the adapter; the check avoids
        // an uninitialized-property exception while the data still waits in dataList.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    inner class SelectDataAdapter(val items: ArrayList<SelectItem>) :
        RecyclerView.Adapter<SelectDataAdapter.SelectViewHolder>() {
        inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvPrimaryTitle: TextView = itemView.findViewById(R.id.tv_primary_title)
            val tvSecondaryTitle: TextView = itemView.findViewById(R.id.tv_secondary_title)
            val ivCheckImg: ImageView = itemView.findViewById(R.id.iv_check_img)
            var root: View = itemView
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: SelectDataAdapter.SelectViewHolder, position: Int) {
            // The position is stored on the row so the click listener, set only once per holder,
            // can find the row it is bound to now; a holder reused for row 3 gets tag 3.
            holder.root.tag = position
            val title = items[position].primaryTitle
            holder.tvPrimaryTitle.text = title
            holder.ivCheckImg.visibility = if (items[position].isSelected) View.VISIBLE else View.GONE
            // The subtitle stays empty when its key is absent, so that row hides the second line.
            if (items[position].secondaryTitle.isNotEmpty()) {
                val subTitle = items[position].secondaryTitle
                holder.tvSecondaryTitle.visibility = View.VISIBLE
                holder.tvSecondaryTitle.text = subTitle
            } else {
                holder.tvSecondaryTitle.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.wm_view_item_single_select,
                parent,
                false
            )
            val viewHolder = SelectViewHolder(itemView)
            viewHolder.root.setOnClickListener {
                val current = it.tag as Int
                // This sends the item's own list id, not its adapter position.
                handleItemClick(items[current].index)
                // isSelected is not changed here, so the check mark moves only when the view model
                // sends a new list.
                notifyDataSetChanged()
                this@SingleSelectView.getViewModel().handle(172512)
            }
            return viewHolder
        }
    }

    // 将选中项的 id 通知给 ViewModel
    fun handleItemClick(currentIndex: Long) {
        this.getViewModel().handle(
            381422,
            Variant.ofMap(
                "SelectSelectFields_kIntegerId" to currentIndex
            )
        )
    }

    /**
     * Every field is read once from the map at construction; they are declared in the body, so the
     * data class's equality and copy use only info.
     */
    data class SelectItem(val info: Variant.Map) {
        var index: Long = 0
        var primaryTitle = ""
        var secondaryTitle = ""
        var isSelected: Boolean = false

        init {
            index = info.getInteger("SelectContentFields_kIntegerListId")
            primaryTitle = info.getString("SelectContentFields_kStringListTitle")
            // Only the subtitle is optional; the id, title and selected flag are read without a
            // presence check.
            if (info.has("SelectContentFields_kStringListSubtitle")) {
                secondaryTitle = info.getString("SelectContentFields_kStringListSubtitle")
            }
            isSelected = info.getBoolean("SelectContentFields_kBooleanListSelected")
        }
    }
}
