/*
 * Builds privacy-consent dialogs in two ways. makePrivacyNativeDialog turns a Variant.Map of
 * texts, colors and checkbox descriptions into a WmNativeDialog and reports every button tap,
 * checkbox toggle and link tap to an InteractiveHandler as a numeric code. updateNativeDialog sets
 * up buttons and checkboxes, then makeCommonDialog applies the title, content, colors and back-key
 * handling. showPrivacyDialog instead builds a WmDialog from string resources and stores the
 * context in contextRef first, because the span-building helpers read it from there. Its positive
 * button stays disabled until all three checkboxes are checked, and a tap on it hands the caller's
 * positive callback to PrivacyPermissionDialogUtils.
 */
package com.tencent.wemeet.sdk.privacy

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.InteractiveHandler
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.uikit.util.WmSpan
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.OnlyPrivacyBrowserActivity
import java.lang.ref.WeakReference

object PrivacyDialogUtils {
    @JvmField
    var contextRef: WeakReference<Context>? = null
    @JvmField
    val checkBoxResult = arrayListOf(false, false, false)


    /**
     * Logs the raw params and handler, then returns a configured but unshown dialog; showing it is
     * left to the caller.
     */
    fun makePrivacyNativeDialog(context: Context, params: Variant.Map, handler: InteractiveHandler): Dialog {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "$params $handler", null, "unknown_file", "unknown_method", 0)

        return WmNativeDialog(context).apply {
            updateNativeDialog(this, params, context, handler)
        }
    }

    private fun updateNativeDialog(dialog: WmNativeDialog, params: Variant.Map, context: Context, handler: InteractiveHandler) {
        // A missing optional key becomes an empty string, and an empty string later means the
        // matching button or text is not added. The title is read without a has() check.
        val negativeStr = if (params.has("negative")) params.getString("negative") else ""
        val neutralStr = if (params.has("neutral")) params.getString("neutral") else ""
        val positiveStr = if (params.has("positive")) params.getString("positive") else ""
        val titleStr = params.getString("title")
        val contentStr = if (params.has("content")) params.getString("content") else ""
        val customViewData = if (params.has("custom_view_data")) params.get("custom_view_data").asMap() else null
        val checkBoxes = customViewData?.get("checkboxes")?.asList()
        // Layout style 1 is used only when all three button texts are non-empty. For example, with
        // positive and negative set but neutral empty, style 0 is used.
        dialog.applyBtnsLayoutStyle(
            if (positiveStr.isNotEmpty() && neutralStr.isNotEmpty() && negativeStr.isNotEmpty())
                1
            else
                0
        )
        if (positiveStr.isNotEmpty()) {
            // Button taps are reported as codes: positive sends 2, negative sends 0, and neutral
            // (added in makeCommonDialog) sends 1.
            dialog.positiveBtn(positiveStr, false) { _, _ ->
                handler.interactive(dialog, 2)
            }
        }
        if (negativeStr.isNotEmpty()) {
            dialog.negativeBtn(negativeStr, false) { _, _ ->
                handler.interactive(dialog, 0)
            }
        }
        // At most the first three checkbox entries are used, in order, and any further entries are
        // ignored. Entry 0 goes through generatePrivacySoftware, which expects two tints; entries
        // 1 and 2 go through generateSingleAreaList, which expects one.
        if (checkBoxes != null) {
            if (checkBoxes.sizeDeprecated() > 0) {
                dialog.checkBox(
                    generatePrivacySoftware(
                        context,
                        checkBoxes[0].asMap()
                    ) {
                        // Link taps and checkbox toggles share code 4 and are told apart by the
                        // payload key. "url" carries the tapped link; "all_checked" is the AND of
                        // the main, sub and secondary sub box states.
                        handler.interactive(dialog, 4, Variant.ofMap("url" to it))
                    },
                    movement = LinkMovementMethod.getInstance(),
                    clickListener = { _, _ ->
                        handler.interactive(
                            dialog,
                            4,
                            Variant.ofMap("all_checked" to (dialog.subChecked() && dialog.checked() && dialog.secondarySubChecked()))
                        )
                    })
            }
            if (checkBoxes.sizeDeprecated() > 1) {
                dialog.subCheckBox(
                    generateSingleAreaList(
                        context,
                        checkBoxes[1].asMap()
                    ) {
                        handler.interactive(dialog, 4, Variant.ofMap("url" to it))
                    },
                    movement = LinkMovementMethod.getInstance(),
                    clickListener = { _, _ ->
                        handler.interactive(
                            dialog,
                            4,
                            Variant.ofMap("all_checked" to (dialog.subChecked() && dialog.checked() && dialog.secondarySubChecked()))
                        )
                    })
            }
            if (checkBoxes.sizeDeprecated() > 2) {
                dialog.secondarySubCheckBox(
                    generateSingleAreaList(
                        context,
                        checkBoxes[2].asMap()
                    ) {
                        handler.interactive(dialog, 4, Variant.ofMap("url" to it))
                    },
                    movement = LinkMovementMethod.getInstance(),
                    clickListener = { _, _ ->
                        handler.interactive(
                            dialog,
                            4,
                            Variant.ofMap("all_checked" to (dialog.subChecked() && dialog.checked() && dialog.secondarySubChecked()))
                        )
                    })
            }
        }
        // Title, content, colors, the neutral button and back-key handling are applied only after
        // the checkboxes are set up.
        makeCommonDialog(dialog, titleStr, contentStr, context, params, neutralStr, handler)

    }

    private fun makeCommonDialog(dialog: WmNativeDialog, titleStr: String, contentStr: CharSequence, context: Context, params: Variant.Map, neutralStr: String, handler: InteractiveHandler) {
        if (titleStr.isNotEmpty()) {
            dialog.title(titleStr)
        }
        if (contentStr.isNotEmpty()) {
            // The content color defaults to wm_k9 and is replaced when params supplies a parsable
            // content_color.
            dialog.content(contentStr, getCustomColor(ContextCompat.getColor(context, R.color.wm_k9), params["content_color"]))
        }

        // The positive button's clickable state changes only when positive_enabled is present;
        // otherwise it is left as the dialog had it.
        if (params.has("positive_enabled")) {
            val isEnabled = params["positive_enabled"].asBoolean()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ALERT_FIELD_POSITIVE_ENABLE = $isEnabled", null, "unknown_file", "unknown_method", 0)
            dialog.updatePositiveBtnClickable(isEnabled)
        }
        // The positive button is colored wm_b3 unless positive_color overrides it, and this
        // happens even when no positive text was given.
        dialog.positiveBtn(getCustomColor(ContextCompat.getColor(context, R.color.wm_b3), params["positive_color"]))
        if (neutralStr.isNotEmpty()) {
            dialog.neutralBtn(
                neutralStr,
                onClickListener = { _, _ ->
                    handler.interactive(dialog, 1)
                })
        }
        // Consume the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Returns the given default unless the Variant is valid. A valid value is a hex string without
     * '#': for example, "1A2B3C" becomes "#1A2B3C" and is parsed by toColorOrDefault. If an
     * IllegalArgumentException is thrown, the default is kept and the error is logged.
     */
    private fun getCustomColor(color: Int, colorStr: Variant): Int {
        var color = color
        if (colorStr.isValid()) {
            try {
                val colorCode = colorStr.asString()
                color = "#$colorCode".toColorOrDefault()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "positiveColor = $color", null, "unknown_file", "unknown_method", 0)
            } catch (e: java.lang.IllegalArgumentException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "getCustomColor: ${e.printStackTrace()}", null, "unknown_file", "unknown_method", 0)
            }
        }
        return color
    }

    private fun generateSingleAreaList(context: Context, item: Variant.Map, onUrlClick: (String) -> Unit): CharSequence {
        // Only the first tint is used. Its start and end are character offsets into content, and
        // its url is read when the span is tapped.
        val tint = item["tints"].asList()[0].asMap().copy()
        val tintStart = tint.getInt("start")
        val tintEnd = tint.getInt("end")
        val color = "#${tint.getString("color")}".toColorOrDefault()
        return WmSpan.clickableSpan(
            context,
            if (item.has("content")) item.getString("content") else "",
            tintStart,
            tintEnd,
            color
        ) {
            onUrlClick(tint.getString("url"))
        }

    }

    /**
     * The first tint becomes an inner clickable span. The outer span is then applied to that
     * result with the second tint's range and color, so one text carries two links, and each tap
     * reports its own tint's url.
     */
    private fun generatePrivacySoftware(context: Context, item: Variant.Map, onUrlClick: (String) -> Unit): CharSequence {
        val tint = item["tints"].asList()[0].asMap().copy()
        val tintStart = tint.getInt("start")
        val tintEnd = tint.getInt("end")
        val color = "#${tint.getString("color")}".toColorOrDefault()
        val tint2 = item["tints"].asList()[1].asMap().copy()
        val underlineTintStart = tint2.getInt("start")
        val underlineTintEnd = tint2.getInt("end")
        val underlineColor = "#${tint2.getString("color")}".toColorOrDefault()
        return WmSpan.clickableSpan(
            context,
            WmSpan.clickableSpan(
                context,
                if (item.has("content")) item.getString("content") else "",
                tintStart,
                tintEnd,
                color
            ) {
                onUrlClick(tint.getString("url"))
            },
            underlineTintStart,
            underlineTintEnd,
            underlineColor
        ) {
            onUrlClick(tint2.getString("url"))
        }

    }

    private fun showPermissionDialog() {

    }

    /**
     * contextRef must be set before the builder runs, because generatePrivacySoftwareItem,
     * generateThirdSdkList and generateChildrenPrivacy read the context from it while the dialog
     * content is built.
     */
    fun showPrivacyDialog(context: Context, positive: () -> Unit, negative: () -> Unit) {
        contextRef = WeakReference(context)
        WmDialog(context).show {
            title(context.getString(R.string.wm_permissionDialogTitle))
            content(
                content = generateContent(this),
                movement = LinkMovementMethod(),
                marginTop = 0,
                MovementMethod = 1,
                colorRes = R.color.wm_k9,
                size = R.dimen.wm_textSize12dp,
                sizeUnit = 2,
                align = Gravity.START,
            )
            // Each checkbox listener records its result and then re-enables the positive button
            // only when all three boxes are checked, so unticking any one disables it again.
            checkBox(
                content = generatePrivacySoftwareItem(),
                movement = LinkMovementMethod.getInstance(),
                clickListener = { _, result ->
                    checkBoxResult[0] = result == DialogInterface.BUTTON_POSITIVE
                    this.updatePositiveBtnClickable(subChecked() && checked() && secondarySubChecked())
                }
            )
            subCheckBox(
                content = generateThirdSdkList(),
                movement = LinkMovementMethod.getInstance(),
                clickListener = { _, result ->
                    checkBoxResult[1] = result == DialogInterface.BUTTON_POSITIVE
                    this.updatePositiveBtnClickable(subChecked() && checked() && secondarySubChecked())
                }
            )
            secondarySubCheckBox(
                content = generateChildrenPrivacy(),
                movement = LinkMovementMethod.getInstance(),
                clickListener = { _, result ->
                    checkBoxResult[2] = result == DialogInterface.BUTTON_POSITIVE
                    this.updatePositiveBtnClickable(subChecked() && checked() && secondarySubChecked())

                }
            )
            positiveBtn(
                context.getString(R.string.wm_permissionDialogPositive)
            ) { _, _ ->
                contextRef?.get()?.let {
                    PrivacyPermissionDialogUtils.showPermissionDialog(it, positive)
                }
            }
            // The positive button starts disabled, so the user must tick all three boxes before it
            // can be used.
            updatePositiveBtnClickable(false)
            negativeBtn(
                context.getString(R.string.wm_permissionDialogNegative)
            ) { _, _ ->
                negative()
            }
        }
    }

    /**
     * Fills the content template with the app name string.
     */
    private fun generateContent(dialog: WmDialog): CharSequence {
        return String.format(
            dialog.context.getString(
                R.string.wm_permissionDialogContent
            ),
            dialog.context.getString(R.string.wm_tencentAppName)
        )
    }

    private fun generatePrivacySoftwareItem(): CharSequence {
        val context = contextRef?.get() ?: return ""
        val softProtocol = context.getString(R.string.wm_softProtocol)
        val privateProtocol = context.getString(R.string.wm_privateProtocol)
        val rule = String.format(
            context.getString(
                R.string.wm_privateAndSoftProtocol
            ),
            softProtocol,
            privateProtocol
        )
        // Each range starts where the protocol name is found in the formatted rule. For example, a
        // name of length 4 found at index 10 gives 10..14, and first and last are passed as the
        // span's start and end.
        val rangeSoft = rule.indexOf(softProtocol).run {
            IntRange(this, this + softProtocol.length)
        }
        val rangePrivate = rule.indexOf(privateProtocol).run {
            IntRange(this, this + privateProtocol.length)
        }
        // The inner span links the software protocol and the outer span links the privacy policy.
        // Each link opens its URL in OnlyPrivacyBrowserActivity.
        return WmSpan.clickableSpan(
            context,
            WmSpan.clickableSpan(context, rule, rangeSoft.first, rangeSoft.last, textColor = "#006FFF".toColorOrDefault()) {
                OnlyPrivacyBrowserActivity.openUrl(context, WemeetPrivacyData.getSoftwareUrl())
            },
            rangePrivate.first, rangePrivate.last, textColor = "#006FFF".toColorOrDefault()
        ) {
            OnlyPrivacyBrowserActivity.openUrl(context, WemeetPrivacyData.getPrivatePolicyUrl())
        }
    }

    private fun generateThirdSdkList(): CharSequence {
        val context = contextRef?.get() ?: return ""
        val thirdSdkList = context.getString(R.string.wm_thirdSdkListProtocol)
        // No range is given here, so the whole resource string is made clickable.
        return WmSpan.clickableSpan(
            context,
            thirdSdkList,
            textColor = "#006FFF".toColorOrDefault()
        ) {
            OnlyPrivacyBrowserActivity.openUrl(context, WemeetPrivacyData.getThirdSdkList())
        }
    }

    private fun generateChildrenPrivacy(): CharSequence {
        val context = contextRef?.get() ?: return ""
        val childrenPrivacy = context.getString(R.string.wm_childrenPrivacyProtocol)
        return WmSpan.clickableSpan(context, childrenPrivacy, textColor = "#006FFF".toColorOrDefault()) {
            OnlyPrivacyBrowserActivity.openUrl(context, WemeetPrivacyData.getChildrenPrivacyUrl())
        }
    }
}
