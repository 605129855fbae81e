package com.drarezo.contacts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import com.drarezo.contacts.model.UserVCardModel
import com.drarezo.contacts.model.VCardModel

/**
 * The rows of a contact card: the user's fields as the card's field list orders them, all visible
 * ones or (base mode) the short form; each row has its field's own layout.
 */
class VCardAdapter(var user: OrganizationUser, private val baseMode: Boolean) : RecyclerView.Adapter<VCardAdapter.Holder>() {
    var vCardModel: VCardModel? = null
        private set

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Rebuilds the rows for the user and the card's field settings. */
    fun refresh(context: Context, user: OrganizationUser, extInfo: VCardExtInfo?) {
        this.user = user
        vCardModel = UserVCardModel(context, user, extInfo)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = vCardModel?.getFields(baseMode)?.size ?: 0

    override fun getItemViewType(position: Int): Int = vCardModel!!.getViewType(baseMode, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        vCardModel!!.getItem(baseMode, position).render(holder.itemView, position)
    }
}
