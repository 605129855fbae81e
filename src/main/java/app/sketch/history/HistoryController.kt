/*
 * Contract for undoing, redoing, saving and resetting a sketch's edit history.
 */
package app.sketch.history

interface HistoryController {
  fun undo();
  fun redo();
  fun save(compositeId: String?, outputUri: String?): String?
  fun reset()
}
