/*
 * Holds route strings, as compile-time constants, for in-meeting whiteboard, annotation,
 * cooperation setting and screen-share-time pages. Of these strings, only the cooperation setting
 * one is also a key in ScreenShareRouterMapping.SCHEME_MAP.
 */
package com.tencent.wemeet.module.screenshare.define

object ScreenShareSchemeDefine {
    const val SCHEME_WHITEBOARD_TEXT = "wemeet://page/inmeeting/whiteboard_text"

    const val SCHEME_WHITEBOARD_BRUSH_ITEM = "wemeet://page/inmeeting/whiteboard_brush_item"

    const val SCHEME_SHARE_LOCAL_RENDER = "wemeet://page/inmeeting/share_local_render"

    //插件批注协作Activity
    const val SCHEME_COOPERATION_SETTING = "wemeet://page/inmeeting/cooperationSetting"

    const val SCHEME_ANNOTATION_TOOLBAR = "wemeet://page/inmeeting/annotation_toolbar"

    const val SCHEME_WHITEBOARD_CONTAINER = "wemeet://page/inmeeting/whiteboard_container"

    const val SCHEME_WHITEBOARD_TOOLBAR = "wemeet://page/inmeeting/whiteboard_toolbar"

    //屏幕共享时长弹窗
    const val SCHEME_SCREEN_SHARE_TIME_DIALOG = "wemeet://page/inmeeting/dialog_screen_share_time"

    //屏幕共享时长通知
    const val SCHEME_NOTI_SCREEN_SHARE_TIME = "wemeet://page/inmeeting/notification_screen_share_time"
}
