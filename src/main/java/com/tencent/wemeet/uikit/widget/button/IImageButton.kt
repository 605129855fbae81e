/*
 * A contract for themed, stateful image buttons that adds an image resource id held as a string.
 */
package com.tencent.wemeet.uikit.widget.button

import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.widget.IStatefulView

/**
 * ImageButton base component.
 */
public interface IImageButton : IThemeView, IStatefulView {
    var imageResId: String
}
