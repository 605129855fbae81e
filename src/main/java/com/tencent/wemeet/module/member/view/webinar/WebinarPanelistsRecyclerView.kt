/*
 * Shows the webinar panelist list as a recycler view bound to a view model of type 11. The
 * constructor installs a BindableAdapter that starts with an empty Variant list and builds a
 * MemberHolder for each wm_webinar_panelist_item row. After that, each update of view-model
 * property 449823 reaches onPanelistsChanged, which logs the list size and passes a copy of the
 * incoming list to the adapter refresh.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class WebinarPanelistsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebinarBaseRecyclerView(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    /**
     * Selects which view model the MVVM layer binds to this view.
     */
    override val viewModelType: Int = 11

    init {
        setAdapter(
            BindableAdapter(
                { view -> MemberHolder(view) },
                R.layout.wm_webinar_panelist_item,
                Variant.newList()
            )
        )
        setRecycledViewPoolMaxSize(0, 20)
    }

    @VMProperty(name = 449823)
    fun onPanelistsChanged(list: Variant.List) {
        val tag = LogTag.DEFAULT
        LoggerHolder.log(6, tag.name, "panelists size=${list.size}", null, "unknown_file", "unknown_method", 0)

        notifyDataSetChanged(list.copy())
    }
}
