/*
 * Fills the document viewer's slot for a file type no viewer shows. Its view is centered text with
 * the title and a not-supported message. Every open overload ends in the three-argument one, which
 * records the file and reports a FileNotSupportException to the load listener. If foreign apps
 * were allowed at creation, the recorded file later backs an intent to open it in another app.
 */
package com.drarezo.session.viewer

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branoro.connect.R
import com.drarezo.session.utils.ChatHelper
import com.drarezo.viewer.DocumentFragment
import com.drarezo.viewer.FileNotSupportException
import java.io.File

/**
 * The document viewer's page for a kind of file no viewer shows: the file's title and that it
 * can't be previewed. When foreign apps are allowed, the opened file can go to another app
 * (the page menu's "open with another app").
 */
class UnsupportedFileFragment : DocumentFragment() {
    /**
     * Set by open and null until then, which makes getExtIntent return null.
     */
    private var file: File? = null

    override fun onCreatedDocumentView(container: ViewGroup): View = TextView(container.context).apply {
        gravity = Gravity.CENTER
        // Puts the title and the message on two lines, both centered.
        text = arguments?.getString(ARG_TITLE) + "\n" + getString(R.string.p_session_unsupported_document)
    }

    /**
     * Each shorter overload passes null for the password and the extension, so every path reaches
     * the three-argument open.
     */
    override fun open(file: File) = open(file, null, null)

    override fun open(path: String) = open(File(path), null, null)

    override fun open(file: File, password: String?) = open(file, password, null)

    override fun open(path: String, password: String?) = open(File(path), password, null)

    override fun open(path: String, password: String?, ext: String?) = open(File(path), password, ext)

    override fun open(file: File, password: String?, ext: String?) {
        this.file = file
        // The password is not used, and an extension passed in takes precedence over the one given
        // to newInstance. Nothing is reported when no load listener is set.
        mDocumentLoadListener?.onError(file, null, FileNotSupportException(ext ?: arguments?.getString(ARG_EXT)))
    }

    override fun getExtIntent(): Intent? {
        val f = file ?: return null
        // Returns null unless enableForeign was true; a missing argument counts as false.
        if (arguments?.getBoolean(ARG_ENABLE_FOREIGN) != true) return null
        return ChatHelper.getAllIntent(requireContext(), f.path)
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_EXT = "ext"
        private const val ARG_ENABLE_FOREIGN = "enableForeign"

        @JvmStatic
        fun newInstance(title: String, ext: String, enableForeign: Boolean): UnsupportedFileFragment =
            UnsupportedFileFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_EXT, ext)
                    putBoolean(ARG_ENABLE_FOREIGN, enableForeign)
                }
            }
    }
}
