/*
 * Inputs for sharing a mini program: URL, title, description and cover are required; other fields
 * default to false or empty strings.
 */
package com.tencent.wemeet.sdk.sharing

data class MiniProgramSharingParams(
    val webPageUrl: String,
    val title: String, //分享小程序标题
    val desc: String, //分享小程序描述
    val isSecretMessage: Boolean = false, //是否发送密语
    val activityId: String = "", //预约会议对应的预约id
    val coverImage: CoverImage, //小程序封面
    val isWeChatOpenSdkPreview: Boolean = false,  // 是否是weChatOpenSdk测试预览版

    val path: String = "", //小程序路径
)
