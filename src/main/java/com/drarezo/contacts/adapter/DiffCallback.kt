package com.drarezo.contacts.adapter

import androidx.recyclerview.widget.DiffUtil
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.MemberSelectedItem

/**
 * Group member rows are the same row when they are the same member (uniqueKey); their content is
 * the same when the name, role and, in a chooser, the ticked state are.
 */
class DiffCallback(private val env: ChooseEnv?) : DiffUtil.ItemCallback<MemberSelectedItem>() {
    override fun areItemsTheSame(oldItem: MemberSelectedItem, newItem: MemberSelectedItem): Boolean =
        oldItem.uniqueKey() == newItem.uniqueKey()

    override fun areContentsTheSame(oldItem: MemberSelectedItem, newItem: MemberSelectedItem): Boolean =
        oldItem.name() == newItem.name() && oldItem.member.role == newItem.member.role &&
            env?.selectedItemSet?.contains(oldItem) == env?.selectedItemSet?.contains(newItem)
}
