/*
 * Holds transition options: a scene-transition flag and enter and exit animation resources,
 * defaulting to false and 0.
 */
package com.tencent.wemeet.sdk.base.router

import androidx.annotation.AnimRes

open class AnimOption(
    val sceneTransition: Boolean = false,
    @AnimRes val enterAnimRes: Int = 0,
    @AnimRes val exitAnimRes: Int = 0
)
