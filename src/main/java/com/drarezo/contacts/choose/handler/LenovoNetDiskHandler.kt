/*
 * Chooser handler for forwarding a file whose details arrive in the result bundle. handleResult
 * builds a confirmation dialog that lists the current selection, shows the file name and takes an
 * optional message. Pressing OK sends the file with that message to each selected item through
 * LenovoHelper. Tapping an item in the dialog's list closes the dialog and returns to the
 * selection view.
 */
package com.drarezo.contacts.choose.handler

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.contacts.adapter.SelectedAdapter
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.lenovo.model.PluginTransArgsInfo
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.util.ResUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.branoro.connect.R

class LenovoNetDiskHandler(env: ChooseEnv) : SelectHandler(env) {

    override fun handleResult(bundle: Bundle?) {
        // Recipients come from the environment's current selection; the bundle only carries the
        // file details.
        val selectedItemSet = env().getSelectedItemSet()
        transFile(selectedItemSet, bundle)
    }

    override fun handleSingleSelect(item: SelectedItem, intent: Intent) {
        setResult(item)
    }

    override fun title(): String {
        return context().getString(R.string.p_contacts_select_forward_title)
    }

    fun setResult(item: SelectedItem) {
    }

    override fun supportFileTransfer() = true

    override fun requestCode(): Int = 23

    override fun showRecentGroup(): Boolean = true

    override fun onlySelectUser() = false

    @SuppressLint("SetTextI18n")
    private fun transFile(selectedItemSet: Set<SelectedItem>, bundle: Bundle?) {
        val buildView = LayoutInflater.from(context()).inflate(R.layout.p_contacts_dialog_share_message_content, null)
        val size = selectedItemSet.size
        val title = buildView.findViewById<TextView>(com.drarezo.contacts.R.id.title)
        // With more than one recipient the title uses the format string that takes the count, so
        // three recipients puts 3 into it.
        if (size > 1) {
            title.text = context().getString(R.string.p_contacts_send_msg_to_format, size)
        } else {
            title.text = context().getString(R.string.p_contacts_send_msg_to)
        }

        val layoutManager = LinearLayoutManager(context())
        // Several recipients are shown in one horizontal row, and a single recipient in a vertical
        // list.
        layoutManager.orientation = if (size > 1) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        val recyclerView2: RecyclerView = buildView.findViewById(R.id.selected_list)
        recyclerView2.layoutManager = layoutManager
        val selectedAdapter = SelectedAdapter(selectedItemSet, 5)
        selectedAdapter.showFileTransfer(env().supportFileTransfer())
        recyclerView2.adapter = selectedAdapter

        // Only the horizontal row gets side padding of 8dp, converted to pixels for the device
        // density.
        if (size > 1) {
            val dimensionPixelOffset = SizeUtils.dp2px(context(), 8f)
            recyclerView2.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0)
        }


        // The file details are stored under the class's simple name. If the bundle or the entry is
        // missing this is null, so the label shows only its prefix and OK sends nothing.
        val pluginTransArgsInfo = bundle?.getParcelable<PluginTransArgsInfo>(PluginTransArgsInfo::class.java.simpleName)

        val content = buildView.findViewById<FrameLayout>(com.drarezo.contacts.R.id.content)
        val contentView: View

        val textView = TextView(context())
        Emojix.wrapView(textView)

        textView.setTextColor(ResUtils.getAttrColor(context(), com.drarezo.contacts.R.attr.subtitleColor))
        // orEmpty appends nothing instead of the text "null" when there is no file info.
        textView.text = context().getString(R.string.message_session_type_file) + pluginTransArgsInfo?.fileName.orEmpty()
        contentView = textView
        textView.maxLines = 2
        textView.ellipsize = TextUtils.TruncateAt.END
        StringUtils.setTextViewSpannableEllipsizeEnd(textView)

        content.addView(contentView)
        // The text in this field when OK is pressed becomes the message sent with the file.
        val et = buildView.findViewById<EditText>(com.branoro.wrap.R.id.input)

        val alertDialog = AlertDialog.Builder(context())
                .setView(buildView)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    if (pluginTransArgsInfo != null) {
                        // Each recipient gets its own toImFile call with the same file info and
                        // message.
                        selectedItemSet.forEach {
                            LenovoHelper.toImFile(pluginTransArgsInfo, it, et.text.toString())
                        }
                    }


                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        // Registered after create() so the listener can dismiss the built dialog before returning
        // to the selection screen.
        selectedAdapter.setOnItemClickListener(object : SelectedAdapter.OnItemClickListener {
            override fun onItemClick(holder: SelectedAdapter.ViewHolder?, item: SelectedItem?) {
                alertDialog.dismiss()
                env().showSelected()
            }
        })
        alertDialog.show()
    }

}
