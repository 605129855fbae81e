/*
 * Callback contract that HasSelectedLogicView forwards view-model pushes to: OK-button enable
 * state, selected count and five UI strings.
 */
package com.tencent.wemeet.module.companycontacts.view

interface IHasSelectedUpdateListView  {

    /**
     * okbtn 是否可以点击
     */
    fun onEnableOkBtn(enable: Boolean)
    /**
     * 邀请列表，选中的个数
     */
    fun onSelectedListCountsChanged(data: Long)

    /**
     * UI样式
     */
    fun onUiUpdate(cancelBtn: String, okBtn: String, okBtnTextWithCount: String, inviteUsersText: String, inviteTitle: String)

}
