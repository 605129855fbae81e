package com.tencent.wemeet.sdk.base

import android.app.Dialog
import android.content.Context

/**
 * The meeting SDK's plain dialog in a given theme.
 */
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
