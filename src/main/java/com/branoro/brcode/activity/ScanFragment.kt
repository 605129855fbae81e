package com.branoro.brcode.activity

import android.content.Context
import android.graphics.Bitmap
import com.branoro.brcode.result.AnalyzeCallback

/** A scanning screen's fragment: decodes camera frames or pictures and reports to its callback. */
interface ScanFragment {
    fun decodeBitmap(context: Context, bitmap: Bitmap)

    fun decodeFile(context: Context, filePath: String)

    fun setAnalyzeCallback(analyzeCallback: AnalyzeCallback?)

    /** Barcode mode (a wide, low box) or QR mode. */
    fun setScanMode(barcode: Boolean)
}
