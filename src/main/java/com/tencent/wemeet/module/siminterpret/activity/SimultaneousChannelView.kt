/*
 * Shows a list of channels in a RecyclerView inside a ConstraintLayout tied to a view model. The
 * view model pushes the list as property 1010 to handleSimultaneousChannelList. That method wraps
 * each map in ChannelData and gives the list to ChannelAdapter.setData for a full refresh. Rows
 * whose item_type is "check" get a name and check icon, and every other row gets a switch. A click
 * on a new channel row or a flip of a switch sends that row's map back through handle(1010, ...).
 * onFinishInflate must run before the first property update, because it creates the binding and
 * the adapter that the update uses.
 */
package com.tencent.wemeet.module.siminterpret.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.module.siminterpret.databinding.WmActivitySimulateneouChannelBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlin.jvm.JvmOverloads

@WemeetModule(name = "sim_interpret")
class SimultaneousChannelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value throws there.
     */
    companion object{
        const val VIEW_TYPE_NORMAL_CHANNEL = 0
        const val VIEW_TYPE_MUTE_CHANNEL = 1
    }

    /**
     * Both lateinit fields are set in onFinishInflate; handleSimultaneousChannelList reads
     * mAdapter and would throw if it ran earlier.
     */
    lateinit var binding: WmActivitySimulateneouChannelBinding
    lateinit var mAdapter: ChannelAdapter
    /**
     * Last channel chosen by a row click; null until the first such click, and list refreshes
     * leave it unchanged.
     */
    var mSelectedChannel : ChannelData? = null

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(3)

    /**
     * Inner, so it can use the view's context, getViewModel and mSelectedChannel.
     */
    inner class ChannelAdapter(@JvmField var data: List<ChannelData>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Index in data of the row treated as selected, or -1 when there is none.
        var currentSelection = -1

        fun setData(refreshData: List<ChannelData>) {
            data = refreshData
            // Takes the first checked "check" row. With none, or with an empty list, this gives
            // -1, so the next click on any channel row sends.
            currentSelection = refreshData.indexOfFirst { it.itemType == "check" && it.checked }

            // Rebinds every row, and each bind re-reads checked, text and enable from the new
            // data.
            this.notifyDataSetChanged()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when(viewType){
                VIEW_TYPE_NORMAL_CHANNEL-> {
                    val inflater = LayoutInflater.from(context)
                    val view =
                        inflater.inflate(R.layout.wm_item_simultaneous_channel, parent, false)
                    return ChannelItemViewHolder(view)
                }
                VIEW_TYPE_MUTE_CHANNEL->{
                    val inflater = LayoutInflater.from(context)
                    val view =
                        inflater.inflate(R.layout.wm_item_simultaneous_channel_mute, parent, false)
                    return ChannelMuteViewHolder(view)
                }
                else ->{
                    // Reached only for a view type other than the two that getItemViewType
                    // returns.
                    throw IllegalArgumentException()
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemViewType(position: Int): Int {
            val type = data[position].itemType
            // Any item_type other than exactly "check" gets the switch layout.
            return if (type != "check") VIEW_TYPE_MUTE_CHANNEL else VIEW_TYPE_NORMAL_CHANNEL
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val channelData = data.getOrNull(position)
            val viewType = getItemViewType(position)
            if(viewType == VIEW_TYPE_NORMAL_CHANNEL){
                // The cast holds because onCreateViewHolder picked the holder class from the same
                // view type.
                val viewHolder = holder as ChannelItemViewHolder
                channelData?.let {
                    viewHolder.name.text = it.text

                    // INVISIBLE rather than GONE keeps the icon's space, so the name does not
                    // shift when the check moves between rows.
                    if(it.checked){
                        viewHolder.selectIcon.visibility = View.VISIBLE
                    }else{
                        viewHolder.selectIcon.visibility = View.INVISIBLE
                    }
                }
                // Set on every bind, replacing whatever listener a recycled holder had for its
                // former row.
                viewHolder.itemView.setOnClickListener {
                    // A click on the row already recorded as selected sends nothing. setData
                    // sets currentSelection to the checked row of the new list.
                    if(currentSelection != position){
                        currentSelection = position
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "si data from cell click : "+currentSelection, null, "unknown_file", "unknown_method", 0)
                        mSelectedChannel = data.getOrNull(currentSelection)
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "si data from cell : "+mSelectedChannel, null, "unknown_file", "unknown_method", 0)
                        // The map carries the row's old checked value, and no row is rebound here;
                        // the check icon moves only when the view model pushes a new list.
                        val variant = getClickItemVariant(mSelectedChannel)
                        getViewModel().handle(1010,variant)
                    }
                }
            }else if(viewType == VIEW_TYPE_MUTE_CHANNEL){
                val viewHolder = holder as ChannelMuteViewHolder
                // Disabled rows are hidden with GONE, so they take no space but still count in
                // getItemCount.
                if(channelData != null && channelData.enable){
                    viewHolder.itemView.visibility = View.VISIBLE
                    // Switch state and title are set again on every bind because holders are
                    // recycled between rows.
                    viewHolder.switchView.setCheck(channelData.checked)
                    viewHolder.switchView.title = channelData.text
                    // The listener captures this bind's channelData, so a later list push reaches
                    // it only after the row is rebound.
                    viewHolder.switchView.setCheckBoxClickListener {
                        // Echoes the row's data with "checked" replaced by the switch state.
                        // "enable" keeps the value from the last list.
                        val variant = Variant.ofMap(
                            "checked" to viewHolder.switchView.isChecked(),
                            "text" to channelData.text,
                            "id" to channelData.id,
                            "item_type" to channelData.itemType,
                            "enable" to channelData.enable
                        )
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "si data from mute : "+variant, null, "unknown_file", "unknown_method", 0)
                        getViewModel().handle(1010,variant)
                    }
                }else{
                    viewHolder.itemView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Rebuilds the same five keys that ChannelData reads; a null item gives an empty map, which is
     * still sent.
     */
    private fun getClickItemVariant(item : ChannelData?) : Variant.Map{
        return item?.run {
            Variant.ofMap(
                "checked" to this.checked,
                "text" to this.text,
                "id" to this.id,
                "item_type" to this.itemType,
                "enable" to this.enable
            )
        }?: Variant.ofMap()
    }

    /**
     * The binding attaches to this view's own children, so it can only be made once inflation has
     * added them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivitySimulateneouChannelBinding.bind(this)
        initView()
    }

    private fun initView(){
            binding.headerView.setMiddleText(R.string.wm_in_meeting_bottom_panel_more_si_channel)


            binding.headerView.setDefaultAction(this.getActivity())


            // Draws a divider between rows using the module's divider size and color resources.
            binding.channelRecyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.wm_divider_size)
                .colorResId(R.color.wm_k5)
                .build())
            // Vertical and not reversed, so rows appear top to bottom in list order.
            binding.channelRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)


                // Starts empty, so no rows show until the first property update.
                mAdapter = ChannelAdapter(mutableListOf())
                binding.channelRecyclerView.adapter = mAdapter


    }

    /**
     * Receives the channel list for property 1010, the same id the adapter uses when it sends
     * clicks and switch changes.
     */
    @VMProperty(name = 1010)
    fun handleSimultaneousChannelList(data: Variant.List){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "si data from C++ : "+data, null, "unknown_file", "unknown_method", 0)
        val listData = mutableListOf<ChannelData>()
        for(i in 0 until data.sizeDeprecated()){
            // Each element is read as a map, and each map becomes one row, kept in list order.
            val mapData  = data[i].asMap()
            listData.add(ChannelData(mapData))
        }

        // Replaces the whole list rather than diffing it against the old one.
        mAdapter.setData(listData)
    }
}
