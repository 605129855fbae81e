package com.tencent.wemeet.sdk.webview

import androidx.annotation.IntDef

/**
 * How a header button of a web page shows: 1 text only, 2 image only.
 */
@IntDef(1, 2)
@Retention(AnnotationRetention.SOURCE)
annotation class BtnMode
