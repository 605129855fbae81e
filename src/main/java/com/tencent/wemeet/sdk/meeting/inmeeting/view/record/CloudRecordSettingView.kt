/*
 * A cloud-recording settings screen bound to view model type 203, showing an audio switch, a
 * transcript switch and a radio group of view options. Properties 101902 to 101904 push labels,
 * checked and enabled flags, and the option list. The bound checked values are remembered, so on
 * back press or the header back button applyStateChange sends action 0 or 1 only for a switch
 * whose state differs from its bound value. It then sends the selected option's value as action 3.
 * mCloudRecordIndex holds the selection, set during binding and updated by radio taps, and mFrom
 * from the intent extras goes with each switch action.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.record

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.databinding.WmCloudRecordSettingViewBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.WMRadioButton

@WemeetModule(name = "app")
class CloudRecordSettingView @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    val binding: WmCloudRecordSettingViewBinding =
        WmCloudRecordSettingViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Last checked values pushed by the view model, which applyStateChange compares against the
     * switches to detect user changes.
     */
    var mTranscriptSwitchChecked = false
    var mAudioSwitchChecked = false

    /**
     * Copy of the whole 101904 map. It stays null until that property binds, and while null no
     * look angle is sent.
     */
    var mCloudSettingList: Variant.Map? = null
    var mCloudRecordIndex = 0
    var mIsHidden: Boolean = true
    var mFrom: String = ""

    override val viewModelType: Int
        get() = 203

    /**
     * Example: the bound audio value was true and the user turned it off, so handle(0,
     * checked=false, from) is sent, while an untouched transcript switch sends nothing. The look
     * angle is sent whenever the list and index are valid, even if the selection never changed.
     */
    private fun applyStateChange(){
            val audioChecked = binding.cloudRecordAudioSwitch.isChecked
            val transcriptChecked = binding.cloudRecordTranscriptSwitch.isChecked
            if (audioChecked != mAudioSwitchChecked) {
                viewModel.handle(0, Variant.ofMap("checked" to audioChecked, "from" to mFrom))
            }
            if (transcriptChecked != mTranscriptSwitchChecked) {
                viewModel.handle(1, Variant.ofMap("checked" to transcriptChecked, "from" to mFrom))
            }
            mCloudSettingList?.let { seetingList ->
                val list = seetingList.get("title_to_ability").asList()
                // mCloudRecordIndex starts at the bound item and is 0 for an empty list. An empty
                // list therefore already fails here, and no look angle is sent.
                if (mCloudRecordIndex >= list.sizeDeprecated()) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name,
                        "cloud record select index error, selectIndex: $mCloudRecordIndex, listSize: ${list.sizeDeprecated()}",
                        null, "unknown_file", "unknown_method", 0)
                    return@let
                }
                // Reads from the list held in mCloudSettingList, taken from the most recent 101904
                // binding.
                val data = list[mCloudRecordIndex].asMap()
                viewModel.handle(3, Variant.ofMap("look_angle" to data.getInt("value")))
            }
    }

    fun onBackPressed() {
        applyStateChange()
    }

    @VMProperty(name = 101901)
    fun onBindTitle(title: String) {
        binding.headerView.setMiddleText(title)
    }

    @VMProperty(name = 101902)
    fun onBindAudioSwitch(data: Variant.Map) {
        val text = data.getString("name")
        val checked = data.getBoolean("checked")
        val enable = data.getBoolean("enable")
        binding.cloudRecordAudioTxt.text = text
        binding.cloudRecordAudioSwitch.isChecked = checked
        binding.cloudRecordAudioSwitch.isEnabled = enable
        mAudioSwitchChecked = checked
    }

    @VMProperty(name = 101904)
    fun onBindHostLockSwitch(data: Variant.Map) {
        // The copy is kept on both the hidden and the visible path.
        mCloudSettingList = data.copy()
        mIsHidden = data.getBoolean("hidden")
        if (mIsHidden) {
            val hiddenList = data.get("title_to_ability").asList()
            // Hidden path: picks the last item whose value equals the map's value, or 0 if none
            // match. The radio group and title are hidden, so the index cannot change, yet
            // applyStateChange still sends that item's value.
            mCloudRecordIndex = hiddenList.indices.lastOrNull {
                hiddenList[it].asMap().getInt("value") == data.getInt("value")
            } ?: 0
            binding.cloudRecordViewButton.visibility = GONE
            binding.cloudRecordViewTitle.visibility = GONE
            return
        }
        val selectData = data.getInt("value")
        val list = data.get("title_to_ability").asList()
        val titles = ArrayList<String>()
        // The loop also keeps the last match and leaves 0 when nothing matches. For example,
        // values [10, 20, 30] with value 20 give index 1, so the second title is shown checked.
        var selectIndex = 0
        for (index in list.indices) {
            val item = list.get(index).asMap()
            titles.add(item.getString("title"))
            if (selectData == item.getInt("value")) {
                selectIndex = index
            }
        }
        mCloudRecordIndex = selectIndex
        // selectIndex is either 0 or a list index, so this branch is reached only when the list is
        // empty (0 >= 0).
        if (selectIndex < 0 || selectIndex >= titles.size) {
            LoggerHolder.log(3, LogTag.DEFAULT.name,
                "params error, index : $selectIndex , list size : ${titles.size}",
                null, "unknown_file", "unknown_method", 0)
            binding.cloudRecordViewButton.visibility = GONE
            binding.cloudRecordViewTitle.visibility = GONE
        } else {
            val name = data.getString("name")
            binding.cloudRecordViewButton.setRadioItemList(titles, selectIndex)
            binding.cloudRecordViewTitle.text = name
            mIsHidden = data.getBoolean("hidden")
            binding.cloudRecordViewButton.visibility = VISIBLE
            binding.cloudRecordViewTitle.visibility = VISIBLE
        }
    }

    @VMProperty(name = 101903)
    fun onBindTranscriptSwitch(data: Variant.Map) {
        val text = data.getString("name")
        val checked = data.getBoolean("checked")
        val enable = data.getBoolean("enable")
        binding.cloudRecordTranscriptTxt.text = text
        binding.cloudRecordTranscriptSwitch.isChecked = checked
        binding.cloudRecordTranscriptSwitch.isEnabled = enable
        mTranscriptSwitchChecked = checked
    }

    /**
     * The header is configured after inflation. Its back click sends pending changes before
     * finishing the hosting activity.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.headerView.apply {
            setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            setLeftClickListener {
                applyStateChange()
                activity.finish()
            }
        }
        // When the intent has no extras, mFrom stays an empty string.
        activity.intent?.extras?.toVariant()?.let {
            mFrom = it.getString("from")
        }

        binding.cloudRecordViewButton.setRadioItemCheckedChangedListener(object :
            WMRadioButton.OnRadioItemCheckedChangedListener {
            override fun onSelectionChanged(index: Int, title: String) {
                // A radio tap only records the index. Nothing reaches the view model until
                // applyStateChange runs.
                mCloudRecordIndex = index
            }
        })
    }
}
