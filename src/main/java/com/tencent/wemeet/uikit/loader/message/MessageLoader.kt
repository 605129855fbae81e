/*
 * Looks up the theme styling for each message type and parses it into a MessageUiData. Each result
 * is cached by MessageType until clearCache empties the map. loadBgDrawable builds a gradient
 * background from the cached bgColor and bgRadius. The object passes itself to
 * UiKitManager.registerLoader when it is first initialized.
 */
package com.tencent.wemeet.uikit.loader.message

import android.graphics.drawable.Drawable

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.widget.message.MessageType

object MessageLoader :
    IResourceLoader {
    private var data = mutableMapOf<MessageType, MessageUiData>()

    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        data.clear()
    }

    fun loadBgDrawable(type: MessageType): Drawable {
        val data = loadMessageUiData(type)
        return DrawableLoader.loadGradientDrawable(data.bgColor, data.bgRadius)
    }

    fun loadMessageUiData(type: MessageType): MessageUiData {
        val exists = data[type]
        if (exists != null) {
            return exists
        }
        // Each type maps to a component key suffix, so WARNING queries "message_mobile#warning".
        // The when is an exhaustive expression, so a new enum value will not compile until it is
        // mapped here.
        val part = when (type) {
            MessageType.INFO -> "info"
            MessageType.WARNING -> "warning"
            MessageType.ERROR -> "error"
            MessageType.SUCCESS -> "success"
        }
        return UiKitParser.fromVariantMap(
            UiKitManager.queryComponent("message_mobile#$part"),
            MessageUiData::class.java
        ).apply {
            // The entry is stored only after parsing returns, so a parse that throws caches
            // nothing and is retried on the next call.
            data[type] = this
        }
    }
}
