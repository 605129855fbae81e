/*
 * Three switch kinds; fromInt maps an ordinal, throwing if out of range.
 */
package com.tencent.wemeet.uikit.widget.switchbutton

enum class SwitchType {
    NORMAL,
    TEXT,
    ICON;
    companion object {
        fun fromInt(index: Int): SwitchType {
            return values()[index]
        }
    }
}
