/*
 * Shared constants for media permission types, router action flags, and the JSON field names and
 * value codes used to describe alert dialogs and toasts. Alert and toast options are read from
 * objects keyed by these strings.
 */
package com.tencent.wemeet.sdk.wmp

object Constant {
    /**
     * Each permission type carries a fixed integer code from 1 to 3.
     */
    enum class SwitchMediaPermissionType(val type: Int) {
        UP_AUDIO(1),
        UP_VIDEO(2),
        UP_SHARE_SCREEN(3)
    }

    /**
     * Each flag is a single bit, so flags can be ORed together. For example, Clear | NoHistory =
     * 0x2 | 0x4 = 6. Default is 0x1 rather than 0, Destroy is 0x20 and PresentNewNavigation is
     * 0x100.
     */
    enum class RouterActionFlag(val flag: Int) {
        kRouterActionFlagDefault(0x1),
        kRouterActionFlagClear(0x1 shl 1),
        kRouterActionFlagNoHistory(0x1 shl 2),
        kRouterActionFlagBringToFront(0x1 shl 3),
        kRouterActionFlagDestroy(0x1 shl 5),
        kRouterActionFlagPresentNewNavigation(0x1 shl 8)
    }


    // alert field name
    const val ALERT_FIELD_TYPE = "alert_type"
    const val ALERT_FIELD_TITLE = "title"
    const val ALERT_FIELD_CONTENT = "content"
    const val ALERT_FIELD_CONTENT_COLOR = "content_color"
    const val ALERT_FIELD_CONTENT_AlIGNMENT = "content_alignment"
    const val ALERT_FIELD_CONTENT_LINE_SPACE ="content_line_space"
    const val ALERT_FIELD_RICH_CONTENT = "xml_content"
    const val ALERT_FIELD_ICON = "icon"
    const val ALERT_FIELD_CHECKBOX = "checkbox"
    const val ALERT_FIELD_CHECKBOXES = "checkboxes"
    const val ALERT_FIELD_CUSTOM_VIEW_DATA = "custom_view_data"
    const val ALERT_FIELD_POSITIVE = "positive"
    const val ALERT_FIELD_POSITIVE_COLOR = "positive_color"
    const val ALERT_FIELD_NEUTRAL = "neutral"
    const val ALERT_FIELD_NEGATIVE = "negative"
    const val ALERT_FIELD_SUB_CHECKBOX = "checkbox_sec"
    const val ALERT_FIELD_CHECKBOX_STATE = "checkbox_state"
    const val ALERT_FIELD_SUB_CHECKBOX_STATE = "checkbox_sec_state"
    const val ALERT_FIELD_POSITIVE_ENABLE = "positive_enabled"

    /**
     * Alignment codes for the value stored under ALERT_FIELD_CONTENT_AlIGNMENT.
     */
    const val ALERT_CONTENT_AlIGNMENT_LEFT = 0
    const val ALERT_CONTENT_AlIGNMENT_CENTER = 1
    const val ALERT_CONTENT_AlIGNMENT_RIGHT = 2

    /**
     * Result codes for the alert buttons. CUSTOM is 4 and does not follow on from POSITIVE at 2.
     */
    const val ALERT_RESULT_NEGATIVE = 0
    const val ALERT_RESULT_NEUTRAL = 1
    const val ALERT_RESULT_POSITIVE = 2
    const val ALERT_RESULT_CUSTOM = 4

    // toast object field name
    const val TOAST_FIELD_ICON = "icon"
    const val TOAST_FIELD_CONTENT = "content"
    const val TOAST_FIELD_DURATION = "duration"
    const val TOAST_FIELD_FLAGS = "flags"
}
