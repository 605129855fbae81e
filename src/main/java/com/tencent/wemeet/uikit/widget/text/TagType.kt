package com.tencent.wemeet.uikit.widget.text

/**
 * Colour family of a WMTag.
 */
enum class TagType {
    NEW, SPECIAL, DOING, FINISH, ERROR;

    companion object {
        fun fromInt(index: Int): TagType = values()[index]
    }
}
