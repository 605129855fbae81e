/*
 * Supplies parsed style data for area buttons, with one component per ButtonType. A type maps to a
 * component name and "#mobile" is appended. The resulting path is looked up in the inherited
 * cache, and only a miss queries UiKitManager and parses the answer.
 */
package com.tencent.wemeet.uikit.loader.button

import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.widget.button.ButtonType

object AreaButtonLoader : ButtonLoader() {
    private fun getQueryStringByType(type: ButtonType): String {
        // As an expression, this when must cover every ButtonType, so each new type needs its own
        // branch here.
        return when (type) {
            ButtonType.PRIMARY -> "areabutton_common_primary"
            ButtonType.SECONDARY -> "areabutton_common_secondary"
            ButtonType.TEXT -> "areabutton_common_text"
            ButtonType.ALERT_PRIMARY -> "areabutton_warning_primary"
            ButtonType.ALERT_SECONDARY -> "areabutton_warning_secondary"
            ButtonType.ALERT_TEXT -> "areabutton_warning_text"
        }
    }

    fun getPushButtonConfig(type: ButtonType): ButtonUiData {
        val path = getQueryStringByType(type) + "#mobile"
        // Example: ALERT_TEXT gives "areabutton_warning_text#mobile". Later calls with that type
        // return the same cached object until clearCache empties the map.
        return cache.getOrPut(path) {
            parseRawData(UiKitManager.queryComponent(path))
        }
    }

    override var borderStrokeWidth: Int = 1
}
