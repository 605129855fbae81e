package com.drarezo.scan

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.scanlib.IViewHost
import com.tencent.scanlib.ui.ScanCodeDetectView

/**
 * The code scanner the Weex `barcode.scan` and the scan shortcut open (action
 * `<package>.CaptureActivity`): the camera scan view of the meeting's scan page; a code read is
 * handed back as "SCAN_RESULT".
 */
class CaptureActivity : AppCompatActivity(), IViewHost {
    lateinit var scanView: ScanCodeDetectView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanView = ScanCodeDetectView(this)
        setContentView(scanView)
        scanView.onCreate()
        scanView.mViewHost = this
    }

    override fun onResume() {
        super.onResume()
        scanView.onResume()
    }

    override fun onPause() {
        super.onPause()
        scanView.onPause()
    }

    override fun onStop() {
        super.onStop()
        scanView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView.onDestroy()
    }

    override fun onGetScanResult(result: String, from: Int) {
        setResult(RESULT_OK, Intent().putExtra("SCAN_RESULT", result))
        finish()
    }

    override fun selectGalleryImage(callback: (path: String) -> Unit) {
        // the plain scan view asks for no gallery picture (its gallery button does nothing)
    }

    override fun back() {
        finish()
    }
}
