package com.tencent.wemeet.module.redpacket.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The scroll container of an opened red packet's details.
 */
class ReboundScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr)
