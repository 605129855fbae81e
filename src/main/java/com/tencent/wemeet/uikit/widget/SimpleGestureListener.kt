package com.tencent.wemeet.uikit.widget

import android.view.GestureDetector

/**
 * A gesture listener whose callbacks all do nothing; override the ones needed.
 */
open class SimpleGestureListener : GestureDetector.SimpleOnGestureListener()
