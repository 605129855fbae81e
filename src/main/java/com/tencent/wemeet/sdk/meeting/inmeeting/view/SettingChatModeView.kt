/*
 * Shows a centred SettingChatModeDialog over the screen and builds it from mModeList. The dialog
 * is sized from the system display metrics rather than from the view's own context. The view is
 * constructed from XML, and in its init block it takes the hosting activity when that activity is
 * a BaseActivity. onClick opens a fresh dialog on every call. dismiss only touches
 * mActionSheetInterface, not the dialog.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.ChatSettingView

class SettingChatModeView : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var mSettingChatModeVM: StatefulViewModel? = null

    private var mModeList: Variant.List = Variant.newList()
    private var mActivity: BaseActivity? = null

    /**
     * asActivity may yield a non-BaseActivity; in that case mActivity stays null.
     */
    init {
        val act = context.asActivity()
        if (act is BaseActivity) {
            mActivity = act
        }
    }

    var mCallBack: ChatSettingView.Callback? = null
    private var mActionSheetInterface: ActionSheetInterface? = null
    private var mMoreActionSheet: ActionSheetInterface? = null

    fun chatModeDialog() {
        // A new dialog is created per call, so repeated clicks each show their own instance.
        var settingIngMode = SettingChatModeDialog(context, R.style.WMcustom_dialog2, mModeList)
        settingIngMode.setCanceledOnTouchOutside(true)
        val window: Window? = settingIngMode.window
        val width = Resources.getSystem().displayMetrics
        // Padding is 44 dp on each side in pixels: at density 2.0 it is 2.0 * 44 * 2 = 176, so a
        // 1080 px wide screen gives a dialog 904 px wide.
        val padding = width.density * 44 * 2
        val lp: WindowManager.LayoutParams? = window?.attributes
        // The width goes into the window's attributes before show(); a null window or attributes
        // skips sizing and the dialog keeps its default width.
        lp?.width = (width.widthPixels - padding).toInt()
        window?.setGravity(Gravity.CENTER_VERTICAL)
        settingIngMode.show()
    }

    fun dismiss() {
        // Cancels only when the sheet reports it is showing; a null sheet gives null, which is not
        // true, so nothing happens.
        if (mActionSheetInterface?.isShowing() == true) {
            mActionSheetInterface?.cancel()
        }
    }

    fun onClick() {
        chatModeDialog()
    }
}
