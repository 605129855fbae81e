/*
 * Callback contract for a search screen: one method sets placeholder, tip and cancel texts, the
 * other supplies result items.
 */
package com.tencent.wemeet.module.companycontacts.view

import com.tencent.wemeet.module.companycontacts.model.InviteUserItem

interface ISearchListView {
    /**
     * 更新UI,
     * 搜索输入时提示内容
     */
    fun updateUI(placeHolderText: String, tipsText: String, cancelText: String)

    /**
     * 更新列表
     */
    fun updateSearchList(data: List<InviteUserItem>)


}
