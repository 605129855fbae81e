/*
 * A label view that applies the theme's tag text style and then colours itself by type.
 * applyCurrentTheme sets size, style and spacing from TagLoader and then calls updateColor, which
 * picks the text and fill colour pair for the current TagType.
 */
package com.tencent.wemeet.uikit.widget.text

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.text.TagLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitTagTypeDelegate

/**
 * A small rounded label whose text and fill colours follow its TagType.
 */
class WMTag @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), IThemeView {

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    var type: TagType by UiKitTagTypeDelegate { this }

    init {
        gravity = Gravity.CENTER
        onInit()
        // NEW is the starting type; the theme pass on the next line colours the tag for it.
        type = TagType.NEW
        applyCurrentTheme()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val data = TagLoader.loadTagData()
        // The colour argument is 0 here because updateColor sets the text colour right after.
        TextViewUtil.applyTextViewStyle(this, data.textSizeSp, 0, null, data.textStyle, data.textLineSpacingMulti)
        updateColor()
    }

    /**
     * Reads the tag data again, so it can be called on its own after a type change. For ERROR it
     * sets errorColor on the text and a new background drawable filled with errorSolidColor at the
     * configured radius.
     */
    fun updateColor() {
        val data = TagLoader.loadTagData()
        val (textColor, solidColor) = when (type) {
            TagType.NEW -> data.newColor to data.newSolidColor
            TagType.SPECIAL -> data.specialColor to data.specialSolidColor
            TagType.DOING -> data.doingColor to data.doingSolidColor
            TagType.FINISH -> data.finishColor to data.finishSolidColor
            TagType.ERROR -> data.errorColor to data.errorSolidColor
        }
        setTextColor(textColor)
        background = DrawableLoader.loadGradientDrawable(solidColor, data.radius)
    }
}
