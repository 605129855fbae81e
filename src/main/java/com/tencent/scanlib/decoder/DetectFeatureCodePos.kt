package com.tencent.scanlib.decoder

import android.graphics.Point

/**
 * The four corners of a located code in image pixels, clockwise from the top left; entry i
 * belongs to DetectCodeRect i.
 */
class DetectFeatureCodePos(val points: List<Point>)
