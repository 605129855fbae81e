package com.tencent.wemeet.sdk.sharing

import com.tencent.tauth.IUiListener

/**
 * A QQ sharing whose result listener the page hands the QQ SDK when QQ returns to it
 * (onActivityResult).
 */
interface UIListenerHolder {
    fun getUIListener(): IUiListener
}
