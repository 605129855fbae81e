/*
 * A plain object, not a Fragment. listener stores the callback, and show builds a system biometric
 * prompt. A match ends in onSuccess, while the cancel button, an authentication error or an
 * exception thrown while starting each end in onFailed.
 */
package com.drarezo.start.fragment

import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import androidx.fragment.app.FragmentActivity
import com.drarezo.log.MLog
import com.branoro.connect.R

/**
 * Asks for a fingerprint through the system biometric prompt and tells the listener whether it
 * matched. Devices before Android 9 have no prompt and report a failure.
 */
class FingerprintDialogFragment {

    interface IdentifyListener {
        fun onSuccess()
        fun onFailed()
    }

    /**
     * With no listener set, every outcome is dropped silently.
     */
    private var listener: IdentifyListener? = null

    fun listener(listener: IdentifyListener): FingerprintDialogFragment {
        this.listener = listener
        return this
    }

    fun show(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            listener?.onFailed()
            return
        }
        // The main executor runs both the cancel-button callback and the authentication callbacks
        // on the UI thread, so listeners can touch views directly.
        val executor = activity.mainExecutor
        val prompt = BiometricPrompt.Builder(activity)
            .setTitle(activity.getString(R.string.p_start_fingerprint_title))
            .setNegativeButton(activity.getString(R.string.cancel), executor) { _, _ -> listener?.onFailed() }
            .build()
        try {
            // The CancellationSignal is not kept, so nothing in this class can cancel the prompt
            // once it is shown.
            prompt.authenticate(CancellationSignal(), executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                    listener?.onSuccess()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    // Logged with its code and text, then reported as a plain failure, so the
                    // listener cannot tell a cancel apart from a lockout.
                    MLog.e("fingerprint error $errorCode $errString")
                    listener?.onFailed()
                }
            })
        } catch (e: Exception) {
            // Any exception thrown while starting the prompt is logged and turned into onFailed
            // instead of propagating to the caller.
            MLog.e(e)
            listener?.onFailed()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FingerprintDialogFragment = FingerprintDialogFragment()
    }
}
