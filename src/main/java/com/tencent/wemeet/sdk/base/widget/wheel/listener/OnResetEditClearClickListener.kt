package com.tencent.wemeet.sdk.base.widget.wheel.listener

/**
 * Told when the clear icon of a ResetableEditText emptied it.
 */
interface OnResetEditClearClickListener {
    fun onClearClick()
}
