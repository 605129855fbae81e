/*
 * A FrameLayout tagged for the video module that joins the MVVM view-group scheme by supplying
 * view-model metadata.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

@WemeetModule(name = "video")
class VideoFloatEntranceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    MVVMViewGroup<VideoFloatEntranceView> {

    /**
     * A custom getter, so ViewModelMetadata.of is called on every access instead of being stored.
     */
    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(18)

}
