/*
 * A NumberPicker subclass that restyles each EditText child as it is attached: it sets the text
 * color from a resource and a text size of 16, and on API 28 and below it also replaces the
 * selection divider drawable and height through reflection. The three addView overloads each call
 * super first and then updateView, so the child is already attached when it is styled. Children
 * that are not EditText are attached unchanged.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DisplayUtil

@WemeetModule(name = "app")
class NumPickerView(context: Context?, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    /**
     * Scans the fields NumberPicker itself declares, makes the matching one accessible and writes
     * 1dp converted to pixels into it. Any exception thrown while writing is printed rather than
     * thrown, and the loop stops at the first match.
     */
    private fun setDividerHight(numberPicker: NumberPicker) {
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDividerHeight") {
                pf.isAccessible = true
                try {
                    pf[numberPicker] = DisplayUtil.dip2px(1F)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    /**
     * Uses the same field lookup for the divider drawable and replaces it with a solid
     * ColorDrawable built from the divider color resource. Only IllegalAccessException is caught
     * here.
     */
    private fun setNumberPickerDividerColor(numberPicker: NumberPicker) {
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    pf[numberPicker] = ColorDrawable(
                        ContextCompat.getColor(
                            context,
                            R.color.wm_pick_divider_color
                        )
                    )
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    private fun updateView(view: View?) {
        if (view is EditText) {
            view.setTextColor(ContextCompat.getColor(context, R.color.wm_pick_color))
            view.textSize = 16F
            // The divider styling runs only on API 28 and below, and it runs again for every
            // EditText child that is added.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                setNumberPickerDividerColor(this)
                setDividerHight(this)
            }
        }
    }

    override fun addView(child: View) {
        super.addView(child)
        updateView(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        updateView(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        updateView(child)
    }
}
