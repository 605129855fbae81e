/*
 * Picks a viewer fragment for a document from its extension. PDF always gets a PdfFragment. Text,
 * Word, Excel and PowerPoint files get a TbsFileReaderFragment only when the TBS engine says it
 * can open that extension; otherwise the result is null. The engine is set up lazily on the first
 * check: a bundled zip is copied to the cache and unzipped, and the engine is initialised. After
 * that, the shared tbsInited flag skips the setup.
 */
package app.document

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import com.drarezo.util.FileUtils
import com.drarezo.util.ZipUtils
import com.drarezo.viewer.DocumentFragment
import com.drarezo.viewer.PdfFragment
import com.drarezo.viewer.TbsFileReaderFragment
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object DocumentFragmentFactory {

    /**
     * Set to true after the first setup attempt, whether or not the unzip succeeded.
     */
    @JvmField
    var tbsInited = false

    @JvmStatic
    fun isSupportedDocument(suffix: String?): Boolean {
        // A null suffix gives false, because a null receiver never equals any of these literals.
        return suffix.equals("doc", ignoreCase = true)
            || suffix.equals("docx", ignoreCase = true)
            || suffix.equals("txt", ignoreCase = true)
            || suffix.equals("xls", ignoreCase = true)
            || suffix.equals("xlsx", ignoreCase = true)
            || suffix.equals("ppt", ignoreCase = true)
            || suffix.equals("pptx", ignoreCase = true)
            || suffix.equals("pdf", ignoreCase = true)
    }

    // Checks whether the first bytes of the file mention "html"
    private fun isHtmlFile(file: File): Boolean {
        // Files of five bytes or fewer are never treated as HTML. Only the first five bytes are
        // checked, so "<html" matches but "<!DOCTYPE html" does not.
        return if (file.length() > 5) {
            FileInputStream(file).use {
                val buffer = ByteArray(5)
                it.read(buffer)
                String(buffer).contains("html")
            }
        } else {
            false
        }
    }

    @JvmStatic
    @WorkerThread
    fun createFragment(context: Context, file: File): DocumentFragment? {
        val name = file.path
        val extension = FileUtils.getFileExtension(name)
        return createFragmentByExt(context, file, extension)
    }

    @JvmStatic
    @WorkerThread
    fun createFragmentByExt(context: Context, file: File?, suffix: String): DocumentFragment? {
        val fragment: DocumentFragment? = when {
            suffix.equals("txt", ignoreCase = true) -> {
                if (canOpenWithTbs(context, suffix)) {
                    TbsFileReaderFragment()
                } else {
                    null
                }
            }
            suffix.equals("doc", ignoreCase = true)
                || suffix.equals("docx", ignoreCase = true) -> {
                // A doc or docx file whose header looks like HTML gets no fragment. A null file
                // skips this check and goes straight to TBS.
                if (file != null && isHtmlFile(file)) {
                    null
                } else if (canOpenWithTbs(context, suffix)) {
                    TbsFileReaderFragment()
                } else {
                    null
                }
            }
            suffix.equals("xls", ignoreCase = true)
                || suffix.equals("xlsx", ignoreCase = true) -> {
                if (canOpenWithTbs(context, suffix)) {
                    TbsFileReaderFragment()
                } else {
                    null
                }
            }
            suffix.equals("ppt", ignoreCase = true)
                || suffix.equals("pptx", ignoreCase = true) -> {
                if (canOpenWithTbs(context, suffix)) {
                    TbsFileReaderFragment()
                } else {
                    null
                }
            }
            suffix.equals("pdf", ignoreCase = true) -> PdfFragment()
            else -> null
        }
        return fragment
    }


    /**
     * Runs the one-time engine setup, then asks the engine about this particular suffix.
     */
    private fun canOpenWithTbs(context: Context, suffix: String): Boolean {
        if (!tbsInited) {
            //TBS解压文件, init引擎
            val dir = context.getDir("tbs", Context.MODE_PRIVATE)
            // Empties the private tbs directory before extraction; the zip itself is unpacked into
            // that directory's parent.
            FileUtils.deleteAllInDir(dir)
            // Copy or unzip failures are only logged. The engine is still initialised and the flag
            // is still set, so extraction is never retried.
            runCatching {
                val assetManager = context.assets
                assetManager.open("app_tbs.zip").use { input ->
                    val file = File(context.cacheDir, "app_tbs.zip")
                    FileOutputStream(file).use { o ->
                        val buffer = ByteArray(1024 * 4)
                        var l: Int
                        // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                        while (input.read(buffer).also { l = it } != -1) {
                            o.write(buffer, 0, l)
                        }
                    }
                    ZipUtils.unzipFile(file, dir.parentFile)
                }
            }.exceptionOrNull()?.let {
                Log.d("DocumentFragmentFactory","unzip app_tbs error",it)
            }
            TbsFileInterfaceImpl.initEngine(context.applicationContext)
            TbsFileInterfaceImpl.setProviderSetting("com.drarezo.util.FileProvider")
            tbsInited = true
        }
        return TbsFileInterfaceImpl.canOpenFile(suffix)
    }

}
