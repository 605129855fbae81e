/*
 * Four message kinds. fromInt maps an ordinal index, so 2 gives ERROR, and an index outside 0..3
 * throws ArrayIndexOutOfBoundsException.
 */
package com.tencent.wemeet.uikit.widget.message

/**
 * 消息类型
 */
enum class MessageType  {
    /**
     * 信息类型
     */
    INFO,
    /**
     * 警告类型
     */
    WARNING,
    /**
     * 错误
     */
    ERROR,
    /**
     * 成功
     */
    SUCCESS;

    companion object {
        fun fromInt(index: Int): MessageType {
            return values()[index]
        }
    }

}
