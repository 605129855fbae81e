package com.drarezo.camerax.sketchpad.type

/** What a history command did with its shapes. */
enum class SketchCommandType {
    COMMAND_ADD,
}
