/*
 * Shows a loading indicator as a DialogFragment whose cancel icon closes it and then reports the
 * tap to an optional callback.
 */
package com.tencent.wemeet.sdk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.databinding.WmLayoutLoadingDialogBinding

class LoadingDialog : DialogFragment() {
    
    companion object {
        fun newInstance(): LoadingDialog {
            return LoadingDialog().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Set only in onCreateView; reading it before the view exists throws.
     */
    private lateinit var binding: WmLayoutLoadingDialogBinding

    // 加载中取消图标的点击回调
    var cancelIconClickCallback: ((View) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.wm_layout_loading_dialog, container, false)
        binding = WmLayoutLoadingDialogBinding.bind(view)
        // dismiss is called first, so the callback runs after closing was requested and receives
        // the tapped icon view.
        binding.ivCancel.setOnClickListener {
            dismiss()
            this.cancelIconClickCallback?.invoke(it)
        }
        return view
    }
}
