/*
 * Wraps an optional click listener and forwards a click only when this wrapper's own
 * SingleClickHelper accepts it, which drops repeats within 400 ms.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2.listener

import android.view.View

class SingleClickListener(private val mListener: View.OnClickListener?) : View.OnClickListener {
    private val singleClickHelper = SingleClickHelper()

    override fun onClick(v: View) {
        if (singleClickHelper.clickEnable()) {
            mListener?.onClick(v)
        }
    }
}
