/*
 * Shows a meeting reminder and reports the user's answer to a view model of type 111. The view
 * model pushes four properties to it, handled by the @VMProperty methods: the page texts, the
 * three toggle states, the date rows (kept in dates and drawn by DateAdapter) and a finish flag.
 * The join button sends the current toggle states and leaves closing the page to onFinish. The
 * not-join button reports the answer and then closes the activity itself. setRouterDate reads the
 * navigator context from the activity's intent extras and forwards its router_params map.
 */
package com.tencent.wemeet.sdk.push

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.databinding.WmItemAppPushMeetingDateBinding
import com.tencent.wemeet.sdk.databinding.WmJoinFromNotificationViewBinding

/**
 * The meeting reminder page's view (PushRemindActivity): the reminded meeting's title and date
 * rows, the microphone/camera/loudspeaker toggles, and "join" / "not now". The core's view model
 * decides what joining does. Its view-model type, property and action numbers are named by no
 * caller (assumed, see README).
 */
@WemeetModule(name = "app")
class JoinFromNotificationView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel> {

    /**
     * The two-argument inflate puts the layout's views under this ConstraintLayout, so they become
     * this view's own children.
     */
    val binding: WmJoinFromNotificationViewBinding =
        WmJoinFromNotificationViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The row maps DateAdapter draws, each read for "title" and "content"; onMeetingDate replaces
     * the whole list on every push.
     */
    private val dates = ArrayList<Variant.Map>()

    override val viewModelType: Int get() = 111

    init {
        binding.rvMeetingDate.layoutManager = LinearLayoutManager(context)
        binding.rvMeetingDate.adapter = DateAdapter()
        // The states are read at click time, so a toggle the user flipped after onSwitches is what
        // the view model receives; the page stays open until onFinish(true).
        binding.btnJoinMeeting.setOnClickListener {
            getViewModel().handle(ACTION_JOIN, Variant.ofMap(
                "mic_on" to binding.cbMicrophone.isChecked,
                "camera_on" to binding.cbCamera.isChecked,
                "speaker_on" to binding.cbLoudspeaker.isChecked
            ))
        }
        binding.btnNotJoinMeeting.setOnClickListener {
            // The view model is told first, then the page closes at once without waiting for any
            // answer.
            getViewModel().handle(ACTION_NOT_JOIN)
            getActivity().finish()
        }
    }

    /** A new reminder for the open page: its router parameters go to the view model. */
    fun setRouterDate() {
        // Missing extras, a missing navigator context or a missing router_params entry each return
        // quietly, and the view model is not told.
        val context = getActivity().intent.extras?.let { NavigatorContexts.getFromBundle(it) } ?: return
        val params = context.asMap().getOrNull("router_params") ?: return
        getViewModel().handle(ACTION_ROUTER_DATA, params)
    }

    @VMProperty(name = PROP_UI_DATA)
    fun onUiData(data: Variant.Map) {
        binding.tvTitle.text = data.getString("title")
        binding.btnJoinMeeting.text = data.getString("join_text")
        binding.btnNotJoinMeeting.text = data.getString("not_join_text")
        binding.cbMicrophone.text = data.getString("mic_text")
        binding.cbCamera.text = data.getString("camera_text")
        binding.cbLoudspeaker.text = data.getString("speaker_text")
    }

    @VMProperty(name = PROP_SWITCHES)
    fun onSwitches(data: Variant.Map) {
        // Setting isChecked here overwrites anything the user had toggled before this push.
        binding.cbMicrophone.isChecked = data.getBoolean("mic_on")
        binding.cbCamera.isChecked = data.getBoolean("camera_on")
        binding.cbLoudspeaker.isChecked = data.getBoolean("speaker_on")
    }

    /** The meeting's rows: each a title (time, meeting ID, ...) and its content. */
    @VMProperty(name = PROP_MEETING_DATE)
    fun onMeetingDate(list: Variant.List) {
        // Clearing before adding makes each push a full replacement: three rows arriving after
        // five leave three, and notifyDataSetChanged rebinds them all because no diff is kept.
        dates.clear()
        list.forEach { dates.add(it.asMap()) }
        binding.rvMeetingDate.adapter?.notifyDataSetChanged()
    }

    /** The core has joined or dropped the reminder: the page closes. */
    @VMProperty(name = PROP_FINISH)
    fun onFinish(finish: Boolean) {
        // A false value is ignored and the page stays open.
        if (finish) getActivity().finish()
    }

    private class DateHolder(val binding: WmItemAppPushMeetingDateBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class DateAdapter : RecyclerView.Adapter<DateHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DateHolder(WmItemAppPushMeetingDateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = dates.size

        override fun onBindViewHolder(holder: DateHolder, position: Int) {
            holder.binding.tvItemTitle.text = dates[position].getString("title")
            holder.binding.tvItemContent.text = dates[position].getString("content")
        }
    }

    /**
     * These numbers must match the view model's numbering of its properties and actions.
     */
    companion object {
        const val PROP_UI_DATA = 0
        const val PROP_SWITCHES = 1
        const val PROP_MEETING_DATE = 2
        const val PROP_FINISH = 3
        const val ACTION_JOIN = 0
        const val ACTION_NOT_JOIN = 1
        const val ACTION_ROUTER_DATA = 2
    }
}
