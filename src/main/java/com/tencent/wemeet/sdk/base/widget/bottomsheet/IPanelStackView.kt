/*
 * Hooks a view implements to take part in stacked panels: it may supply back and close buttons and
 * receive notices when it is hidden or shown again. By default it neither consumes back presses
 * nor asks for the panel's buttons to be shown.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.view.View

/**
 * panel嵌套逻辑相关的拓展点
 */
interface IPanelStackView {
    /**
     * panel后退按钮
     */
    fun getPanelBackButton(): View?

    /**
     * panel关闭按钮
     */
    fun getPanelCloseButton(): View?

    /**
     * panel关闭后的通知
     */
    fun onPanelHidden() {

    }

    /**
     * panel恢复显示的通知
     */
    fun onPanelShown() {

    }

    /**
     * @return true拦截后续返回键事件
     */
    fun onBackPressed(): Boolean {
        return false
    }

    /**
     * @return true此面板显示时，显示所在panel的后退和关闭按钮
     */
    fun resolvePanelButtonVisibleStates(): Boolean {
        return false
    }

}
