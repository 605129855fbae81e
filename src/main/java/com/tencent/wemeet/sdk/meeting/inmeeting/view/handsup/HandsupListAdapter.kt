/*
 * Backs a RecyclerView of users with raised hands. Each row shows a nickname and avatar taken from
 * a Variant.Map, and its accept and reject buttons send that row's user_id to the attached view
 * model as action 1 or 2. setHandsupList replaces the rows all at once, and clicks do nothing
 * until setHandsupVm has supplied a view model.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.AvatarView

class HandsupListAdapter: RecyclerView.Adapter<HandsupListAdapter.HandsupUserViewHolder>() {

    companion object {
        const val TAG = "HandsupListAdapter"
    }

    /**
     * Null until setHandsupVm is called; while it is null, accept and reject clicks are dropped
     * without any effect.
     */
    internal var mHandsupVm : StatefulViewModel? = null
    /**
     * Rows are copied into this list, so later changes to the caller's list are not shown until
     * setHandsupList is called again.
     */
    private val mHandsupList: ArrayList<Variant.Map> = arrayListOf()

    class HandsupUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userName: TextView = itemView.findViewById(R.id.userName)
        val avatar: AvatarView = itemView.findViewById(R.id.ivAvatar)
        val btnReject: View = itemView.findViewById(R.id.btnReject)
        val btnAccept: View = itemView.findViewById(R.id.btnAccept)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HandsupUserViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.wm_inmeeting_handsup_list_item, parent, false)
        return HandsupUserViewHolder(itemView).apply {
            btnAccept.setOnClickListener {
                // The position is read when the click happens rather than when the holder is
                // created, because holders are reused; getOrNull ignores clicks while the position
                // is NO_POSITION (-1) or past the end of the list.
                mHandsupList.getOrNull(adapterPosition)?.let { item ->
                    acceptHandsup(item)
                }
            }
            btnReject.setOnClickListener {
                mHandsupList.getOrNull(adapterPosition)?.let { item ->
                    rejectHandsup(item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: HandsupUserViewHolder, position: Int) {
        val item = mHandsupList[position]
        holder.apply {
            userName.text = item["nickname"].asString()
            avatar.load(item)
        }
    }

    override fun getItemCount(): Int  = mHandsupList.size

    /**
     * Clears and refills the list, then redraws every row; an empty list leaves zero rows.
     */
    fun setHandsupList(data : List<Variant.Map>) {
        mHandsupList.clear()
        mHandsupList.addAll(data)
        notifyDataSetChanged()
    }

    fun setHandsupVm(handsupVm: StatefulViewModel){
        mHandsupVm = handsupVm
    }

    private fun acceptHandsup(item: Variant.Map) {
        mHandsupVm?.handle(
            1,
            Variant.CREATOR.ofPair("user_id", item["user_id"].asString())
        )

    }
    private fun rejectHandsup(item: Variant.Map) {
        mHandsupVm?.handle(
            2,
            Variant.CREATOR.ofPair("user_id", item["user_id"].asString())
        )
    }

}
