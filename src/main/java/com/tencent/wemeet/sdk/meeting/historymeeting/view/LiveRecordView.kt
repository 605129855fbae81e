/*
 * Shows a list of live recordings with a header title and an empty-state panel, all driven by a
 * view model. When the view model attaches, the hosting activity's intent extras are copied into a
 * Variant and handed to it, and the same view model is then passed to the inner list view. After
 * that, the view model pushes data back through the annotated property methods. These set the
 * header text, replace the list contents and show or hide the empty panel.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.databinding.WmLiveRecordViewBinding
import com.tencent.wemeet.sdk.util.DimenUtil

@SuppressLint("ViewConstructor")
@WemeetModule(
    name = "app"
)
/**
 * The context parameter is nullable but is force-unwrapped, so passing null throws before any
 * layout is built.
 */
class LiveRecordView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context!!, attrs, defStyleAttr
), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 116

    /**
     * Inflated with this view as parent while the object is constructed, so every child view
     * exists before any callback below runs.
     */
    val binding = WmLiveRecordViewBinding.inflate(LayoutInflater.from(this.context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            headView.apply {
                setMiddleTextSize(DimenUtil.dp2px(R.dimen.wm_textSize16dp).toFloat())
                setDefaultAction(activity)
            }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // The extras are copied so the view model gets its own Variant; when the activity has no
        // extras, nothing is sent to it.
        val data = activity.intent.extras?.toVariant()?.copy()
        data?.let {
            viewModel.handle(601357, data)
        }

        binding.liveRecordListView.setViewModel(viewModel)
    }

    @VMProperty(
        name = 169283
    )
    fun onSubTitleUpdate(newValue: Variant.Map) {
        val title =
            newValue["LiveRecordListMobileUiDataFields_kStringTitle"].asString()
        binding.headView.setMiddleText(title)
    }

    @VMProperty(
        name = 635507
    )
    fun onLiveRecordUpdate(newValue: Variant.List) {
        val records = mutableListOf<Variant.Map>()
        val iterator = newValue.iterator()
        while (iterator.hasNext()) {
            // Each element is copied before it is converted, so the list view receives maps
            // separate from the incoming list.
            records.add(iterator.next().copy().asMap())
        }
        binding.liveRecordListView.notifyUserListSetChanged(records)
    }

    @VMProperty(
        name = 1009785
    )
    fun onLiveRecordEmpty(newValue: Variant.Map) {
        val visible = newValue["LiveRecordListMobileEmptyDataFields_kBooleanIsVisible"].asBoolean()
        val text = newValue["LiveRecordListMobileEmptyDataFields_kStringText"].asString()
        // The empty panel is removed from layout when hidden, while its text is updated in both
        // cases.
        binding.layoutEmptyView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvLiveRecordEmpty.text = text
    }
}
