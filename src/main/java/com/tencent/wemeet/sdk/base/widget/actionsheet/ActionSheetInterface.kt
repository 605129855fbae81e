/*
 * Contract for the action sheet that ActionSheetHolder hands out. Callers add buttons (text, icon
 * resource, style code, view id, click listener), titles or a custom content view, then show it
 * with showAnimated and close it with cancel or dismissAnimated. Every click listener receives a
 * View, an Int and an Item, so one listener can tell buttons apart by the Item's viewId. The
 * companion holds plain Int codes: emoji indices and button styles.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.view.View
import androidx.annotation.Keep
import com.tencent.wemeet.sdk.base.BaseActivity

@Keep
interface ActionSheetInterface {

    /**
     * Data for one button. Its fields are mutable, so the Item passed to a listener can be read or
     * changed there.
     */
    class Item constructor(
        var text: CharSequence,
        var resId: Int,
        var style: Int,
        var viewId: Int,
        var clickListener: ((View?, Int, Item) -> Unit)?
    )

    companion object {
        /**
         * Emoji indices 0 to 3; setEmojiClickListener's callback takes a single Int.
         */
        const val EMOJI_INDEX_OK = 0
        const val EMOJI_INDEX_HAND_UP = 1
        const val EMOJI_INDEX_THUMB = 2
        const val EMOJI_INDEX_APPLAUD = 3

        /**
         * Style codes 0 to 6 go into the btnStyleType and styleType parameters and into
         * Item.style.
         */
        const val BTN_STYLE_DEFAULT = 0
        const val BTN_STYLE_RED = 1
        const val BTN_STYLE_BLUE = 2
        const val BTN_STYLE_BLUE_BOLD = 3
        const val BTN_STYLE_GRAY = 4
        const val BTN_STYLE_REAL_BLUE = 5
        const val BTN_STYLE_DISABLE = 6

        const val USE_INDEX_SET_VIEW_ID = 0

    }

    val activity: BaseActivity?

    fun reuse(): ActionSheetInterface?
    fun isShowing(): Boolean
    fun setOnDialogDismissListener(listener: (() -> Unit)?)

    fun addCancelButton(resId: Int)

    fun addCancelButton(text: CharSequence?)

    // 只有 text 和 viewId
    fun addButton(text: CharSequence?, viewId: Int, listener: ((View?, Int, Item) -> Unit)?)
    // 有 text、icon 和 viewId
    fun addButton(
        text: CharSequence?,
        resId: Int,
        btnStyleType: Int,
        viewId: Int
    )

    fun addButton(
        text: CharSequence?,
        resId: Int,
        btnStyleType: Int,
        viewId: Int,
        listener: ((View?, Int, Item) -> Unit)?
    )

    fun addButton(resId: Int, viewId: Int)
    fun addButton(resId: Int, viewId: Int, listener: ((View?, Int, Item) -> Unit)?)

    fun addButton(
        resId: Int,
        styleType: Int,
        viewId: Int,
        listener: ((View?, Int, Item) -> Unit)?
    )

    fun addButtonWithIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        viewId: Int,
        listener: ((View?, Int, Item) -> Unit)?
    )

    fun addButtonWithRightIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        viewId: Int,
        listener: ((View?, Int, Item) -> Unit)?
    )

    /**
     * Unlike the other addButton variants, the icon here is an ActionSheetIcon, which can carry
     * its own text and color.
     */
    fun addButtonWithTextInRightIcon(
        text: CharSequence,
        styleType: Int,
        viewId: Int,
        icon: ActionSheetIcon,
        listener: ((View?, Int, Item) -> Unit)?
    )

    fun setOnButtonClickListener(listener: ((View?, Int, Item) -> Unit)?)

    /**
     * center and land are the same two layout choices that ActionSheetHolder compares when
     * deciding whether to reuse a sheet.
     */
    fun setActionContentView(view: View?, center: Boolean, land: Boolean)

    fun setEmojiClickListener(listener: ((Int) -> Unit)?)

    fun setMainTitle(text: CharSequence?)
    fun setSecondaryTitle(text: CharSequence?)

    fun update()
    fun showAnimated()
    fun cancel()
    fun dismissAnimated()
}
