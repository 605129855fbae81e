/*
 * Builds a title and a text in a vertical layout inside a ScrollView, in code, under a full-screen
 * theme; a tap on either closes the dialog.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Shows a title and a long text (a member's organisation info) over the whole screen; a tap
 * closes it.
 */
class FullScreenDialog(context: Context, private val title: String, private val info: String) :
    Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {

    init {
        // 16 dp in pixels; at density 2.0 this is 32 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = title; textSize = 17f })
            addView(TextView(context).apply { text = info; setPadding(0, padding, 0, 0) })
        }
        val scroll = ScrollView(context).apply {
            addView(content)
            setOnClickListener { dismiss() }
        }
        // The content covers most of the scroll view, so it needs its own listener for a tap on
        // the text to close the dialog.
        content.setOnClickListener { dismiss() }
        setContentView(scroll, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
