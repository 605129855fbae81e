/*
 * Builds and drives an alert whose content, buttons and checkboxes all come from a Variant.Map of
 * string keys. makeNativeDialog reads the map, registers button callbacks that report a choice
 * index (0, 1 or 2) to the InteractiveHandler, and then calls makeCommonDialog to apply the title,
 * content, colours, neutral button and back-key handling. onUpdate later changes the title,
 * content or positive button of an alert already built. show lets dialogIntercept veto display, so
 * makeNativeDialog must run before show for the alert to have any content.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.InteractiveHandler
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * @description: 一个只可以用给定的参数自定义的通用alert,
 *
 * 子类化了WmDialog.
 *
 * param.content将成为WmDialog的一部分.
 *
 * interactive 回调的值:
 * - 0 是 negative
 * - 1 是 neutral
 * - 2 是 positive
 *
 * 如果有checkBox/subCheck, interactive 函数将比平常多一个参数
 *     "checkbox_state" / "checkbox_sec_state" to true/false
 *
 */
class WmNativeDialog(context: Context) : WmDialog(context) {

    /**
     * 将拦截的回调注入到实际的dialog展示中.
     * 在实际传播过程之前检查dialog的属性,宿主将决定是否展示他.
     */
    var dialogIntercept: DialogIntercept? = null

    fun makeNativeDialog(
        param: Variant.Map,
        context: Context,
        handler: InteractiveHandler
    ): WmNativeDialog {
        // 最多有3个按钮和两个checkBox
        val hasNegetiveBtn = param.has("negative")
        // A missing key becomes an empty string, so every later isNotEmpty check treats an absent
        // label and an empty label the same way.
        val negativeText = if (hasNegetiveBtn) param.getString("negative") else ""
        val hasNeutralBtn = param.has("neutral")
        val neutralText = if (hasNeutralBtn) param.getString("neutral") else ""
        val hasPositiveBtn = param.has("positive")
        val positiveText = if (hasPositiveBtn) param.getString("positive") else ""
        // The title is read without a has check; makeCommonDialog shows it only when it is
        // non-empty.
        val alertTitle = param.getString("title")
        val hasContent = param.has("content")
        val alertContent = if (hasContent) param.getString("content") else ""
        val hasCheckbox = param.has("checkbox")
        val checkboxStr = if (hasCheckbox) param.getString("checkbox") else ""
        val hasCheckboxState = param.has("checkbox_state")
        // The && short-circuits, so an absent "checkbox_state" yields false without reading the
        // key.
        val checkboxState = hasCheckboxState && param.getBoolean("checkbox_state")
        val customViewData =
            if (param.has("custom_view_data")) param.get("custom_view_data").asMap() else null
        // Rich content replaces plain "content" only when custom_view_data carries xml_content;
        // otherwise alertContent, possibly empty, is used.
        val contentCharSequence: CharSequence =
            if (customViewData != null && customViewData.has("xml_content")) {
                buildRichTextContent(customViewData.get("xml_content").asList())
            } else alertContent
        val hasSubCheckbox = param.has("checkbox_sec")
        val subCheckboxStr = if (hasSubCheckbox) param.getString("checkbox_sec") else ""
        val hasSubCheckboxState = param.has("checkbox_sec_state")
        val subCheckboxState = hasSubCheckboxState && param.getBoolean("checkbox_sec_state")
        // The three-button layout applies only when all three labels are non-empty; positive plus
        // negative alone passes false.
        applyBtnsLayoutStyle(positiveText.isNotEmpty() && neutralText.isNotEmpty() && negativeText.isNotEmpty())
        // Without any checkbox label, the callbacks report only the choice index; the else branch
        // below is always taken otherwise and attaches checkbox states.
        if (checkboxStr.isEmpty() && subCheckboxStr.isEmpty()) {
            if (positiveText.isNotEmpty()) positiveBtn(positiveText, false) { _, _ ->
                handler.interactive(this@WmNativeDialog, 2)
            }
            if (negativeText.isNotEmpty()) negativeBtn(negativeText, false) { dialog, _ ->
                handler.interactive(this@WmNativeDialog, 0)
            }
            makeCommonDialog(
                alertTitle,
                contentCharSequence,
                context,
                param,
                neutralText,
                handler
            )
            // This hash-code log is written only in the branch without checkboxes.
            LoggerHolder.log(7, LogTag.DEFAULT.name, "alert_hashcode = ${hashCode()}", null, "unknown_file", "unknown_method", 0)
        } else if (checkboxStr.isNotEmpty() || subCheckboxStr.isNotEmpty()) {
            // Each box starts in the state from the map, or unticked when no state key was given.
            if (checkboxStr.isNotEmpty()) checkBox(checkboxStr, checkboxState)
            if (subCheckboxStr.isNotEmpty()) subCheckBox(subCheckboxStr, subCheckboxState)
            if (positiveText.isNotEmpty()) positiveBtn(positiveText, false) { _, _ ->
                val data = Variant.ofMap()
                if (checkboxStr.isNotEmpty())
                    data.set("checkbox_state", checked())
                if (subCheckboxStr.isNotEmpty())
                    data.set("checkbox_sec_state", subChecked())
                handler.interactive(this@WmNativeDialog, 2, data)
            }
            if (negativeText.isNotEmpty()) negativeBtn(negativeText, false) { dialog, _ ->
                val data = Variant.ofMap()
                if (checkboxStr.isNotEmpty())
                    data.set("checkbox_state", checked())
                if (subCheckboxStr.isNotEmpty())
                    data.set("checkbox_sec_state", subChecked())
                handler.interactive(this@WmNativeDialog, 0, data)
            }
            // The shared setup runs after positive and negative are registered, so the colour and
            // enabled state it applies act on a button that already exists.
            makeCommonDialog(
                alertTitle,
                contentCharSequence,
                context,
                param,
                neutralText,
                handler
            )
        }
        // Returns the same instance so the caller can chain show().
        return this
    }

    private fun buildRichTextContent(attrs: Variant.List): CharSequence {
        // Items are appended in list order, each as its own span, into one builder.
        val result: CharSequence = SpannableStringBuilder().apply {
            attrs.forEach { item ->
                val itemObj = item.asMap()
                val text = itemObj.getString("text")
                val spannable = SpannableString(text)
                if (itemObj.has("color")) {
                    val colorStr = itemObj.getString("color")
                    try {
                        // Accepts colours with or without a leading '#', so "FF0000" and "#FF0000"
                        // both parse; a bad value lands in the catch and the text stays
                        // uncoloured.
                        Color.parseColor(if (colorStr.startsWith("#")) colorStr else ("#$colorStr"))
                            .let { color ->
                                spannable.setSpan(
                                    ForegroundColorSpan(color),
                                    0,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                    } catch (e: Exception) {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "parse color[$colorStr] failed, $e", null, "unknown_file", "unknown_method", 0)
                    }
                }
                // Appending happens even after a colour failure, so no text is lost.
                append(spannable)
            }
        }
        return result
    }

    /**
     * Make a CommonDialog
     */
    private fun makeCommonDialog(
        alertTitle: String,
        contentCharSequence: CharSequence,
        context: Context,
        param: Variant.Map,
        neutralText: String,
        handler: InteractiveHandler
    ) {
        if (alertTitle.isNotEmpty()) {
            title(alertTitle)
        }
        if (contentCharSequence.isNotEmpty()) {
            // The content colour falls back to wm_k6 unless "content_color" holds a valid value.
            content(
                contentCharSequence,
                getCustomColor(
                    ContextCompat.getColor(context, R.color.wm_k6),
                    param.get("content_color")
                )
            )
        }

        // The enabled state changes only when the key is present, so the button keeps its current
        // clickability otherwise.
        if (param.has("positive_enabled")) {
            val positiveEnable = param.get("positive_enabled").asBoolean()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ALERT_FIELD_POSITIVE_ENABLE = $positiveEnable", null, "unknown_file", "unknown_method", 0)
            updatePositiveBtnClickable(positiveEnable)
        }
        // The positive colour is always set, with wm_b3 as the fallback when "positive_color" is
        // absent or invalid.
        positiveBtn(
            getCustomColor(
                ContextCompat.getColor(
                    context,
                    R.color.wm_b3
                ), param.get("positive_color")
            )
        )

        // Neutral reports index 1 with no checkbox data, even when checkboxes are shown.
        if (neutralText.isNotEmpty()) neutralBtn(neutralText) { _, _ ->
            handler.interactive(this@WmNativeDialog, 1)
        }
        // 拦截返回键
        setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                // Returning true consumes the back key, so it cannot dismiss the alert; every
                // other key gets default handling.
                KeyEvent.KEYCODE_BACK -> true
                else -> false
            }
        }
    }

    /**
     * Parse the color from the variant, falling back to the given color
     */
    private fun getCustomColor(color: Int, colorVariant: Variant): Int {
        // Starts at the fallback and is replaced only by a successful parse.
        var ret = color
        if (colorVariant.isValid()) {
            try {
                // A '#' is always prefixed, so the variant is read as a bare hex string such as
                // "00FF00".
                ret = ("#" + colorVariant.asString()).toColorOrDefault()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "positiveColor = $ret", null, "unknown_file", "unknown_method", 0)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                // On failure ret keeps the fallback colour passed in.
                LoggerHolder.log(3, LogTag.DEFAULT.name, "getCustomColor: $Unit", null, "unknown_file", "unknown_method", 0)
            }
        }
        return ret
    }


    /**
     * Support update for title, content and the positive button
     */
    fun onUpdate(param: Variant.Map) {
        // Only keys present in the map are changed; absent keys leave the shown values as they
        // are.
        if (param.has("content")) {
            content(param.getString("content"))
        }
        if (param.has("title")) {
            title(param.getString("title"))
        }
        if (param.has("positive")) {
            val positive = param.getString("positive")
            // An empty label leaves the old text, but the enabled state and colour below are still
            // applied.
            if (!TextUtils.isEmpty(positive)) {
                updatePositiveBtnText(positive)
            }
            // "positive_enabled" and "positive_color" are read only when "positive" is also
            // present in the map.
            if (param.has("positive_enabled")) {
                val enabled = param.getBoolean("positive_enabled")
                LoggerHolder.log(6, LogTag.DEFAULT.name, "positive_enabled = $enabled", null, "unknown_file", "unknown_method", 0)
                updatePositiveBtnClickable(enabled)
            }
            if (param.has("positive_color")) {
                positiveBtn(
                    getCustomColor(
                        ContextCompat.getColor(
                            context,
                            R.color.wm_b3
                        ), param.get("positive_color")
                    )
                )
            }
        }
    }

    override fun show() {
        // A null intercept makes the comparison true, so only an explicit false return stops the
        // alert from showing.
        if (dialogIntercept?.shouldShowDialog(this) != false) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ready to show alert", null, "unknown_file", "unknown_method", 0)
            super.show()
        }
    }

    /**
     * 这让宿主在弹出 dialog 之前有机会运行自定义的逻辑了.
     * 回调期间,会将 [WmNativeDialog] 传入, 让上层业务可以进行自定义逻辑的实现
     */
    interface DialogIntercept {
        /**
         * Return false to suppress this show call; true lets it proceed.
         */
        fun shouldShowDialog(dialog: Dialog): Boolean
    }
}
