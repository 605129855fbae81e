/*
 * Shows, in a bottom sheet, one text row per sticker reply to a message, built from the reply list
 * StickerRepository gives for the message id passed to newInstance. The list is observed with the
 * view's lifecycle and each update rebuilds all rows, so the sheet follows replies that arrive
 * while it is open.
 */
package com.drarezo.session.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.emojicon.Emojix
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Who replied to a message with which sticker, newest first. */
class ReplyStickerBottomDialog : BottomSheetDialogFragment() {

    /**
     * A scroll view wrapping a vertical list; onViewCreated expects that list as its first child.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply { addView(LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = (view as ScrollView).getChildAt(0) as LinearLayout
        val padding = resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_16)
        // The message id argument is required, so a dialog made without newInstance fails here.
        StickerRepository.getInstance(requireContext()).getReplyStickerList(requireArguments().getString(EXTRA_MID)!!)
            .observe(viewLifecycleOwner) { replies ->
                list.removeAllViews()
                replies.forEach {
                    list.addView(TextView(view.context).apply {
                        setPadding(padding, padding, padding, padding)
                        // The sticker id, then the sender's name, or the sender id when the name
                        // is empty; Emojix then renders the text.
                        text = "${it.stickerId} ${it.senderName.ifEmpty { it.senderId }}"
                        Emojix.wrapView(this)
                    })
                }
            }
    }

    companion object {
        private const val EXTRA_MID = "mid"

        @JvmStatic
        fun newInstance(mid: String) = ReplyStickerBottomDialog().apply {
            arguments = Bundle().apply { putString(EXTRA_MID, mid) }
        }
    }
}
