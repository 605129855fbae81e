/*
 * Callback that receives an InviteUserItem after a logic view has refilled it from view-model
 * data.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.model.InviteUserItem

interface IInviteUserItemView {
    fun onItemChanged(itemView: InviteUserItem)
}
