/*
 * A stateful MVVM view identified by view-model metadata; reading the old integer type throws
 * AssertionError, so use viewModelMetadata.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

interface MVVMStatefulView : MVVMView<StatefulViewModel> {
    val viewModelMetadata: ViewModelMetadata

    @Deprecated(
        "Replaced with viewModelMetadata", ReplaceWith("viewModelMetadata")
    )
    override val viewModelType: Int
        get() = throw AssertionError()
}
