/*
 * Binds read-member entries to avatar, name and subtitle views; each entry is a uid, optionally
 * joined to an app key by MixinSidUtils' delimiter. setData replaces the list and refreshes every
 * row. Binding splits each entry and starts the avatar, contact-info and display-name loads for
 * that uid and app key.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.transition.Transition
import com.drarezo.UserHelper
import com.drarezo.im.api.MIMClient
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.branoro.glide.target.UserTarget
import com.branoro.model.OrganizationUser
import com.branoro.utils.OrgUtils
import im.manager.MixinSidUtils

class MessageReadAdapterV5 : RecyclerView.Adapter<MessageReadAdapterV5.ViewHolder>() {

    var data: List<String> = ArrayList()
        private set
    var onItemClick: ((Int, List<String>) -> Unit)? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(com.branoro.wrap.R.id.avatar)
        var nickname: TextView = itemView.findViewById(com.branoro.wrap.R.id.name)
        var description: TextView = itemView.findViewById(com.branoro.wrap.R.id.description)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position].split(MixinSidUtils.getDifferentAppSidDelimiter())
        val uid = item[0]
        // An entry without the delimiter splits into one part, so lastIndex is 0 and the client's
        // own app key is used.
        val appKey = if (1 <= item.lastIndex) item[1] else MIMClient.getAppKey()
        // The uid and an empty subtitle are set first, so a recycled row does not keep the
        // previous member's text while the loads run.
        holder.nickname.text = uid
        holder.description.text = ""
        GlideUtil.createContactHead(holder.icon, uid, appKey)
        GlideUtil.loadContactInfo(object : UserTarget<View>(holder.nickname) {
            override fun onResourceReady(resource: OrganizationUser, transition: Transition<in OrganizationUser>?) {
                // Fills the subtitle from the loaded user's department and position names.
                OrgUtils.setShowSubtitle(holder.description,
                    resource,
                    OrgUtils.DisplayField.DepartmentName,
                    OrgUtils.DisplayField.PositionName)
            }
        }, null, uid, appKey)
        UserHelper.DisplayBuilder.create()
            .textView(holder.nickname)
            .uid(uid)
            .appKey(appKey)
            .show()
        // The callback gets the position captured at bind time and the split parts, not the raw
        // string.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(position, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_contact_item_v5, parent, false))
    }

    fun setData(list: List<String>) {
        this.data = list
        notifyDataSetChanged()
    }
}
