/*
 * A dialog that lists a fixed set of languages and reports the row that was picked. onCreateDialog
 * reads multiType and the listener when it builds the dialog, so setMultiType and
 * setOnItemClickListener must be called before show.
 */
package com.drarezo.start.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branoro.connect.R
import com.drarezo.start.bean.LanguageItemBean

/** A list of languages to pick one from (multiType 1: the language a message is translated into). */
class MultiLanguageFragment : DialogFragment() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: LanguageItemBean)
    }

    /**
     * Defaults to 0. Only the value 1 switches the title, and any other value gets the general
     * language title.
     */
    private var multiType = 0
    private var listener: OnItemClickListener? = null

    fun setMultiType(type: Int): MultiLanguageFragment = apply { multiType = type }

    fun setOnItemClickListener(listener: OnItemClickListener?): MultiLanguageFragment = apply { this.listener = listener }

    fun show(manager: FragmentManager?) {
        // A null manager makes this call do nothing.
        if (manager != null) show(manager, "MultiLanguageFragment")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the labels and the items come from LANGUAGES in the same order, so which points
        // into both. For example, tapping the second row passes 1 and the item built from Chinese.
        val items = LANGUAGES.map { LanguageItemBean(it.first, it.second) }
        return AlertDialog.Builder(requireContext())
            .setTitle(if (multiType == 1) R.string.p_session_translate_to else R.string.p_session_language)
            .setItems(items.map { it.entype }.toTypedArray()) { _, which -> listener?.onItemClick(which, items[which]) }
            .create()
    }

    companion object {
        /** English name and the name kept in the settings. */
        private val LANGUAGES = listOf("English" to "英文", "Chinese" to "中文")

        fun get(): MultiLanguageFragment = MultiLanguageFragment()
    }
}
