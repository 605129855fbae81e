/*
 * Holds a grid cell and caches its text view, looked up once at construction, or null if absent.
 */
package com.drarezo.dev

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R

class DevGridHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var textView : TextView? = null

    init {
        textView = itemView.findViewById(R.id.textview)
    }
}
