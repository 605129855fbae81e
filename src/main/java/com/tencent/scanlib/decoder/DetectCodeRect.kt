package com.tencent.scanlib.decoder

import android.graphics.Rect

/**
 * A code the decoder located in a gray image: its reader, how sure the detector is, and its
 * bounding box in image pixels.
 */
class DetectCodeRect(val codeReader: Int, val possibility: Float, val rect: Rect)
