package com.drarezo.camerax.sketchpad.type

/** A one-off action the drawing view runs on its next draw pass. */
enum class SketchCanvasAction {
    CANVAS_UNDO,
}
