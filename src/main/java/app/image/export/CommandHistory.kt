package app.image.export

/**
 * The sketch history. Each tool files the command it starts on the redo stack (the steps that are
 * drawn); an undo moves the latest of them to the undo stack.
 */
object CommandHistory {
    @JvmStatic
    val instance: CommandHistory
        get() = this

    val undoStack: MutableList<SketchCommand> = ArrayList()

    @get:JvmName("redoStackList")
    val redoStack: MutableList<SketchCommand> = ArrayList()

    fun getRedoStack(): MutableList<SketchCommand> = redoStack

    /** Where a saved sketch is read back from (file:// URI of its SVG), for DrawView.drawFromData. */
    @JvmField
    var dataUri: String? = null
}
