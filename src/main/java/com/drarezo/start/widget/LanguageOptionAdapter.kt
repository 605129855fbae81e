/*
 * Adapts language names for an action sheet and places a fixed title row above them. Position 0 is
 * the title, and position n shows option n-1, so every index into the name and value lists is
 * shifted by one. Tapping an option passes its name and the value at the same index to
 * languageListener, then dismisses the sheet.
 */
package com.drarezo.start.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.events.LanguageHelper
import com.drarezo.im.R
import com.drarezo.util.SizeUtils
import com.drarezo.widget.dialog.McActionSheet

class LanguageOptionAdapter(context: Context) :
    McActionSheet.ListAdapter<String>(LanguageHelper.getLanguageNames(context)) {

    companion object {
        const val TITLE = 0
        const val ITEM = 1
    }

    /**
     * Receives the tapped holder, the language name and the entry at the same index of
     * LanguageHelper.getLanguageValues, so that list must line up with getLanguageNames.
     */
    var languageListener: ((McActionSheet.ItemHolder, String, value: String) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TITLE
        } else {
            ITEM
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the title at position 0
        return super.getItemCount() + 1
    }

    override fun onBindViewHolder(holder: McActionSheet.ItemHolder, position: Int) {
        // The title row is left as it was built, with no text binding and no click listener.
        if (position > 0) {
            holder.option?.text = getTitle(holder.itemView.context, getOption(position - 1))
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The position is read when the click happens rather than captured at bind
                    // time, then shifted past the title; for example, adapter position 3 maps to
                    // option 2 in both lists.
                    val pos = holder.adapterPosition - 1
                    languageListener?.invoke(holder,
                        getOption(pos),
                        LanguageHelper.getLanguageValues(holder.itemView.context)[pos])
                    mActionSheet?.dismiss()
                }

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): McActionSheet.ItemHolder {
        // Both row types are TextViews built in code. The title shows a fixed string resource at
        // 15dp, while item rows use 17dp text and are the only ones given the tv_option id.
        return if (viewType == TITLE) {
            val view = TextView(parent.context).apply {
                val padding = SizeUtils.dp2px(context, 10f)
                setPadding(0, padding, 0, padding)
                setTextColor(ContextCompat.getColor(context, R.color.M07))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                setText(com.branoro.connect.R.string.p_start_lang_choose)
                setBackgroundResource(com.branoro.wrap.R.drawable.mc_list_selector)
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            McActionSheet.ItemHolder(view)
        } else {
            val view = TextView(parent.context).apply {
                val padding = SizeUtils.dp2px(context, 10f)
                setPadding(0, padding, 0, padding)
                setTextColor(ContextCompat.getColor(context, com.branoro.wrap.R.color.M10))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                id = com.branoro.wrap.R.id.tv_option
                setBackgroundResource(com.branoro.wrap.R.drawable.mc_list_selector)
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            McActionSheet.ItemHolder(view)
        }
    }
}
