package com.branoro.brcode.result

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import com.google.zxing.Result

/** What a scan fragment tells its host: decode results and its own life. */
interface AnalyzeCallback {
    fun onAnalyzeSuccess(bitmap: Bitmap?, result: Result)

    fun onAnalyzeFailed(bitmap: Bitmap?)

    /** True when the host handled the result. */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun onViewCreated(fragment: Fragment, view: View)

    fun onDestroy()
}
