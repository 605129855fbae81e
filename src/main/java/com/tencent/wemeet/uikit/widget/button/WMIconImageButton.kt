/*
 * An image-only button whose icon is loaded from a resource id at a fixed 24 dp square, and whose
 * view state only toggles enabled. The constructor runs onInit, reads the id and the initial state
 * from XML attributes, then applies the theme. The theme pass loads or clears the icon and
 * reapplies the state. Asking for the loading state throws IllegalArgumentException instead of
 * showing anything.
 */
package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.button.ImageButtonLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitImageResPropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * IconImageButton is a button that renders an icon image resource given by its id.
 */
class WMIconImageButton : AppCompatImageView, IImageButton {
    override var currentTheme: ThemeData = UiKitManager.currentTheme
    override var imageResId: String by UiKitImageResPropDelegate { this }

    override fun onStateChanged(state: WMViewState) {
        // This covers all three states, so loading is rejected here rather than silently leaving
        // isEnabled unchanged.
        this.isEnabled = when (state) {
            WMViewState.STATE_NORMAL -> true
            WMViewState.STATE_DISABLED -> false
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("WMIconImageButton does not support loading state")
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // An empty id clears the drawable instead of loading, so a button without an id shows no
        // icon.
        if (!TextUtils.isEmpty(imageResId)) {
            ImageButtonLoader.loadIconImageFromRes(
                context,
                this,
                imageResId,
                SizeLoader.loadDp(24f),
                SizeLoader.loadDp(24f)
            )
        } else {
            this.setImageDrawable(null)
        }
        onStateChanged(this.viewState)
    }

    override var viewState: WMViewState by UiKitViewStateDelegate { this }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        onInit()
        val ta = context.obtainStyledAttributes(attrs, R.styleable.WMIconImageButton)
        // A missing attribute becomes an empty id, which the theme pass turns into a cleared
        // image.
        imageResId = ta.getString(R.styleable.WMIconImageButton_icon_image_button_res_id) ?: ""
        // If the attribute is absent, it falls back to the ordinal of NORMAL; an XML value equal
        // to LOADING's ordinal throws later, in onStateChanged.
        viewState = WMViewState.fromInt(
            ta.getInt(
                R.styleable.WMIconImageButton_icon_image_button_state,
                WMViewState.STATE_NORMAL.ordinal
            )
        )
        // The typed array is recycled before the theme is applied and is not read after this line.
        ta.recycle()
        applyCurrentTheme()
    }
}
