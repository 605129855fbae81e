/*
 * Exposes a TextView's movement method as a ViewProp. The supplier is called on every get and set,
 * so no view reference is cached here.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.graphics.Color
import android.text.method.MovementMethod
import android.widget.TextView

class TextViewMovementMethodProp(private val lazyView: () -> TextView) : ViewProp<MovementMethod> {
  override fun getValue(): MovementMethod = lazyView().movementMethod

  override fun setValue(value: MovementMethod) {
    lazyView().movementMethod = value
    // A transparent highlight hides the colored background that would otherwise show on text while
    // it is being tapped.
    lazyView().highlightColor = Color.TRANSPARENT
  }
}
