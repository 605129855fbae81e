package com.tencent.scanlib

import android.content.Context
import com.tencent.qbar.QbarNative
import com.tencent.scanlib.decoder.DetectCodeRect
import com.tencent.scanlib.decoder.DetectFeatureCodePos
import com.tencent.scanlib.model.DetectCode
import java.io.File

object ScanUtil {

    /**
     * The decoder's AI models are kept under the app's files folder.
     */
    @JvmStatic
    fun getAiModeParam(context: Context): QbarNative.QbarAiModelParam {
        val dir = File(context.filesDir, "qbar")
        return QbarNative.QbarAiModelParam().apply {
            detectModelDir = File(dir, "detect").path
            superResolutionModelDir = File(dir, "sr").path
        }
    }

    /**
     * Pairs each located code with its corners; a rect without corners is left out.
     */
    @JvmStatic
    fun getDetectCode(codeRects: List<DetectCodeRect>, pos: List<DetectFeatureCodePos>): List<DetectCode> {
        val codes = ArrayList<DetectCode>()
        for (i in 0 until minOf(codeRects.size, pos.size)) {
            codes.add(DetectCode(codeRects[i].codeReader, ArrayList(pos[i].points), codeRects[i].possibility))
        }
        return codes
    }
}
