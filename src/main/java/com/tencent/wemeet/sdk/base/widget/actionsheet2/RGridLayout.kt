package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout

/** The grid of one sheet page (layout wm_layout_more_menu). */
class RGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridLayout(context, attrs)
