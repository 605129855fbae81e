package com.drarezo.camerax.fragments

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drarezo.camerax.databinding.TipsDialogLayoutBinding

/** Base of the camera screens: the loading tip their capture and save steps show. */
open class BaseFragment : Fragment() {
    val tipsDialog by lazy { TipsDialog(requireContext()) }

    override fun onDestroyView() {
        tipsDialog.dismissLoading()
        super.onDestroyView()
    }
}

/**
 * A loading tip in tips_dialog_layout. The camera calls it from its worker threads, so every call
 * is handed to the main thread.
 */
class TipsDialog(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var dialog: Dialog? = null

    fun showLoading(message: String, cancelable: Boolean) {
        handler.post {
            dialog?.dismiss()
            val binding = TipsDialogLayoutBinding.inflate(LayoutInflater.from(context))
            binding.contentWrap.addView(ProgressBar(context))
            binding.contentWrap.addView(TextView(context).apply { text = message })
            dialog = Dialog(context).apply {
                setContentView(binding.root)
                setCancelable(cancelable)
                show()
            }
        }
    }

    fun dismissLoading() {
        handler.post {
            dialog?.dismiss()
            dialog = null
        }
    }

    fun hideLoading() = dismissLoading()
}
