/*
 * Hosts a scanner view from the HMS scan kit and reports decoded codes to an AnalyzeCallback as
 * ZXing Results, so callers see one result type. Live scanning flows from the RemoteView into
 * onResult, while still images go through decodeBitmap, with decodeFile turning a path into a
 * bitmap first. The RemoteView and BeepManager are built in onViewCreated, so each lifecycle
 * override null-checks them and forwards its step to the RemoteView. A callback set after
 * onViewCreated misses its onViewCreated notification.
 */
package com.drarezo.hms.scan

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.events.scan.box.BoundingBoxCalculator
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.drarezo.util.BitmapUtils
import com.branoro.connect.R
import com.branoro.brcode.activity.ScanFragment
import com.branoro.brcode.result.AnalyzeCallback
import com.branoro.brcode.view.ScanBoxView
import app.media.sound.beep.BeepManager
import java.io.File

class HmsScanFragment : Fragment(), ScanFragment, OnResultCallback {
    private var mBeepManager: BeepManager? = null
    /**
     * Set to true on the first non-empty live result, and while true onResult drops every further
     * result; only onResult writes it in this class.
     */
    private var mPauseContinuouslyScan = false
    private var mRemoteView: RemoteView? = null
    private var mAnalyzeCallback: AnalyzeCallback? = null

    override fun decodeBitmap(context: Context, bitmap: Bitmap) {
        val decodeWithBitmap = ScanUtil.decodeWithBitmap(
            context.applicationContext,
            bitmap,
            HmsScanAnalyzerOptions.Creator().create()
        )
        // Only the first decoded entry is used; a null or empty array gives a null value, which
        // leads to onAnalyzeFailed.
        val value = decodeWithBitmap?.getOrNull(0)?.originalValue

        val scanType = decodeWithBitmap?.getOrNull(0)?.scanType

        if (!value.isNullOrEmpty()) {
            // Only QR codes keep their own type: any other scan type, such as an EAN-13 barcode,
            // is reported as CODABAR.
            val format = if (scanType == HmsScanBase.QRCODE_SCAN_TYPE) {
                BarcodeFormat.QR_CODE
            } else BarcodeFormat.CODABAR

            // Still-image results pass the source bitmap along, and the Result carries only the
            // text and format, with no raw bytes or result points.
            mAnalyzeCallback?.onAnalyzeSuccess(bitmap, Result(value, null, null, format))
        } else {
            mAnalyzeCallback?.onAnalyzeFailed(bitmap)
        }
    }

    override fun decodeFile(context: Context, filePath: String) {
        val bitmap = BitmapUtils.decodeFile(File(filePath), 1920)
        decodeBitmap(context, bitmap)
    }

    override fun setAnalyzeCallback(analyzeCallback: AnalyzeCallback?) {
        mAnalyzeCallback = analyzeCallback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback gets the first chance at the result, and super runs only when a callback is
        // set and returns false, so with no callback super is never reached.
        if (mAnalyzeCallback != null && !mAnalyzeCallback!!.onActivityResult(
                this,
                requestCode,
                resultCode,
                data
            )
        ) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hms_fragment_qrcode, container, false)
    }

    /**
     * Releases the beeper and the scan view and then tells the callback, and the Fragment tears
     * down its view last.
     */
    override fun onDestroyView() {
        if (mBeepManager != null) {
            mBeepManager!!.close()
        }
        if (mRemoteView != null) {
            mRemoteView!!.onDestroy()
        }
        mAnalyzeCallback?.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (mRemoteView != null) {
            mRemoteView!!.onPause()
        }
    }

    override fun onResult(results: Array<HmsScan?>?) {
        synchronized(mPauseContinuouslyScan) {
            if (!mPauseContinuouslyScan) {

                val value = results?.getOrNull(0)?.originalValue
                val scanType = results?.getOrNull(0)?.scanType

                // Empty or missing text is ignored without calling onAnalyzeFailed, so the live
                // scan keeps running.
                if (!value.isNullOrEmpty()) {
                    // The beep is skipped once the fragment is detached, but the callback still
                    // receives the result.
                    if (isAdded()) {
                        if (mBeepManager != null) {
                            mBeepManager!!.playBeepSound()
                        }
                    }
                    val format = if (scanType == HmsScanBase.QRCODE_SCAN_TYPE) {
                        BarcodeFormat.QR_CODE
                    } else BarcodeFormat.CODABAR

                    // The flag and the RemoteView are both paused before the callback runs, so
                    // results that arrive while the callback works are dropped.
                    mPauseContinuouslyScan = true
                    if (mRemoteView != null) {
                        mRemoteView!!.pauseContinuouslyScan()
                    }
                    mAnalyzeCallback?.onAnalyzeSuccess(null, Result(value, null, null, format))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mBeepManager != null) {
            mBeepManager!!.updatePrefs()
        }
        if (mRemoteView != null) {
            mRemoteView!!.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (mRemoteView != null) {
            mRemoteView!!.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mRemoteView != null) {
            mRemoteView!!.onStop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after inflation, because the bounding box is computed from scan_box_view in the
        // inflated layout.
        mBeepManager = BeepManager(requireActivity())
        // Create describer of back-end recognition class, and set the call back monitoring
        mRemoteView = RemoteView.Builder().setContext(requireActivity()).setBoundingBox(
            BoundingBoxCalculator.calculate(requireContext(), requireView().findViewById(R.id.scan_box_view))
        ).setContinuouslyScan(false).setFormat(HmsScanBase.ALL_SCAN_TYPE)
            .build()
        // Subscribe to the call back monitoring event to write the code to the call back method once   discerning is successful.
        mRemoteView?.onCreate(savedInstanceState)
        // Live results from the RemoteView arrive through onResult on this fragment.
        mRemoteView?.setOnResultCallback(this)
        // Load the describer into the root layout of the fragment
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        (view as RelativeLayout).addView(mRemoteView, 0, params)
        val light = requireView().findViewById<CheckBox>(R.id.torch_btn)
        if (light != null) {
            // The listener ignores isChecked and toggles the light on every change, so the
            // checkbox and the light stay in step only if they start in the same state.
            light.setOnCheckedChangeListener { buttonView, isChecked -> mRemoteView?.switchLight() }
        }


        mAnalyzeCallback?.onViewCreated(this, view)


    }

    override fun setScanMode(barcode: Boolean) {
        // requireView throws if this is called before onCreateView or after onDestroyView.
        requireView().findViewById<ScanBoxView>(R.id.scan_box_view)?.setIsBarcode(barcode)
    }

    companion object {

        const val SCAN_FRAME_SIZE = 300
    }

}
