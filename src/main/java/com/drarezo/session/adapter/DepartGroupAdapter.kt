/*
 * Lists departments, each row with its name and one button. The button's label and the listener
 * call are chosen per row: a non-empty groupId calls onViewClick, and a null or empty one calls
 * onCreateClick. setData copies the given list into the adapter's own list, so later changes to
 * the caller's list do not show.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.drarezo.im.model.DepartmentGroup

/**
 * The user's departments: one with a group offers to open it, one without offers to create it.
 */
class DepartGroupAdapter : RecyclerView.Adapter<DepartGroupAdapter.ViewHolder>() {

    interface OnActionClickListener {
        fun onCreateClick(view: View, holder: ViewHolder, item: DepartmentGroup)
        fun onViewClick(view: View, holder: ViewHolder, item: DepartmentGroup)
    }

    /**
     * The adapter's own list; setData replaces its whole contents.
     */
    private val data = ArrayList<DepartmentGroup>()
    private var listener: OnActionClickListener? = null

    fun setData(list: List<DepartmentGroup>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_department_group, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.name.text = item.deptName
        // Example: a groupId of "" or null gives the create label and onCreateClick.
        val hasGroup = !item.groupId.isNullOrEmpty()
        holder.action.setText(if (hasGroup) R.string.p_session_dept_group_view else R.string.p_session_dept_group_create)
        holder.action.setOnClickListener {
            // The choice is fixed at bind time, so a changed groupId shows only after setData
            // binds the rows again.
            if (hasGroup) listener?.onViewClick(it, holder, item) else listener?.onCreateClick(it, holder, item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_dept_name)
        val action: Button = itemView.findViewById(R.id.btn_dept_action)
    }
}
