/*
 * Binds one TextView for each shortcut type, in the order of types. A type that is also in enabled
 * is drawn enabled and passes taps to the single listener set through setOnItemClickListener.
 * Every other type is shown disabled and ignores taps.
 */
package com.drarezo.start.bean

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType

/** The entries of a shortcut popup in order; a tap on an [enabled] one goes to the listener. */
class ShortcutOptionAdapter(
    private val types: List<SessionShortcutType>,
    private val enabled: List<SessionShortcutType>
) : RecyclerView.Adapter<ShortcutOptionAdapter.Holder>() {

    fun interface OnItemClickListener {
        fun onItemClick(type: SessionShortcutType)
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_shortcut_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = types[position]
        holder.text.setText(type.title)
        holder.text.isEnabled = type in enabled
        // The click handler checks the enabled list again, so a disabled entry never reaches the
        // listener, and with no listener set a tap does nothing.
        holder.text.setOnClickListener { if (type in enabled) listener?.onItemClick(type) }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
