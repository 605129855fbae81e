/*
 * Six button styles; fromInt maps an ordinal, so 3 gives ALERT_PRIMARY, and an index out of range
 * throws.
 */
package com.tencent.wemeet.uikit.widget.button

/**
 * Type of button.
 */
enum class ButtonType {
    PRIMARY,
    SECONDARY,
    TEXT,
    ALERT_PRIMARY,
    ALERT_SECONDARY,
    ALERT_TEXT;

    companion object {
        fun fromInt(index: Int): ButtonType {
            return values()[index]
        }
    }
}
