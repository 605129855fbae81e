/*
 * Callbacks a member row raises. Each gets the row's holder and its item, and onItemCheckChange
 * also gets the new checked state.
 */
package com.drarezo.contacts.adapter

import com.drarezo.contacts.choose.item.MemberSelectedItem

/** What a row of the group member list reports (MemberAdapter2). */
interface GroupMemberItemListener {
    fun onItemClick(holder: MemberAdapter2.MemberHolder, item: MemberSelectedItem)

    fun onItemCheckChange(holder: MemberAdapter2.MemberHolder, item: MemberSelectedItem, checked: Boolean)

    fun onItemDelete(holder: MemberAdapter2.MemberHolder, item: MemberSelectedItem)

    fun onItemSetting(holder: MemberAdapter2.MemberHolder, item: MemberSelectedItem)
}
