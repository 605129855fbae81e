/*
 * Three button sizes looked up by ordinal: fromInt(0) gives SMALL, and indexes outside 0..2 throw.
 */
package com.tencent.wemeet.uikit.widget.button

/**
 * Size of button.
 */
public enum class ButtonSize {
    SMALL,
    MEDIUM,
    LARGE;

    public companion object {
        public fun fromInt(index: Int): ButtonSize {
            return values()[index]
        }
    }
}
