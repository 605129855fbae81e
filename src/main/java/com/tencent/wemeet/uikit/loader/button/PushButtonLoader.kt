/*
 * Maps a button type and size to a theme component key, parses that component into ButtonUiData
 * and memoizes the result in the inherited cache under the same key string.
 */
package com.tencent.wemeet.uikit.loader.button

import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.widget.button.ButtonSize
import com.tencent.wemeet.uikit.widget.button.ButtonType

internal object PushButtonLoader : ButtonLoader() {

    override var borderStrokeWidth = 1

    private fun getQueryStringBySize(size: ButtonSize): String {
        return when (size) {
            ButtonSize.LARGE -> "l"
            ButtonSize.MEDIUM -> "m"
            ButtonSize.SMALL -> "s"
        }
    }

    private fun getQueryStringByType(type: ButtonType): String {
        return when (type) {
            ButtonType.PRIMARY -> "pushbutton_common_primary"
            ButtonType.SECONDARY -> "pushbutton_common_secondary"
            ButtonType.TEXT -> "pushbutton_common_text"
            ButtonType.ALERT_PRIMARY -> "pushbutton_warning_primary"
            ButtonType.ALERT_SECONDARY -> "pushbutton_warning_secondary"
            ButtonType.ALERT_TEXT -> "pushbutton_warning_text"
        }
    }

    fun getPushButtonConfig(type: ButtonType, size: ButtonSize): ButtonUiData {
        // Example: SECONDARY with SMALL gives the key "pushbutton_common_secondary#s".
        val queryStr = "${getQueryStringByType(type)}#${getQueryStringBySize(size)}"
        // On a miss the parsed data is stored under the key inside apply and then returned, so
        // later calls with the same type and size reuse that instance.
        return (cache[queryStr] ?: parseRawData(
            UiKitManager.queryComponent(queryStr)
        ).apply { cache[queryStr] = this })
    }

}
