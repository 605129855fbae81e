/*
 * Keeps the parts taken for each file id, keyed by the text of their part number, so a repeated
 * part number replaces the old entry. Reading an unknown id creates an empty map. getTranSize sums
 * the part sizes, and getParts sorts the parts numerically, so part 10 follows part 9.
 */
package upload.sdk.core.task

import com.branoro.oss.model.PartsBean
import java.util.concurrent.ConcurrentHashMap

/** The parts of each upload that the server has taken, by file id. */
class UploadRecords {
    private val parts = ConcurrentHashMap<String, ConcurrentHashMap<String, PartsBean>>()

    private fun of(id: String) = parts.getOrPut(id) { ConcurrentHashMap() }

    fun addPart(id: String, part: PartsBean) {
        of(id)[part.partNumber] = part
    }

    fun hasPart(id: String, partNumber: Int): Boolean = of(id).containsKey(partNumber.toString())

    fun getParts(id: String): List<PartsBean> = of(id).values.sortedBy { it.partNumber.toInt() }

    fun getTranSize(id: String): Long = of(id).values.sumOf { it.size.toLong() }

    fun clear(id: String) {
        parts.remove(id)
    }

    companion object {
        @JvmStatic
        val store = UploadRecords()
    }
}
