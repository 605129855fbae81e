package com.drarezo.camerax.sketchpad.type

/** What a sketch shape is: free path, line, rectangle, circle, eraser stroke or cut-out area. */
enum class SketchPaintMode {
    MODE_PATH,
    MODE_LINE,
    MODE_RECTANGLE,
    MODE_CIRCLE,
    MODE_ERASER,
    MODE_SHEAR,
}
