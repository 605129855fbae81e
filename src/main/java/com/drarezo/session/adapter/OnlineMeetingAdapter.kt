package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.drarezo.aop.MeetingAspect
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The banner row of the user's online meetings above the conversations: at most one row, filled
 * by MeetingAspect (woven by hand: the row's binding and its count are the aspect's advice). The
 * adapter listens for OnlineMeetingEvent while it is attached to a list.
 */
class OnlineMeetingAdapter : RecyclerView.Adapter<OnlineMeetingAdapter.Companion.MeetingHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingHolder =
        MeetingHolder(LayoutInflater.from(parent.context).inflate(R.layout.p_session_item_online_meeting, parent, false))

    override fun onBindViewHolder(holder: MeetingHolder, position: Int) {
        onBindMeetingHoler(this, holder, position)
    }

    override fun getItemCount(): Int {
        val point = Factory.makeJP(itemCountPart, this, this) as ProceedingJoinPoint
        return MeetingAspect.aspectOf().onlineMeetingAdapterCount(point)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnlineMeetingEvent) {
        notifyDataSetChanged()
    }

    companion object {
        private val factory = Factory("OnlineMeetingAdapter.kt", OnlineMeetingAdapter::class.java)
        private val bindPart = factory.makeSJP("method-execution", factory.makeMethodSig("19", "onBindMeetingHoler",
            "com.drarezo.session.adapter.OnlineMeetingAdapter",
            "com.drarezo.session.adapter.OnlineMeetingAdapter:com.drarezo.session.adapter.OnlineMeetingAdapter\$Companion\$MeetingHolder:int",
            "adapter:holder:position", "", "void"), 60)
        private val itemCountPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItemCount",
            "com.drarezo.session.adapter.OnlineMeetingAdapter", "", "", "", "int"), 30)

        /** Binds the banner row (around advice: MeetingAspect.onBindMeetingHoler does the binding). */
        @JvmStatic
        fun onBindMeetingHoler(adapter: OnlineMeetingAdapter, holder: MeetingHolder, position: Int) {
            val point = Factory.makeJP(bindPart, null, null, arrayOf<Any>(adapter, holder, position)) as ProceedingJoinPoint
            MeetingAspect.aspectOf().onBindMeetingHoler(point)
        }

        class MeetingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val msg: TextView = itemView.findViewById(R.id.online_meeting_msg)
            val close: View = itemView.findViewById(R.id.online_meeting_close)
        }

        /** The online meetings changed: the banner is bound again. */
        class OnlineMeetingEvent

        /** The online meetings should be fetched again. */
        class OnlineMeetingRefreshEvent
    }
}
