/*
 * Shows a titled list of breakout rooms whose contents come from view-model property callbacks.
 * When XML inflation finishes, initView gives the RecyclerView a vertical layout manager, a
 * BindableAdapter and a thin divider. onBindListUpdate then copies each incoming entry into a
 * fresh list and replaces the adapter's whole data set, and onBindTitleUpdate sets the title text.
 * Each row holder reads a room name and id from its entry, shows the name and passes the id on
 * when the row is a BreakoutRoomItemView.
 */
package com.tencent.wemeet.module.breakoutroom.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.module.breakoutroom.R.id as BreakoutViewIds
import com.tencent.wemeet.module.breakoutroom.databinding.WmFragmentBreakoutRoomListBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.drawable.SizedColorDrawable
import com.tencent.wemeet.sdk.ktextensions.getDp

@WemeetModule(name = "breakout_room")
class BreakoutRoomListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    override val viewModelType: Int get() {
        return 3
    }

    /**
     * Inflated during construction with attachToRoot true, so the title and RecyclerView are
     * already children of this layout by the time onFinishInflate calls initView.
     */
    val binding: WmFragmentBreakoutRoomListBinding =
        WmFragmentBreakoutRoomListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigned only in initView, so a list update arriving before onFinishInflate would read an
     * uninitialized lateinit and throw.
     */
    lateinit var mAdapter: BindableAdapter<Variant.Map>

    private fun initView() {
        binding.breakOutRoomDiscussRV.layoutManager = LinearLayoutManager(context)
        mAdapter = BindableAdapter({ itemView -> BreakOutRoomListAdapter(itemView) }, R.layout.wm_break_out_room_discuss_container)
        binding.breakOutRoomDiscussRV.adapter = mAdapter
        // The divider height is 0.5.getDp() truncated to an Int by toInt(), and its width is 0, so
        // the decoration only sets the line thickness and colour.
        val breakoutItemDecoration = DividerItemDecoration(context, LinearLayout.VERTICAL).apply {
            setDrawable(
                SizedColorDrawable(
                    Size(
                        0,
                        0.5.getDp().toInt()
                    ),
                    context.getColorCompat(R.color.wm_k3)
                )
            )
        }
        binding.breakOutRoomDiscussRV.addItemDecoration(breakoutItemDecoration)
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun notifyUserListSetChanged(data: List<Variant.Map>) {
        // Clearing before addAll makes each update a full replacement, so rows from an earlier
        // update never linger, and an empty list leaves no rows.
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        // No per-item diff is computed, so every visible row is rebound; that is why the lint
        // warning is suppressed.
        mAdapter.notifyDataSetChanged()
    }

    @VMProperty(name = 584299)
    @Suppress("unused")
    fun onBindListUpdate(data: Variant.List) {
        // A new list, filled in the same order as data, so the adapter never holds the incoming
        // Variant.List object itself.
        val newData: MutableList<Variant.Map> = mutableListOf()
        data.forEach {
            newData.add(it.copy().asMap())
        }
        notifyUserListSetChanged(newData)
    }

    @VMProperty(name = 778674)
    @Suppress("unused")
    fun onBindTitleUpdate(data: String) {
        binding.tvBreakOutRoomTitle.text = data
    }

    /**
     * Holder for one row, bound through BindableAdapter with the layout
     * wm_break_out_room_discuss_container.
     */
    inner class BreakOutRoomListAdapter(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        override fun onBind(pos: Int, item: Variant.Map) {
            val view = this.itemView
            val roomId = item.getInteger("BreakoutRoomAssignmentRoomListFields_kIntegerRoomId")
            // The name is always written to the TextView found inside the row, while the room id
            // read above is used only when the row view is a BreakoutRoomItemView.
            this.itemView.findViewById<TextView>(BreakoutViewIds.breakOutRoomItemTv).text =
                item.getString("BreakoutRoomAssignmentRoomListFields_kStringRoomName")

            if (view is BreakoutRoomItemView) {
                view.setInitRoomParams(roomId)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after the XML children exist, so the RecyclerView is set up before any list or
        // title update reaches this view.
        initView()
    }
}
