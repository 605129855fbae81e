package com.tencent.wemeet.module.caption.define

/**
 * 字幕模块路由表
 */
internal object CaptionSchemeDefine {

    /**
     * “查看全部字幕”页面
     */
    const val SCHEME_CAPTHION_WHOLE = "wemeet://page/caption/caption_whole"
}
