package app.common.document

import android.view.View
import java.io.File

/**
 * Told by a document fragment when its view exists, when a document has been shown and when it
 * could not be, as its pages and loading go on, and when its password is wrong.
 */
interface DocumentLoadListener {
    fun onDocumentViewCreated(view: View)

    fun onDocumentLoaded(pageCount: Int)

    fun onError(file: File?, msg: String?, error: Throwable)

    /** The page shown is now page of pageCount. */
    fun onPageChange(page: Int, pageCount: Int)

    /** How far the document has loaded, in percent. */
    fun onProgressChanged(progress: Int)

    /** The document needs a password and the one given is wrong. */
    fun onWrongPassword()
}
