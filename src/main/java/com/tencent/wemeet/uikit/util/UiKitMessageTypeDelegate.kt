/*
 * Property delegate holding a message's type, which defaults to INFO. After the first assignment,
 * each change asks the message to re-apply its theme.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.message.MessageType
import com.tencent.wemeet.uikit.widget.message.WMMessage
import kotlin.reflect.KProperty

class UiKitMessageTypeDelegate(private val lazyMessage: () -> WMMessage) {
    private var type = MessageType.INFO
    private var isInit = true

    operator fun getValue(any: Any, property: KProperty<*>): MessageType {
        return type
    }

    operator fun setValue(any: Any, property: KProperty<*>, type: MessageType) {
        if (this.type != type) {
            this.type = type
            if (!isInit) {
                lazyMessage().applyCurrentTheme()
            }
        }
        // Any first assignment, equal to the default or not, ends the initial phase, so only later
        // changes re-theme.
        if (isInit) {
            isInit = false
        }
    }
}
