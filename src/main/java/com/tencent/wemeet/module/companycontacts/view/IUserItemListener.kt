/*
 * Listener for three taps on an InviteUserItem row: the row itself, opening its subfolder, and its
 * check box.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.model.InviteUserItem

interface IUserItemListener {

    /**
     * item 点击
     */
    fun onItemClick(item: InviteUserItem)

    /**
     * 查看子文件夹
     */
    fun onItemFolderClick(item: InviteUserItem)

    /**
     * 勾选点击
     */
    fun onUserItemSelect(item: InviteUserItem)

}
