/*
 * Single-method handler contract that acts on a parsed Uri.
 */
package com.tencent.wemeet.jnilib.base

import android.net.Uri

interface OperateAction{
    fun operate(uri: Uri)
}
