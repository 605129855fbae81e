/*
 * Shows a two-person video layout, with one big tile and one small tile, driven by a view model.
 * The view model pushes each tile's data through the annotated setters. Each setter stores the
 * value and then passes it to the inner big/small view once that view's view model is attached.
 * collectVisibleVideo reports the stored tiles, and clicks on the small list go back to the view
 * model. The binding is created in onFinishInflate, so the setters must not run before inflation
 * ends.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.tencent.wemeet.module.video.databinding.WmInMeetingVideosTwoMemberLayoutBinding
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "video")
class InMeetingTwoMemberLayout constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 8

    @JvmField
    var mBigView: Variant.Map? = null
    @JvmField
    var mSmallView: Variant.Map? = null

    lateinit var binding: WmInMeetingVideosTwoMemberLayoutBinding

    // Retries once after a post if the view model is not attached yet.
    private fun runOnAttach(view: MVVMView<*>, lastTry: Boolean = false, func: () -> Unit) {
        if (view.isViewModelAttached()) {
            func.invoke()
        } else if (!lastTry) {
            AppGlobals.post {
                runOnAttach(view, true, func)
            }
        } else {
            // Once the single retry also fails, the update is dropped and only logged, while the
            // stored mBigView/mSmallView value remains.
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "$view is not attached even after post, abort",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    @Suppress("unused")
    fun collectVisibleVideo(result: Variant.List) {
        // The big tile is added first, then the small one, and null tiles are skipped, so zero to
        // two maps are appended.
        mBigView?.let { result.add(it) }
        mSmallView?.let { result.add(it) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmInMeetingVideosTwoMemberLayoutBinding.bind(this)
        binding.bigSmallView.binding.rvSmallListVideo.clickListener = OnClickListener {
            viewModel.handle(0)
        }
    }

    @VMProperty(name = 370400)
    fun setBigView(bigView: Variant.Map) {
        mBigView = bigView.copy()
        // The closure reads mBigView when it runs, not when it is created, so a newer value set
        // before a delayed run is the one shown.
        runOnAttach(binding.bigSmallView) {
            mBigView?.let { binding.bigSmallView.updateMainView(it) }
        }
    }

    @VMProperty(name = 370401)
    fun setSmallView(smallView: Variant.Map) {
        mSmallView = smallView.copy()
        runOnAttach(binding.bigSmallView) {
            // The inner view takes a list, so the single small tile is wrapped in a new
            // one-element list.
            mSmallView?.let { binding.bigSmallView.updateListView(Variant.newList().apply { add(it) }) }
        }
    }

}
