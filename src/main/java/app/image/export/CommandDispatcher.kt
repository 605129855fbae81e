package app.image.export

import app.camera.sketchpad.shape.SketchShape

/** The shapes on the sketch layer, in drawing order, and those taken back by undo. */
object CommandDispatcher {
    object ShapeList {
        val shapes: MutableList<SketchShape?> = ArrayList()
    }

    val shapes: MutableList<SketchShape?>
        get() = ShapeList.shapes

    val redoShapes: MutableList<SketchShape?> = ArrayList()

    /** Takes back the latest command: its shapes leave the layer for the redo list. */
    fun undo() {
        val done = CommandHistory.instance.getRedoStack()
        if (done.isEmpty()) {
            return
        }
        val command = done.removeAt(done.size - 1)
        CommandHistory.undoStack.add(command)
        command.items.forEach {
            shapes.remove(it)
            redoShapes.add(it)
        }
    }
}
