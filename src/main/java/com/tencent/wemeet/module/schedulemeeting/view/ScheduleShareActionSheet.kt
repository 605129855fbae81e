/*
 * Builds the share sheet for a scheduled meeting and lets a meeting-sharing view model drive it.
 * When property 60400 changes, getScheduleAction picks calendar, email or SMS from what the device
 * supports. The sheet is then filled with that kind of app and shown. A tap dismisses the sheet
 * and passes the chosen item and the meeting map to the view model's matching share handler.
 * Closing the sheet detaches the view model, which is attached only after the property handler is
 * bound.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.sharing.viewmodel.MeetingSharingViewModel
import com.tencent.wemeet.sdk.util.CalendarUtil
import com.tencent.wemeet.sdk.util.CommonUtil
import com.tencent.wemeet.sdk.util.EmailUtil
import com.tencent.wemeet.sdk.util.MsgUtil

class ScheduleShareActionSheet(
  view: MVVMView<*>,
  meetingItem: Variant.Map,
  receivers: Array<String>? = null
) : ShareActionSheet(view, false, false) {

  /**
   * Built from the view's activity and, in the init block, registered with that same activity
   * before any binding or attaching.
   */
  private val mViewModel = MeetingSharingViewModel(getActivity(view), 0)
  /**
   * Holds the last action chosen by getScheduleAction and is overwritten on each change of
   * property 60400; 24 is only its initial value.
   */
  var type = 24

  init {
    val mActivity = (getActivity(view) as BaseActivity).apply { BaseActivity.initViewModel(this, mViewModel) }
    mViewModel.setMToReceivers(receivers)
    setItemClickListener { parent, view, _, _ ->
      val viewHolder = (view?.tag ?: return@setItemClickListener) as ActionSheetItemViewHolder
      if (parent == null) {
        return@setItemClickListener
      }
      if (isShowing()) {
        dismiss()
      }
      val sheetItem = viewHolder.sheetItem!!
      // The action codes match those given to transformToItemArray in the property handler, so a
      // tapped app is routed to the handler for the list it came from.
      when (sheetItem.action) {
        24 -> {
          mViewModel.item = sheetItem
          mViewModel.handleShareToCalendar(meetingItem, "1")
        }

        25 -> {
          mViewModel.item = sheetItem
          mViewModel.handleShareToEmail(meetingItem, "1")
        }

        26 -> {
          mViewModel.item = sheetItem
          mViewModel.handleShareToSms(meetingItem, "1")
        }
      }
    }
    // Every dismissal, including the one after a tap, detaches the view model.
    setOnDialogDismissListener { mViewModel.thisMethodIsOnlyForLegacyCodeDetachedAndDestroy() }

    mViewModel.bindProp(60400, object : StatefulViewModel.PrimitivePropChangedHandler {
      override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        // The new boolean decides whether the calendar is tried first; the returned code both
        // selects the list below and is stored in type.
        type = getScheduleAction(mActivity, newValue.asBoolean())
        val itemsList = when (type) {
          24 -> {
            setActionSheetTitle(mActivity.getString(R.string.wm_schedule_calendar_application))
            CommonUtil.transformToItemArray(mActivity, CalendarUtil.getAllCalendars(mActivity), 24)
          }
          25 -> {
            setActionSheetTitle(mActivity.getString(R.string.wm_schedule_email_application))
            CommonUtil.transformToItemArray(mActivity, EmailUtil.getAllEmails(mActivity), 25)
          }
          else -> {
            setActionSheetTitle(mActivity.getString(R.string.wm_schedule_sms_application))
            CommonUtil.transformToItemArray(mActivity, MsgUtil.getAllMsgApp(mActivity), 26)
          }
        }
        setActionSheetItems(itemsList)
        show()
      }
    })
    // Attached last, so the property handler is already bound when the view model starts working.
    mViewModel.thisMethodIsOnlyForLegacyCodeAttached(view.baseActivity.navigatorContext)
  }

  // 得到分享类型
  // @return 0 表示不支持分享; 24 表示分享日历; 25 表示分享邮箱; 26 表示分享短信
  private fun getScheduleAction(context: Context, openCalendar: Boolean): Int {
    // Tries apps in a fixed order and returns the first usable one. For example, with openCalendar
    // true, no calendar event support and email available, it stores false under sp_need_calendar
    // and returns 25. The key is set to true only when it returns 24. When nothing is usable it
    // returns 0 and writes nothing.
    if (openCalendar) {
      // 优先查看日历APP，只在开启日历权限后才弹出日历APP，否则先尝试邮件APP，最后短信APP
      if (CalendarUtil.canAddEvent(context)) {
        context.getAppSettings().edit().putBoolean("sp_need_calendar", true).apply()
        return 24
      } else {
        if (EmailUtil.canSendingEmail(context)) {
          context.getAppSettings().edit().putBoolean("sp_need_calendar", false).apply()
          return 25
        } else {
          return if (MsgUtil.canSendMsg(context)) {
            context.getAppSettings().edit().putBoolean("sp_need_calendar", false).apply()
            26
          } else {
            0
          }
        }
      }
    } else {
      // 先查看邮件APP，没安装的话再找短信APP
      if (EmailUtil.canSendingEmail(context)) {
        context.getAppSettings().edit().putBoolean("sp_need_calendar", false).apply()
        return 25
      } else {
        return if (MsgUtil.canSendMsg(context)) {
          context.getAppSettings().edit().putBoolean("sp_need_calendar", false).apply()
          26
        } else {
          0
        }
      }
    }
  }

}
