/*
 * Shows group assistants in a RecyclerView, optionally followed by one trailing "add" cell when
 * addAssistant is true. setData must be called before the RecyclerView queries the adapter,
 * because the count, view type and bind steps all dereference assistantInfoList with !!. Each
 * position below the list size is bound as an assistant row, and the extra position is bound as
 * the add cell. Both kinds use the same inflated layout, with parts hidden or shown. Clicks go to
 * the optional OnActionClickListener, so they are dropped while none is set.
 */
package com.drarezo.session.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.mrm.api.model.GroupAssistantInfo
import com.branoro.connect.R
import com.branoro.glide.GlideUtil

class GroupAssistantAdapter(var addAssistant: Boolean): RecyclerView.Adapter<GroupAssistantAdapter.ViewHolder>() {

    companion object{
        const val TYPE_ITEM = 0
        const val TYPE_ADD = 1
    }

    var assistantInfoList: List<GroupAssistantInfo>? = null
    var mOnActionClickListener: OnActionClickListener? = null

    /**
     * Waits for the next layout pass, then caps maxLines to the number of whole lines that fit the
     * view's measured height and ellipsizes the rest. The listener removes itself first, so it
     * runs only once per call. Example: a height of 100 px and a lineHeight of 32 px give 3 lines.
     * A zero lineHeight, or a height below one line, leaves the text untouched.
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
        val assistantTitle: TextView = itemView.findViewById(R.id.assistant_title)
        val assistantContent: RelativeLayout = itemView.findViewById(R.id.assistant_content)
        val assistantState: TextView = itemView.findViewById(R.id.assistant_state)
        val assistantContentTv: TextView = itemView.findViewById(com.longi.meixin.product.R.id.assistant_content_tv)
        val assistantItem: LinearLayout = itemView.findViewById(R.id.assistant_item)
        val addAssistantTv: TextView = itemView.findViewById(R.id.add_assistant_tv)
    }

    interface OnActionClickListener{
        fun onViewClick(view: View, holder: ViewHolder, item: GroupAssistantInfo)

        fun onAddClick(view: View, holder: GroupAssistantAdapter.ViewHolder)
    }

    /**
     * The extra slot for the add cell exists only when addAssistant is true, and the flag is read
     * on each call.
     */
    override fun getItemCount(): Int {
        if (addAssistant)
            return assistantInfoList!!.size + 1
        else
            return assistantInfoList!!.size
    }

    /**
     * With 3 assistants and addAssistant true, the count is 4, and position 3 is the only one at
     * or beyond the list size, so it gets TYPE_ADD.
     */
    override fun getItemViewType(position: Int): Int {
        if (assistantInfoList!!.size > position) {
            return TYPE_ITEM
        } else {
            return TYPE_ADD
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder.itemViewType){
            TYPE_ITEM -> {
                val info = assistantInfoList!![position]
                GlideUtil.loadRobotImgUrl( holder.assistantImg, info.icon, true)
                // Both branches set the visibility of the content block and the add text, because
                // one layout serves both view types.
                holder.assistantContent.visibility = View.VISIBLE
                holder.addAssistantTv.visibility = View.GONE
                holder.assistantTitle.setText(info.name)
                holder.assistantContentTv.setText(info.description)
                setTextViewLines( holder.assistantContentTv)
                // The state label shows only when groupStatus equals 1.
                holder.assistantState.visibility = if (info.groupStatus == 1) View.VISIBLE else View.GONE
                // Each bind replaces the row's click listener, so a recycled holder reports the
                // info it is bound to now.
                holder.assistantItem.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (info != null) {
                            mOnActionClickListener?.onViewClick(holder.assistantItem, holder, info)
                        }
                    }
                })
            }
            else -> {
                holder.addAssistantTv.visibility = View.VISIBLE
                holder.assistantContent.visibility = View.GONE
                holder.assistantItem.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        mOnActionClickListener?.onAddClick(holder.assistantImg, holder)
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_group_assistant_item, parent, false)
        return ViewHolder(view)
    }

    fun setData(assistantInfoList: List<GroupAssistantInfo>) {
        this.assistantInfoList = assistantInfoList
        notifyDataSetChanged()
    }

    fun setOnActionClickListener(listener:OnActionClickListener){
        this.mOnActionClickListener = listener
    }
}
