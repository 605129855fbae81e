/*
 * An immutable value that holds one needShow flag, with data-class equality.
 */
package com.tencent.wemeet.module.video.view

data class ToggleLandscapeVisibleChanged(val needShow: Boolean)
