/*
 * Lets a theme-aware view follow theme switches once onInit has been called on a View. Attaching
 * registers the view with UiKitManager and detaching unregisters it, so only attached views
 * receive onThemeChanged, which by default records the manager's current theme.
 */
package com.tencent.wemeet.uikit.theme

import android.view.View

interface IThemeView {

    var currentTheme: ThemeData

    fun onInit() {
        if (this is View) {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View?) {
                    onAttach()
                }

                override fun onViewDetachedFromWindow(v: View?) {
                    onDetach()
                }
            })
        }
    }

    fun onAttach() {
        UiKitManager.registerThemeUpdateEvent(this)
        // A theme switch that happened while the view was detached is caught up here by comparing
        // theme ids.
        if (currentTheme.id != UiKitManager.currentTheme.id) {
            onThemeChanged()
        }
    }

    fun onDetach() {
        UiKitManager.unRegisterThemeUpdateEvent(this)
    }

    fun onThemeChanged() {
        applyCurrentTheme()
    }

    fun applyCurrentTheme() {
        currentTheme = UiKitManager.currentTheme
    }

}
