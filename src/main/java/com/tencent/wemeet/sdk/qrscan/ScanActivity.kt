/*
 * Hosts the QR scan view, forwarding activity lifecycle calls to it and acting as its host for
 * going back, scan results and gallery picking. A scan result is logged and handed back to the
 * view for verification. Picking an image stores the callback, opens the system image picker, and
 * on success resolves the chosen URI to a file path through the media store, falling back to the
 * URI's own path. Only a non-blank path reaches the callback. Loading the class installs
 * ScanLogger as the scan library's logger.
 */
package com.tencent.wemeet.sdk.qrscan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import com.tencent.scanlib.IViewHost
import com.tencent.scanlib.Log
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ScanActivity : BaseActivity(), IViewHost {

    override fun getLayoutId(): Int {
        return R.layout.wm_activity_scan
    }

    override fun initView() {
        super.initView()
        scanView = findViewById(R.id.scan_view)
        scanView?.onCreate()
        overridePendingTransition(-1, -1)
        // Lets the view call back into this activity for back, scan results and gallery selection.
        scanView?.mViewHost = this
    }

    override fun back() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        scanView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        scanView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        scanView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
    }

    override fun onGetScanResult(result: String, from: Int) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onScanSuccess,result =$result",
            null, "unknown_file", "unknown_method", 0
        )
        scanView?.verifyQrCode(result, from)
    }

    override fun selectGalleryImage(callback: (String) -> Unit) {
        this.mCallback = callback
        openGallery()
    }

    /**
     * 获取路径
     */
    private fun parseFilePath(uri: Uri): String? {
        // Asks only for the media store DATA column, which holds the file path.
        val projection = arrayOf(mediaStoreImagesColumnIndex)
        var path: String? = null
        val cursor = contentResolver.query(uri, projection, null, null, null)
        // Uses the first row when rows exist; with a null or empty cursor it falls back to the
        // URI's path, so a file URI for /sdcard/a.jpg yields /sdcard/a.jpg.
        if (cursor != null && cursor.count > 0) {
            try {
                cursor.moveToFirst()
                val index = cursor.getColumnIndex(projection[0])
                // If the column is absent the index is -1 and getString throws; onActivityResult
                // catches that.
                path = cursor.getString(index)
            } finally {
                cursor.close()
            }
        } else {
            cursor?.close()
            val pathUri = uri.path
            if (pathUri != null && !pathUri.isBlank()) {
                path = uri.path
            }
        }
        return path
    }

    val mediaStoreImagesColumnIndex: String
        get() = MediaStore.Images.Media.DATA

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                val photoUri = data!!.data
                if (photoUri != null) {
                    // Any exception while resolving, including a denied read, becomes an empty
                    // string and is then handled like a missing path.
                    val result: String? = try {
                        parseFilePath(photoUri)
                    } catch (exception: SecurityException) {
                        exception.printStackTrace()
                        ""
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        ""
                    }
                    // A null or blank path is only logged; the stored callback is not called.
                    if (result != null && !result.isBlank()) {
                        mCallback?.invoke(result)
                    } else {
                        LoggerHolder.log(
                            1, LogTag.DEFAULT.name, "select picture not found!",
                            null, "unknown_file", "unknown_method", 0
                        )
                    }
                }
            }
        }
    }

    fun openGallery() {
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            // The request code routes the picker's answer to onActivityResult; a failure to
            // launch, such as no picker app, is caught and logged.
            startActivityForResult(intent, REQUEST_ALBUM)
        } catch (t: Throwable) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, null,
                t, "unknown_file", "unknown_method", 0
            )
        }
    }

    /**
     * Replaced by each selectGalleryImage call, so only the latest request's callback receives a
     * path.
     */
    var mCallback: ((String) -> Unit)? = null
    private var scanView: ScanMVVMView? = null

    companion object {
        const val TAG = "ScanActivity"

        /**
         * Runs when the class is initialized, so scan library logs are routed before the first
         * activity is created.
         */
        init {
            Log.setLogger(ScanLogger())
        }

        const val REQUEST_CODE_CAMERA = 1001
        const val REQUEST_ALBUM = 1002
    }
}
