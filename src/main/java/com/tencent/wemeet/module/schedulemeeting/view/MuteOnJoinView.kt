/*
 * Shows a list of selectable options supplied by a view model, and sends the tapped option back to
 * it. After inflation the view binds its layout and attaches an adapter that shares the dataList
 * object. The view model then pushes the title and the option list through the VMProperty
 * callbacks, which refill dataList in place and refresh the adapter. Tapping a row, or the close
 * button, closes the enclosing bottom sheet; a row tap first sends that row's id.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmFragmentMuteOnJoinBinding
import com.tencent.wemeet.module.schedulemeeting.fragment.MuteOnJoinFragment
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment

@WemeetModule(name = "schedule_meeting")
class MuteOnJoinView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), MVVMStatefulView {

    override val viewModelMetadata = ViewModelMetadata.ofApp(192)
    /**
     * Both lateinit fields are set in onFinishInflate, so a VMProperty callback that arrives
     * before inflation finishes would throw on access.
     */
    lateinit var binding: WmFragmentMuteOnJoinBinding
    lateinit var adapter: SelectDataAdapter

    /**
     * Only info takes part in equals and hashCode, because the other fields are declared in the
     * body and filled from info in init.
     */
    data class SelectItem(
        val info: Variant.Map,
    ) {
        var index: Long = 0
        var primaryTitle: String = ""
        var secondaryTitle: String = ""
        var isSelected: Boolean = false

        init {
            // This is the option's id taken from the map, not its position in the list;
            // handleItemClick sends it back to the view model.
            index = info.getInteger("SelectContentFields_kIntegerListId")
            primaryTitle = info.getString("SelectContentFields_kStringListTitle")
            // The subtitle is optional. When it is absent it stays empty, and the adapter then
            // hides the subtitle row.
            if (info.has("SelectContentFields_kStringListSubtitle")) {
                secondaryTitle = info.getString("SelectContentFields_kStringListSubtitle")
            }
            isSelected = info.getBoolean("SelectContentFields_kBooleanListSelected")
        }
    }

    var dataList: ArrayList<SelectItem> = ArrayList()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding needs the inflated children, so it is done here rather than in the constructor.
        binding = WmFragmentMuteOnJoinBinding.bind(this)
        initUI(context)
    }

    /**
     * Only the id is sent. The local isSelected flags are not changed here, so a new selection is
     * shown only after the view model pushes a fresh list through onDataListChange.
     */
    fun handleItemClick(currentIndex: Long) {
        getViewModel().handle(
            381422,
            Variant.ofMap("SelectSelectFields_kIntegerId" to currentIndex)
        )
    }

    /**
     * If the activity does not implement BaseBottomSheetFragment.Host, nothing is dismissed.
     */
    private fun dismiss() {
        (getActivity() as? BaseBottomSheetFragment.Host)?.also {
            MuteOnJoinFragment.dismiss(it)
        }
    }

    @VMProperty(name = 824394)
    fun onDataListChange(data: Variant.Map) {
        // Each element of "list" must be a map. dataList is cleared and refilled rather than
        // reassigned, because the adapter holds this same list object.
        val list = data.copy().get("list").asList()
        dataList.clear()
        list.forEach { l ->
            dataList.add(SelectItem(l.asMap()))
        }
        adapter.notifyDataSetChanged()
    }

    @VMProperty(name = 1040298)
    fun onTitleChange(data: Variant.Map) {
        val text = data.getString("SelectNavigationAreaFields_kStringTitle")
        binding.title.text = text
    }

    private fun initUI(context: Context) {
        adapter = SelectDataAdapter(dataList)
        binding.rlSelectDataList.layoutManager = LinearLayoutManager(context)
        binding.rlSelectDataList.adapter = adapter
        binding.close.setOnThrottleClickListener {
            dismiss()
        }
    }

    inner class SelectDataAdapter(val items: ArrayList<SelectItem>) :
        RecyclerView.Adapter<SelectDataAdapter.SelectViewHolder>() {
        override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
            // The position is stored on the row so that the click listener, which is attached once
            // per holder, reads the row's current position when it is tapped.
            holder.root.tag = position
            val title = items[position].primaryTitle
            holder.tvPrimaryTitle.text = title
            // Visibility is set in every branch because recycled holders keep the state of the row
            // they showed before.
            holder.ivCheckImg.visibility = if (items[position].isSelected) View.VISIBLE else View.GONE

            if (items[position].secondaryTitle.isNotEmpty()) {
                val subTitle = items[position].secondaryTitle
                holder.tvSecondaryTitle.visibility = View.VISIBLE
                holder.tvSecondaryTitle.text = subTitle
            } else {
                holder.tvSecondaryTitle.text = ""
                holder.tvSecondaryTitle.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.wm_mute_on_join_item, parent, false)
            // For example, a row last bound at position 2 has tag 2, so a tap sends items[2].index
            // and then dismisses the sheet.
            view.setOnClickListener {
                val position = view.tag as Int
                handleItemClick(items[position].index)
                notifyDataSetChanged()
                dismiss()
            }
            return SelectViewHolder(view)
        }

        inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvPrimaryTitle: TextView = itemView.findViewById(R.id.tv_primary_title)
            val tvSecondaryTitle: TextView = itemView.findViewById(R.id.tv_secondary_title)
            val ivCheckImg: ImageView = itemView.findViewById(R.id.iv_check_img)
            var root: View = itemView
        }
    }
}
