package com.tencent.tmboard.sdk.base

/**
 * Text editing state returned by the native layer
 */
class TextEditInfo {
    /**
     * Any field the native layer does not set keeps this zero or empty default.
     */
    var startX = 0f
    var startY = 0f
    var text = ""
    var editWidth = 0f
}
