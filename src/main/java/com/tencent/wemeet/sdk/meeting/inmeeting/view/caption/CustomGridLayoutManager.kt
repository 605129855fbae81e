package com.tencent.wemeet.sdk.meeting.inmeeting.view.caption

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * One column of caption lines; the lines are replaced as captions arrive, so the list itself
 * never scrolls.
 */
class CustomGridLayoutManager(context: Context) : GridLayoutManager(context, 1) {
    override fun canScrollVertically(): Boolean = false
}
