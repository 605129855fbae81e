/*
 * Provides two helpers that mutate a caller's list of InviteUserItem in place, matched by userId,
 * and returns that same instance. It also starts CompanyContactsActivity through an explicit
 * intent built by newIntent.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.companycontacts.activity.CompanyContactsActivity
import com.tencent.wemeet.module.companycontacts.model.InviteUserItem

object InviteUserManager {
    const val ARG_INVITED_USERS = "invited_users"
    var level = 0L
    const val PAGE_TYPE_EDIT = "edit"

    private fun newIntent(ctx: Context) = Intent().apply {
        setClass(ctx, CompanyContactsActivity::class.java)
    }

    /**
     * Removes the passed item only when some element shares its userId. Removal goes through the
     * collection's equality, so the list must support removal at runtime. If nothing matches, the
     * list comes back unchanged.
     */
    fun deleteListSelect(list: List<InviteUserItem>, item: InviteUserItem): List<InviteUserItem>
    {
        var updateItem: InviteUserItem? = null
        for(param in list) {
            if(param.userId == item.userId) {
                updateItem = item
            }
        }

        if(updateItem != null) {
            (list as MutableCollection<InviteUserItem>).remove(updateItem)
        }
        return list;
    }

    fun startInviteeActivity(ctx: Context) {
        ContextCompat.startActivity(ctx, newIntent(ctx), null)
    }

    /**
     * Copies item.isSelect onto every element with the same userId, so duplicates by userId all
     * change together.
     */
    fun updateListSelect(list: List<InviteUserItem>, item: InviteUserItem): List<InviteUserItem>
    {
        for (param in list) {
            if(param.userId == item.userId) {
                param.isSelect = item.isSelect
            }
        }
        return list;
    }
}
