/*
 * Lists assistant entries with an authorization marker: unauthorized entries show an arrow, and
 * authorized ones show a state label instead. setData sorts incoming entries into unauthorized
 * first and authorized after, appends them to assistantInfoList and then refreshes the whole list.
 * Each bound row measures its description once after layout to fit the text to the available
 * height. Row clicks are forwarded, with the bound entry, to the optional OnActionClickListener.
 */
package com.drarezo.session.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.mrm.api.model.GroupAssistantManager
import com.branoro.connect.R
import com.branoro.glide.GlideUtil

class GroupAssistantAddAdapter : RecyclerView.Adapter<GroupAssistantAddAdapter.ViewHolder>() {

    /**
     * Starts empty, so the adapter shows no rows until setData adds entries.
     */
    var assistantInfoList:MutableList<GroupAssistantManager> = mutableListOf()
    var mOnActionClickListener: OnActionClickListener? = null

    interface OnActionClickListener{
        fun onViewClick(view: View, holder: ViewHolder, item: GroupAssistantManager)
    }

    /**
     * Runs once after the next layout. maxLines becomes the height divided by lineHeight in whole
     * lines, with an end ellipsis; for example, 90 px over 30 px gives 3. Nothing changes when
     * lineHeight is 0 or when fewer than one line fits.
     */
    private fun setTextViewLines(tv: TextView) {
        tv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Limit the text to the lines that fit into the view's height
                if (tv.lineHeight > 0) {
                    val lines = tv.height / tv.lineHeight
                    if (lines > 0) {
                        tv.maxLines = lines
                        tv.ellipsize = TextUtils.TruncateAt.END
                    }
                }
            }
        })
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val assistantImg: ImageView = itemView.findViewById(com.longi.meixin.product.R.id.assistant_img)
        val addArrowImg: ImageView = itemView.findViewById(R.id.add_arrow_img)
        val assistantTitle: TextView = itemView.findViewById(R.id.assistant_title)
        val assistantState: TextView = itemView.findViewById(R.id.assistant_state)
        val assistantContentTv: TextView = itemView.findViewById(com.longi.meixin.product.R.id.assistant_content_tv)
        val assistantItem: LinearLayout = itemView.findViewById(R.id.assistant_item)
    }

    override fun getItemCount(): Int {
        return assistantInfoList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = assistantInfoList.get(position)
        GlideUtil.loadRobotImgUrl(holder.assistantImg, info.icon, true)
        holder.assistantTitle.setText(info.name)
        holder.assistantContentTv.setText(info.description)
        setTextViewLines(holder.assistantContentTv)
        holder.assistantItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                        if (info != null) {
                            mOnActionClickListener?.onViewClick(holder.assistantItem, holder, info)
                        }
                }
            })
        // Both views are set in either case, because a recycled holder may still show the state of
        // an entry with a different authorization.
        if(info.isAuth) {
            holder.addArrowImg.visibility = View.GONE
            holder.assistantState.visibility = View.VISIBLE
        } else {
            holder.addArrowImg.visibility = View.VISIBLE
            holder.assistantState.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_group_assistant_add_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Partitions the input in one pass and keeps the input order within each group. Example: the
     * input A (auth), B (not), C (auth) appends B, A, C. The entries are added after any already
     * held, since addAll does not clear the list.
     */
    fun setData(assistantInfoList: List<GroupAssistantManager>) {
        val authorizedList = ArrayList<GroupAssistantManager>()
        val unauthorizedList = ArrayList<GroupAssistantManager>()
        val iterator = assistantInfoList.iterator()

        while(iterator.hasNext()) {
            val groupAssistantManager = iterator.next()
            if (groupAssistantManager.isAuth) {
                authorizedList.add(groupAssistantManager)
            } else {
                unauthorizedList.add(groupAssistantManager)
            }
        }
        this.assistantInfoList.addAll(unauthorizedList)
        this.assistantInfoList.addAll(authorizedList)
        notifyDataSetChanged()
    }


    fun setOnActionClickListener(listener:OnActionClickListener){
        this.mOnActionClickListener = listener
    }
}
