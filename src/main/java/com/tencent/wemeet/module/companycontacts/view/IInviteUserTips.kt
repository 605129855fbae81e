/*
 * Callback for showing or hiding tip text, each call carrying a text and a Long colour value.
 */
package com.tencent.wemeet.module.companycontacts.view

interface IInviteUserTips {
    fun onUpdateShowTips(isShow: Boolean, showText: String, colors: Long)
    fun onTipsInfo(isShowTipsInfo: Boolean, text: String, colors: Long)
}
