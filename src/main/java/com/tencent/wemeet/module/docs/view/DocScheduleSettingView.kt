/*
 * Renders the docs rows of a meeting-scheduling screen and links them to a view model. The view
 * model pushes titles, counts, visibility, enablement and upload permission through the VMProperty
 * methods, and row taps and switch changes go back through viewModel.handle. When a docs list URL
 * arrives in onBindDocsListUrl, that page is opened for a result, and the upload permission it
 * returns is written back to the switch in onActivityResult. fromModify is read once from the
 * launching intent during inflation. It decides whether the opened page gets the view model's
 * permission or the switch's current state.
 */
package com.tencent.wemeet.module.docs.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout

import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity
import com.tencent.wemeet.module.docs.databinding.WmDocScheduleMeetingViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.ActivityResultObserver
import com.tencent.wemeet.sdk.util.SimpleActivityResultObservable
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

@WemeetModule(name = "docs")
class DocScheduleSettingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), MVVMStatefulView, ActivityResultObserver {
    /**
     * Set in onFinishInflate. Every binding callback below needs inflation to be done first, or
     * the lateinit access throws.
     */
    private lateinit var binding: WmDocScheduleMeetingViewBinding
    /**
     * True when the launching intent's schedule_modify extra is set; decides where the opened docs
     * page takes its upload permission from.
     */
    private var fromModify: Boolean = false

    override val viewModelMetadata get() = ViewModelMetadata.of(2)

    private fun getDocsVariantList(docsIdList: ArrayList<String?>?): Variant.List? {
        if (docsIdList == null) {
            return null
        }
        val docsIdVariantList = Variant.newList()
        docsIdList.forEach { docsId ->
            if (docsId != null) {
                docsIdVariantList.add(docsId)
            }
        }
        return docsIdVariantList
    }

    /**
     * Ties the upload switch to doc availability: enabling turns the switch on and disabling turns
     * it off, overwriting whatever the user had chosen.
     */
    private fun setDocSwitchEnable(docEnabled: Boolean) {
        binding.ctDoc.isEnabled = docEnabled
        binding.ctAllowUpdateDoc.switch.isEnabled = docEnabled
        binding.ctAllowUpdateDoc.isSwitchOn = docEnabled
    }

    private fun updateDocsInfoFromIntent(intent: Intent?) {
        // A missing intent and a missing extra both leave the switch off.
        binding.ctAllowUpdateDoc.isSwitchOn = if (intent != null) intent.getBooleanExtra(
                "upload_permission", false
            ) else false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 10003: result of the docs list page opened in onBindDocsListUrl
        if (data != null && requestCode == 10003) {
            updateDocsInfoFromIntent(data)
        }
    }

    /**
     * The host activity must implement SimpleActivityResultObservable, or the cast throws.
     * Observing only while attached keeps results from reaching a detached view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (activity as SimpleActivityResultObservable).addObserver(this)
    }

    @VMProperty(name = 1100)
    fun onBindCount(countStr: String) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, countStr, null, "unknown_file", "unknown_method", 0)
        // An empty count keeps the existing description, such as the tips text set by
        // onBindUiData.
        if (!TextUtils.isEmpty(countStr)) {
            binding.ctDoc.apply {
                descText = countStr
                descColor = this@DocScheduleSettingView.getColor(R.color.wm_title_light)
            }
        }

    }

    @VMProperty(name = 1101)
    fun onBindDocList(data: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
    }

    @VMProperty(name = 1102)
    fun onBindDocsListUrl(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        val docsListUrl = data.getString("docs_list_url")
        val subject = data.getString("subject")
        // Without a URL nothing is opened. When modifying, the permission passed on comes from the
        // view model; otherwise it comes from the switch. For example, with fromModify false and
        // the switch on, the page receives true.
        if (!TextUtils.isEmpty(docsListUrl)) {
            activity.startActivityForResult(Intent(activity, DocsListWebViewActivity::class.java)
                .apply {
                    putExtra("docs_list_url", docsListUrl)
                    putExtra("subject", subject)
                    putExtra(
                        "upload_permission",
                        if (fromModify) data.getBoolean("upload_permission") else binding.ctAllowUpdateDoc.isSwitchOn
                    )
                    putExtra("upload_button_show", true)
                    putExtra("meeting_id", data.getInt("meeting_id"))
                }, 10003
            )
        }
    }

    @VMProperty(name = 1104)
    fun onBindUiData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.ctDoc.tableTitleText = data.getString("text_docs_title")
        binding.ctDoc.descText = data.getString("text_docs_tips")
        binding.ctAllowUpdateDoc.tableTitleText = data.getString("text_allow_member_upload_docs")
        // One flag shows or hides both rows together.
        val visibility = data.getBoolean("meeting_docs_visibility")
        binding.ctDoc.setVisible(visibility)
        binding.ctAllowUpdateDoc.setVisible(visibility)
    }

    @VMProperty(name = 1103)
    fun onBindUploadPermissionPush(checked: Boolean) {
        binding.ctAllowUpdateDoc.isSwitchOn = checked
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (activity as SimpleActivityResultObservable).removeObserver(this)
    }

    @VMProperty(name = 1106)
    fun onEnableDoc(enable: Boolean) {
        setDocSwitchEnable(enable)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmDocScheduleMeetingViewBinding.bind(this)
        if (activity.intent != null) {
            fromModify = activity.intent.getBooleanExtra("schedule_modify", false)
        }
        // When modifying, the row description and switch are seeded from the launching intent before
        // view model data arrives.
        if (activity.intent != null && fromModify) {
            // Only a non-empty docs_count replaces the description.
            activity.intent.getStringExtra("docs_count")?.takeIf { it.isNotEmpty() }?.let { binding.ctDoc.descText = it }
            binding.ctAllowUpdateDoc.isSwitchOn = activity.intent.getBooleanExtra("upload_permission", false)
        }
        // Row taps send action 1000 to the view model, carrying the switch's current state.
        binding.ctDoc.setOnThrottleClickListener {
            viewModel.handle(
                1000,
                Variant.ofMap("upload_permission" to binding.ctAllowUpdateDoc.isSwitchOn)
            )
        }
        // Each switch flip is forwarded as action 1001 with the new state.
        binding.ctAllowUpdateDoc.checkedChangeListener =
            object : WMSwitch.OnCheckedChangedListener {
                override fun onCheckChanged(isOn: Boolean) {
                    viewModel.handle(
                        1001, Variant.ofBoolean(isOn)
                    )
                }
            }
    }

    @VMProperty(name = 1105)
    fun onUpdateInternalMeetingSwitch(data: Variant.Map) {
        // Same effect as onEnableDoc, but the flag arrives inside a map under is_enable_doc.
        setDocSwitchEnable(data.getBoolean("is_enable_doc"))
    }
}
