/*
 * A vertical RadioGroup whose children are rebuilt from a title list. The change listener maps the
 * checked child's position back to its title, and setRadioItemList mutes it while rebuilding.
 */
package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * A group of radio items built from a list of titles; reports the checked item's index and title.
 */
class WMRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    interface OnRadioItemCheckedChangedListener {
        fun onSelectionChanged(index: Int, title: String)
    }

    private var listener: OnRadioItemCheckedChangedListener? = null
    private var titles: List<String> = emptyList()
    /**
     * True during setRadioItemList, so checking the initial item does not reach the listener.
     */
    private var updating = false

    init {
        orientation = VERTICAL
        setOnCheckedChangeListener { _, checkedId ->
            val index = indexOfChild(findViewById(checkedId))
            if (!updating && index in titles.indices) {
                listener?.onSelectionChanged(index, titles[index])
            }
        }
    }

    /** Replaces the items with [items] and checks the one at [checkedIndex]. */
    fun setRadioItemList(items: List<String>, checkedIndex: Int) {
        updating = true
        removeAllViews()
        // Copied so later changes to the caller's list cannot shift the titles.
        titles = ArrayList(items)
        items.forEach { title ->
            addView(RadioButton(context).apply {
                id = generateViewId()
                text = title
            })
        }
        // An out-of-range index leaves nothing newly checked.
        if (checkedIndex in items.indices) {
            check(getChildAt(checkedIndex).id)
        }
        updating = false
    }

    fun setRadioItemCheckedChangedListener(l: OnRadioItemCheckedChangedListener?) {
        listener = l
    }
}
