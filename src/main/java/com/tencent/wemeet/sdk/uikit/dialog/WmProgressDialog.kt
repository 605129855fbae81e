/*
 * Shows a progress dialog whose body is the wm_layout_progress_bar layout. content and
 * showTextContent read and write the tvContent view through the binding, so the text and its
 * visibility can change while the dialog is shown.
 */
package com.tencent.wemeet.sdk.uikit.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.ViewVisibleProp
import com.tencent.wemeet.sdk.uikit.util.toDelegate
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmLayoutProgressBarBinding

class  WmProgressDialog constructor(context: Context,width: Int = ViewGroup.LayoutParams.WRAP_CONTENT) : WmDialog(context,width) {

    val view = View.inflate(context,R.layout.wm_layout_progress_bar,null)

    val binding: WmLayoutProgressBarBinding = WmLayoutProgressBarBinding.bind(view)

    var content: CharSequence by TextViewTextProp { binding.tvContent }.toDelegate()

    var showTextContent: Boolean by ViewVisibleProp { binding.tvContent }.toDelegate()
    init {
        setContentView(view)
        // A transparent window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
