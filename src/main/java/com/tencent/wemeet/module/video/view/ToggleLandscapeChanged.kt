/*
 * An immutable value that holds one isLandscape flag and compares by value.
 */
package com.tencent.wemeet.module.video.view

data class ToggleLandscapeChanged(val isLandscape: Boolean)
