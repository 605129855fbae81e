/*
 * Sizes a bottom-sheet dialog's window to full width and content height, anchors it to the bottom,
 * and removes the side gaps.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog

//设置底部弹窗的窗口属性
fun setDialogWindow(dialog: BottomSheetDialog) {
    // If the dialog has no window yet, every step below does nothing.
    val window = dialog.window
    val params = window?.attributes
    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
    params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    params?.horizontalMargin = 0f
    // The attributes object is assigned back so that the width, height and margin changes take
    // effect.
    window?.attributes = params
    //去除底部弹窗留出左右两边的边距
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置窗口背景为透明;
    window?.decorView?.setPadding(0, 0, 0, 0) //消除边距;
    window?.setGravity(Gravity.BOTTOM) //设置显示位置;
}
