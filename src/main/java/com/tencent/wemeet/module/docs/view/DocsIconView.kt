/*
 * A view-model-bound layout for the docs entry that shows its title and a "new" dot, and reflects
 * an enabled state. A throttled click sends action 1 to the view model when the entry is enabled.
 * When it is disabled, the click shows a toast instead. A pushed map with a non-empty list URL
 * opens DocsListWebViewActivity for a result. The enabled flag and toast text are shared between
 * handleUpdateUiEnable and the click listener.
 */
package com.tencent.wemeet.module.docs.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity
import com.tencent.wemeet.module.docs.databinding.WmDocsViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule("docs")
class DocsIconView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Assigned in onFinishInflate, so the title and red-dot callbacks must arrive after inflation
     * or lateinit throws.
     */
    private lateinit var binding: WmDocsViewBinding

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Binds to this view itself, so its children must already be inflated, which is why this
        // happens here and not in the constructor.
        binding = WmDocsViewBinding.bind(this)
        setOnThrottleClickListener {
            if (mItemEnabled) {
                viewModel.handle(1)
            } else {
                // The text comes from handleUpdateUiEnable and stays empty until the first 1004
                // update.
                WmToast.makeText(context, mItemDisabledToast).show()
            }
        }
    }

    @VMProperty(1000)
    fun onDocsTitleChanged(title: String) {
        binding.nameTV.text = title
    }

    @VMProperty(1002)
    fun onDocListUrlMapChange(newValue: Variant.Map) {
        val docsListUrl = newValue.getString("docs_list_url")
        val subject = newValue.getString("subject")
        val meetingId = newValue.getInteger("meeting_id")
        val uploadButtonShow = newValue.getBoolean("upload_button_show")
        val uploadPermission = newValue.getBoolean("upload_permission")
        // A null or empty URL is ignored and no page opens.
        if (!TextUtils.isEmpty(docsListUrl)) {
            val intent = Intent(context, DocsListWebViewActivity::class.java)
            intent.putExtra("docs_list_url", docsListUrl)
            intent.putExtra("meeting_id", meetingId)
            intent.putExtra("subject", subject)
            intent.putExtra("upload_permission", uploadPermission)
            intent.putExtra("upload_button_show", uploadButtonShow)
            // When asActivity yields null, the safe call skips the launch. The result returns to
            // the host activity under request code 10003.
            context.asActivity()?.startActivityForResult(intent, 10003)
        }
    }

    @VMProperty(1003)
    fun onShowDocsNewRedDot(visible: Boolean) {
        binding.newIcon.setVisible(visible)
    }

    /**
     * Defaults to enabled, so clicks reach the view model until property 1004 arrives.
     */
    private var mItemEnabled = true
    private var mItemDisabledToast: String = ""
    @VMProperty(1004)
    fun handleUpdateUiEnable(value: Variant.Map) {
        mItemEnabled = value.getBoolean("is_enable_doc")
        mItemDisabledToast = value.getString("doc_disable_tips")
        // A disabled view stays clickable and dims to 30% opacity.
        alpha = if (mItemEnabled) 1f else 0.3f
    }

}
