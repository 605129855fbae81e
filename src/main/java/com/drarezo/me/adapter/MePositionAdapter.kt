/*
 * Binds a mutable list of organization users into a RecyclerView, one inflated item_me_position
 * row per user, showing the department path and the position name in an AlignTextView whose
 * alignment is chosen only after the row has been laid out.
 */
package com.drarezo.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.branoro.connect.R
import com.branoro.model.OrganizationUser

import me.codeboy.android.aligntextview.AlignTextView

class MePositionAdapter(var data:MutableList<OrganizationUser>) : RecyclerView.Adapter<MePositionAdapter.ViewHolder>(){
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = data.size;

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var user = data[position]
        // The two fields are joined by an underscore, so a department path "Sales/East" with
        // position "Manager" shows as "Sales/East_Manager".
        holder.itemView.findViewById<AlignTextView>(R.id.my_info_position).text = user.departmentPathName + "_" + user.positionname
        // Single-line text is right-aligned, wrapped text left-aligned
        holder.itemView.post {
        // This runs inside post so that lineCount reflects the laid-out text. Both branches assign
        // an alignment, so a recycled holder never keeps the alignment from its previous user. A
        // count of 0 also takes the right-aligned branch.
        if (holder.itemView.findViewById<AlignTextView>(R.id.my_info_position).lineCount <= 1){
            holder.itemView.findViewById<AlignTextView>(R.id.my_info_position).align = AlignTextView.Align.ALIGN_RIGHT
        }else{
            holder.itemView.findViewById<AlignTextView>(R.id.my_info_position).align = AlignTextView.Align.ALIGN_LEFT
        }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        var itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_me_position,parent,false)
        return ViewHolder(itemView);
    }

}
