package app.common.document

import android.view.View
import java.io.File

/**
 * Told by a document fragment when its view exists, when a document has been shown and when it
 * could not be.
 */
interface DocumentLoadListener {
    fun onDocumentViewCreated(view: View)

    fun onDocumentLoaded(pageCount: Int)

    fun onError(file: File?, msg: String?, error: Throwable)
}
