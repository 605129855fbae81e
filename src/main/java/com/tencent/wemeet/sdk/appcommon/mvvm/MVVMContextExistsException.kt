/*
 * An IllegalStateException naming the class of a view that already has an MVVMViewContext.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View

internal class MVVMContextExistsException(
    val view: View
) : IllegalStateException("view already has a MVVMViewContext: ${view::class.java}"
)
