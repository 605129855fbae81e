package com.tencent.wemeet.module.caption.activity

import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity

/**
 * “查看全部字幕”
 */
internal class WholeCaptionWebActivity : GestureUIWebViewActivity()
