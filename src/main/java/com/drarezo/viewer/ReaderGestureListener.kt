package com.drarezo.viewer

import android.view.GestureDetector

/**
 * Gestures over the document reader; it consumes none, so every touch reaches the reader.
 */
class ReaderGestureListener : GestureDetector.SimpleOnGestureListener()
