package com.tencent.wemeet.sdk.uikit.toast

import android.widget.Toast

/**
 * Told when a system toast could not be shown because its window token was already gone.
 */
interface BadTokenListener {
    fun onBadTokenCaught(toast: Toast?)
}
