/*
 * Opens a local file, either in another app or in the in-app document viewer, choosing by file
 * extension. The path, name and useForeign extras are read first, and the screen exits early when
 * the path is empty or the file is missing. The extension picks a target intent, which is checked
 * with resolveActivity before it starts. A toast appears when nothing can handle the file, and the
 * activity finishes on every path.
 */
package com.drarezo.session.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.drarezo.log.MLog
import com.drarezo.session.utils.ChatHelper
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import java.io.File
import java.util.Locale

class FileEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(EXTRA_PATH)
        val fileName = intent.getStringExtra(EXTRA_NAME)
        val useForeign = intent.getBooleanExtra(EXTRA_USE_FOREIGN, false)
        // An empty or missing path closes the screen silently, while a path to a nonexistent file
        // shows a not-found toast first.
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        if (!File(path).exists()) {
            ToastUtils.showShort(this, R.string.file_err_not_found)
            finish()
            return
        }
        // type is null when the name extra is absent; no named branch then matches, and the else
        // branch is used.
        val type =
            fileName?.run {
                // Takes the text after the last dot of the name, falls back to the path when the
                // name has no dot, and otherwise uses an empty string; for example, "report.PDF-2"
                // gives "PDF-2".
                var fileExt = if (contains(".")) substring(lastIndexOf(".") + 1)
                else if (path.contains(".")) path.substring(path.lastIndexOf(".") + 1) else ""
                // 去掉加密文件的 "-2" 后缀
                if (fileExt.endsWith("-2"))
                    fileExt = fileExt.substring(0, fileExt.length - 2)

                // Continuing the example, "PDF" becomes "pdf", so the extension match ignores
                // case.
                fileExt.lowercase(Locale.getDefault())
            }
        // The first matching branch wins, so office, pdf and txt files reach the internal viewer
        // unless useForeign is true; the later per-type branches for those extensions run only in
        // that case.
        val intent = when {
            type == "m4a" || type == "mp3" || type == "mid" || type == "xmf" || type == "ogg" || type == "wav" -> {
                ChatHelper.getAudioFileIntent(this, path)
            }
            type == "3gp" || type == "mp4" -> {
                ChatHelper.getVideoFileIntent(this, path)
            }
            type == "jpg" || type == "gif" || type == "png" || type == "jpeg" || type == "bmp" -> {
                ChatHelper.getImageFileIntent(this, path)
            }
            type == "apk" -> {
                ChatHelper.getApkFileIntent(this, path)
            }
            !useForeign && (type == "ppt" || type == "pptx" || type == "xls" || type == "xlsx" || type == "doc" || type == "docx" || type == "pdf" || type == "txt") -> {
                // An implicit intent whose action is built from this package's name.
                val viewerIntent = Intent("$packageName.DocumentViewerActivity")
                // extras cannot be null here, since a non-empty path was already read from them.
                viewerIntent.putExtras(this.intent.extras!!)
                viewerIntent.putExtra(EXTRA_PATH, path)
                viewerIntent.putExtra("title", fileName)
                viewerIntent.putExtra("type", type)
                viewerIntent.putExtra(EXTRA_IS_ENCRYPTED, getIntent().getBooleanExtra(EXTRA_IS_ENCRYPTED, false))
                viewerIntent
            }
            type == "ppt" || type == "pptx" -> {
                ChatHelper.getPptFileIntent(this, path)
            }
            type == "xls" || type == "xlsx" -> {
                ChatHelper.getExcelFileIntent(this, path)
            }
            type == "doc" || type == "docx" -> {
                ChatHelper.getWordFileIntent(this, path)
            }
            type == "chm" -> {
                ChatHelper.getChmFileIntent(this, path)
            }
            // Reached only when useForeign is true, because the viewer branch above otherwise
            // takes txt.
            type == "txt" -> {
                ChatHelper.getTextFileIntent(this, path)
            }
            type == "rar" || type == "zip" || type == "7z" -> {
                ChatHelper.getZipIntent(this, path)
            }
            else -> {
                // Covers every other extension, including an empty or null type.
                ChatHelper.getAllIntent(this, path)
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N onward, the receiving app is granted read access to the intent's
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // MATCH_DEFAULT_ONLY limits the check to activities that accept default-category
            // intents, which is how startActivity resolves an implicit intent.
            val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resolveInfo == null) {
                ToastUtils.showShort(this, getString(com.branoro.wrap.R.string.check_file_type_access_err, type))
                finish()
                return
            }

            // 非 APK 文件若解析到安装器页面，则视为无法打开
            if (!TextUtils.equals("apk", type)) {
                // The match is made by substring on the resolved activity's class name.
                val cls = resolveInfo.activityInfo.name
                if (cls.contains("PackageInstallerActivity")) {
                    ToastUtils.showShort(this, getString(com.branoro.wrap.R.string.check_file_type_access_err, type))
                    finish()
                    return
                }
            }
            startActivity(intent)
        } catch (t: Throwable) {
            ToastUtils.showShort(this, getString(com.branoro.wrap.R.string.check_file_type_access_err, type))
            MLog.e(t)
        }
        // Reached after a successful start or a caught error, so this screen never stays open.
        finish()
    }



    /**
     * Extra keys read from the incoming intent; EXTRA_PATH and EXTRA_IS_ENCRYPTED are also written
     * into the viewer intent.
     */
    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_PATH = "path"
        const val EXTRA_USE_FOREIGN = "useForeign"
        const val EXTRA_IS_ENCRYPTED = "isEncryptedFile"
    }
}
