package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import com.tencent.wemeet.sdk.uikit.bubble.ArrowBubblePopupWindow

/**
 * The popup that holds the emoji reply bubble: an arrow bubble pointing at the emoji button of the
 * bullet control, closed by a touch outside it.
 */
class EmojiBubblePopupWindow(context: Context?) : ArrowBubblePopupWindow(context)
