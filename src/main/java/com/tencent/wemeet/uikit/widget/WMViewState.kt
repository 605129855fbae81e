/*
 * View states in declaration order; fromInt maps an ordinal back, throwing when out of range.
 */
package com.tencent.wemeet.uikit.widget

/**
 * UiKit枚举，View状态
 */
enum class WMViewState {
    STATE_NORMAL, STATE_DISABLED, STATE_LOADING;

    companion object {
        fun fromInt(index: Int): WMViewState {
            return values()[index]
        }
    }
}
