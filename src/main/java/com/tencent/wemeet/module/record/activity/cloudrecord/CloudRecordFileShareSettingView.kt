/*
 * Shows the share-settings screen for a cloud recording and mirrors it to a view model: each
 * @VMProperty method takes a value pushed from the view model and updates views, and user actions
 * go back through getViewModel().handle with numeric event ids. onFinishInflate reads the "id" and
 * "from" extras from the hosting activity's intent. uiMapStaticData then fills in the static texts
 * and colors and sends those two values back, so it relies on onFinishInflate having run first.
 * Checkbox and password-field updates detach their listeners while the code writes to them, so a
 * pushed value is not reported back as a user edit.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.databinding.WmCloudRecordFileShareSettingViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Works as a ConstraintLayout that inflates its own binding, and also serves as the click listener
 * for the valid-period row and both password buttons.
 */
@WemeetModule(name = "record")
class CloudRecordFileShareSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView, View.OnClickListener {
    companion object {
        /**
         * Used as the "from" value sent with the id when the intent had no "from" extra or it was
         * empty.
         */
        const val FROM_TYPE = "share_board"
        /**
         * Passed to setOnThrottleClickListener for the valid-period row; no other code here reads
         * it.
         */
        const val DOUBLE_CLICK = 1000
    }

    /**
     * Inflated with this view as the parent, so the layout's children are added straight into this
     * ConstraintLayout during construction.
     */
    val binding: WmCloudRecordFileShareSettingViewBinding =
        WmCloudRecordFileShareSettingViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Assigned only in uiMapStaticData and read only there, after the assignment.
     */
    private lateinit var mUiData: Variant.Map
    /**
     * Both default to empty and keep that value when the activity has no intent or the extra is
     * missing.
     */
    private var mStringId = ""
    private var mFrom = ""

    /**
     * Lazy, so it is built on first use, when uiMapStaticData sets it as the header's right-button
     * listener.
     */
    private val onCompleteClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            // Focus leaves the password field before the view model gets the completion event.
            binding.etPassword.clearFocus()
            getViewModel().handle(734503)
        }
    }

    /**
     * Sends the whole current text, not the change, after every edit. It is detached while
     * onMapPasswordInputItem writes the field, so only edits from outside that method reach the
     * view model.
     */
    private val mEtPwdTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            getViewModel().handle(296652, Variant.CREATOR.newMap().apply {
                set("password", editable.toString())
            })
        }
    }


    /**
     * Swapping the transformation method can move the cursor, so the selection is saved first and
     * put back afterwards. For example, with "abcdef" and the cursor at 3, the cursor is still at
     * 3 after the switch.
     */
    private fun setPasswordVisible(visible: Boolean) {
        // keep the cursor/selection when switching the transformation method
        val selectionStart = binding.etPassword.selectionStart
        val selectionEnd = binding.etPassword.selectionEnd

        // The icon follows the mode: the clear-code icon while the text is shown plainly, the code
        // icon while it is masked.
        if (visible) {
            binding.etPassword.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            binding.btnShowPassword.setImageResource(R.drawable.wm_input_icon_clear_code_normal)
        } else {
            binding.etPassword.transformationMethod =
                PasswordTransformationMethod.getInstance()
            binding.btnShowPassword.setImageResource(R.drawable.wm_input_icon_code_normal)
        }
        binding.etPassword.setSelection(selectionStart, selectionEnd)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reads the extras here because uiMapStaticData later sends mStringId and mFrom to the
        // view model.
        val intentBundle = getActivity().intent
        if (null != intentBundle) {
            mStringId = intentBundle.getStringExtra("id") ?: ""
            mFrom = intentBundle.getStringExtra("from") ?: ""
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mStringId:$mStringId mFrom:$mFrom", null, "unknown_file", "unknown_method", 0)
        // Only this row uses the throttled listener; the two password buttons below use plain
        // click listeners. All three go to onClick.
        binding.clValidPeriodItem.setOnThrottleClickListener(
            this,
            DOUBLE_CLICK
        )
        // The clear and show buttons get a larger touch area through expandTouchArea.
        binding.btnClearPassword.expandTouchArea()
        binding.btnShowPassword.expandTouchArea()
        binding.btnClearPassword.setOnClickListener(this)
        binding.btnShowPassword.setOnClickListener(this)
        // Added once here. onMapPasswordInputItem removes it and adds it back around its own
        // setText.
        binding.etPassword.addTextChangedListener(mEtPwdTextWatcher)
    }

    @VMProperty(name = 978562)
    fun onAndroidWebNavigateActivityDestroy(isFinish: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "isFinish:$isFinish", null, "unknown_file", "unknown_method", 0)
        getActivity().finish()
    }

    @VMProperty(name = 183865)
    fun showPermissionHeaderVisible(visible: Boolean) {
        binding.clSharingPermissionSettings.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 1022643)
    fun showVisiblePasswordHeaderVisible(visible: Boolean) {
        binding.clPasswordHeader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 1034764)
    fun showAllUserItemState(isCheck: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isCheck:$isCheck", null, "unknown_file", "unknown_method", 0)
        binding.itemCheckedAllUser.visibility =
            if (isCheck) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 901859)
    fun showOnlyEnterpriseUserItemState(isCheck: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isCheck:$isCheck", null, "unknown_file", "unknown_method", 0)
        binding.itemCheckedEnterpriseUser.visibility =
            if (isCheck) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 838318)
    fun showOnlyJoinMeetingUserItemState(isCheck: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isCheck:$isCheck", null, "unknown_file", "unknown_method", 0)
        binding.itemCheckedJoinMeetingUser.visibility =
            if (isCheck) View.VISIBLE else View.GONE
    }


    @VMProperty(name = 986774)
    fun showAllUserItemVisible(visible: Boolean) {
        binding.rvCloudRecordShareSettingList.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.clSharingPermissionSettings.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.clAllUser.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 682633)
    fun showOnlyEnterpriseUserItemVisible(visible: Boolean) {
        binding.rvCloudRecordShareSettingList.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.clSharingPermissionSettings.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.clEnterpriseUser.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 685414)
    fun showOnlyJoinMeetingUserItemVisible(visible: Boolean) {
        binding.rvCloudRecordShareSettingList.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.clSharingPermissionSettings.visibility =
            if (visible) View.VISIBLE else View.GONE
        binding.clJoinMeetingUser.visibility = if (visible) View.VISIBLE else View.GONE
    }


    @VMProperty(name = 592390)
    fun uiMapStaticData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue $data", null, "unknown_file", "unknown_method", 0)
        // Works from a copy of the incoming map, and every key below is read from that copy.
        mUiData = data.copy()
        // The title and the right button text both take their size from the same dimension
        // resource, converted with dp2px.
        binding.headerView.setMiddleTextSize(
            DimenUtil.dp2px(
                R.dimen.wm_schedule_common_text_size
            ).toFloat()
        )
        binding.headerView.setMiddleText(mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringTitleText"))
        val titleColor = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringTitleTextColor")
        if (titleColor.isNotEmpty()) {
            binding.headerView.setMiddleTextColor(titleColor.toColorOrDefault())
        }
        // The back press goes to the view model rather than finishing the activity here.
        binding.headerView.setLeftClickListener {
            getViewModel().handle(176303)
        }
        binding.headerView.setRightText(mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringCompleteButtonText"))
        binding.headerView.setRightTextSize(
            DimenUtil.dp2px(
                R.dimen.wm_schedule_common_text_size
            ).toFloat()
        )
        binding.headerView.setRightTextImage(0)
        // Uses the link color state list when the resource resolves, so the text can change color
        // with the button's state. Otherwise it falls back to the single wm_b3 color.
        ContextCompat.getColorStateList(binding.headerView.context, R.color.wm_link_text_color_list)
            ?.let {
                binding.headerView.setRightTextColor(
                    it
                )
            } ?: run {
            binding.headerView.setRightTextColor(
                ContextCompat.getColor(
                    binding.headerView.context,
                    R.color.wm_b3
                )
            )
        }
        // The right button is the complete action, handled by the lazy listener above.
        binding.headerView.setRightClickListener(onCompleteClickListener)

        //分享视频
        binding.tvShareVideo.text = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringShareSwitchItemTitle")
        val shareVideoTitleColor = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringShareSwitchItemTitleColor")
        if (shareVideoTitleColor.isNotEmpty()) {
            binding.tvShareVideo.setTextColor(
                shareVideoTitleColor.toColorOrDefault()
            )
        }
        //sharing permission settings
        binding.tvPermissionsHeaderTitle.text =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPermissionsHeaderTitle")
        val permissionsHeaderTitleColor =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPermissionsHeaderTitleColor")
        if (permissionsHeaderTitleColor.isNotEmpty()) {
            binding.tvPermissionsHeaderTitle.setTextColor(
                permissionsHeaderTitleColor.toColorOrDefault()
            )
        }

        //headPassword
        binding.tvPasswordHeaderTitle.text = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPasswordHeaderTitle")
        val passwordHeaderTitleColor = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPasswordHeaderTitleColor")
        if (passwordHeaderTitleColor.isNotEmpty()) {
            binding.tvPasswordHeaderTitle.setTextColor(
                passwordHeaderTitleColor.toColorOrDefault()
            )
        }

        //password
        binding.tvPasswordTitle.text = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPasswordTitle")
        val passwordTitleColor = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPasswordTitleColor")
        if (passwordTitleColor.isNotEmpty()) {
            binding.tvPasswordTitle.setTextColor(
                passwordTitleColor.toColorOrDefault()
            )
        }
        //password input
        val inputPasswordTextColor = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPasswordInputTextColor")
        if (inputPasswordTextColor.isNotEmpty()) {
            binding.etPassword.setTextColor(
                inputPasswordTextColor.toColorOrDefault()
            )
        }

        //error password
        binding.tvPasswordErrorText.text =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPasswordErrorText")
        val passwordErrorTextColor = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPasswordErrorTextColor")
        if (passwordErrorTextColor.isNotEmpty()) {
            binding.tvPasswordErrorText.setTextColor(
                passwordErrorTextColor.toColorOrDefault()
            )
        }
        //valid period header title
        binding.tvValidPeriodItemHeaderTitle.text =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringValidPeriodItemHeaderTitle")
        val validPeriodItemHeaderTitleColor =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringValidPeriodItemHeaderTitleColor")
        if (validPeriodItemHeaderTitleColor.isNotEmpty()) {
            binding.tvValidPeriodItemHeaderTitle.setTextColor(
                validPeriodItemHeaderTitleColor.toColorOrDefault()
            )
        }
        //valid period item
        binding.tvPeriodItemTitle.text = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringValidPeriodItemTitle")
        val validPeriodItemTitleColor =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringValidPeriodItemTitleColor")
        if (validPeriodItemTitleColor.isNotEmpty()) {
            binding.tvPeriodItemTitle.setTextColor(
                validPeriodItemTitleColor.toColorOrDefault()
            )
        }
        // The subtitle and content only get colors here; their text comes from
        // onMapValidPeriodItem.
        val validPeriodItemSubtitleColor =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringValidPeriodItemSubtitleColor")
        if (validPeriodItemSubtitleColor.isNotEmpty()) {
            binding.tvPeriodItemSubtitle.setTextColor(
                validPeriodItemSubtitleColor.toColorOrDefault()
            )
        }
        val validPeriodItemContentColor =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringValidPeriodItemContentColor")
        if (validPeriodItemContentColor.isNotEmpty()) {
            binding.tvPeriodItemContent.setTextColor(
                validPeriodItemContentColor.toColorOrDefault()
            )
        }
        //允许下载
        binding.tvDownloadItemTitle.text = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringDownloadItemTitle")
        val downloadItemTitleColor =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringDownloadItemTitleColor")
        if (downloadItemTitleColor.isNotEmpty()) {
            binding.tvDownloadItemTitle.setTextColor(
                downloadItemTitleColor.toColorOrDefault()
            )
        }
        //permission item titles
        binding.itemTypeAllUser.text = mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPermissionsAllUserItemTitle")
        binding.itemTypeEnterpriseUser.text =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPermissionsOnlyEnterpriseUserItemTitle")
        binding.itemTypeJoinMeetingUser.text =
            mUiData.getString("CloudRecordShareSettingStaticDataFields_kStringPermissionsOnlyJoinMeetingUserItemTitle")
        // Launched with no "from" extra, the view model receives "from" = "share_board"; launched
        // with "from" = "x", it receives "x". The "id" value is passed either way, even when it is
        // empty.
        if (mFrom.isEmpty()) {
            getViewModel().handle(
                260116,
                Variant.CREATOR.ofMap("id" to mStringId, "from" to FROM_TYPE)
            )
        } else {
            getViewModel().handle(
                260116,
                Variant.CREATOR.ofMap("id" to mStringId, "from" to mFrom)
            )
        }
    }

    @VMProperty(name = 262293)
    fun showValidPeriodItemVisible(visible: Boolean) {
        binding.clValidPeriodItem.visibility = if (visible) View.VISIBLE else View.GONE
        binding.clValidPeriodItemHeader.visibility = if (visible) View.VISIBLE else View.GONE
    }


    @VMProperty(name = 1054033)
    fun showValidPeriodHeaderVisible(visible: Boolean) {
        binding.clValidPeriodItemHeader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 809901)
    fun showDownloadSwitchItemState(isChecked: Boolean) {
        // Clearing the listener first means setting isChecked from the view model does not send
        // 455456 back. The listener is put back after the value is set.
        binding.cbDownloadSwitch.setOnCheckedChangeListener(null)
        binding.cbDownloadSwitch.isChecked = isChecked
        binding.cbDownloadSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            getViewModel().handle(455456)
        }
    }

    @VMProperty(name = 1068784)
    fun showDownloadSwitchItemVisible(visible: Boolean) {
        // Toggles the whole download row container.
        binding.clDownLoad.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 603801)
    fun showPasswordInputItemVisible(visible: Boolean) {
        binding.llPasswordInputItem.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 106308)
    fun showPasswordSwitchItemVisible(visible: Boolean) {
        binding.clPasswordSwitchItem.visibility = if (visible) View.VISIBLE else View.GONE
        binding.clPasswordHeader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 708081)
    fun showPasswordSwitchItemState(isChecked: Boolean) {
        // Works like the download switch: the value is written while no listener is attached, then
        // a listener that only sends 640922 is attached.
        binding.cbPasswordSwitch.setOnCheckedChangeListener(null)
        binding.cbPasswordSwitch.isChecked = isChecked
        binding.cbPasswordSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            getViewModel().handle(640922)
        }
    }

    // 0: show as plain text, 1: show masked
    @VMProperty(name = 463714)
    fun showPasswordInputMaskButtonMode(inputMask: Int) {
        // Values other than 0 and 1 fall through and leave both the transformation method and the
        // icon unchanged.
        when (inputMask) {
            0 -> setPasswordVisible(true)
            1 -> setPasswordVisible(false)
        }
    }

    @VMProperty(name = 758230)
    fun showShareSwitchItemVisible(visible: Boolean) {
        // Hides only the checkbox; the tvShareVideo label keeps its own visibility.
        binding.cbShareSwitch.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 426396)
    fun showShareSwitchItemState(isChecked: Boolean) {
        binding.cbShareSwitch.setOnCheckedChangeListener(null)
        binding.cbShareSwitch.isChecked = isChecked
        // The listener ignores the new checked value and only sends the event id, so the view
        // model works out the new state itself.
        binding.cbShareSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            getViewModel().handle(872662)
        }
    }

    @VMProperty(name = 994183)
    fun showCompleteButtonEnable(visible: Boolean) {
        binding.headerView.setRightEnable(visible)
    }

    @VMProperty(name = 255302)
    fun onMapPasswordInputItem(data: Variant.Map) {
        binding.etPassword.removeTextChangedListener(mEtPwdTextWatcher)
        binding.etPassword.setText(data.getString("CloudRecordShareSettingPasswordInputItemFields_kStringInputPassword"))
        binding.etPassword.setSelection(data.getString("CloudRecordShareSettingPasswordInputItemFields_kStringInputPassword").length)
        binding.etPassword.addTextChangedListener(mEtPwdTextWatcher)
        binding.btnClearPassword.visibility =
            if (data.getBoolean("CloudRecordShareSettingPasswordInputItemFields_kBooleanInputClearButtonVisible")) View.VISIBLE else View.GONE
        binding.btnShowPassword.visibility =
            if (data.getBoolean("CloudRecordShareSettingPasswordInputItemFields_kBooleanInputMaskButtonVisible")) View.VISIBLE else View.GONE
        binding.clPasswordError.visibility =
            if (data.getBoolean("CloudRecordShareSettingPasswordInputItemFields_kBooleanInputErrorVisible")) View.VISIBLE else View.GONE
        // The error row stays hidden while the input field itself is gone, even if the map asks to
        // show it.
        if (binding.etPassword.visibility == View.GONE) {
            binding.clPasswordError.visibility = View.GONE
        }
        // The three permission rows get their click listeners here, on every call, and each call
        // replaces the previous listeners. Before the first call, these rows have no listeners
        // from this class.
        binding.clAllUser.setOnClickListener {
            getViewModel().handle(570379)
        }
        binding.clEnterpriseUser.setOnClickListener {
            getViewModel().handle(279868)
        }
        binding.clJoinMeetingUser.setOnClickListener {
            getViewModel().handle(504252)
        }
    }

    @VMProperty(name = 210723)
    fun onMapValidPeriodItem(data: Variant.Map) {
        binding.tvPeriodItemSubtitle.visibility =
            if (data.getString("CloudRecordShareSettingValidPeriodItemFields_kStringDataSubtitle").isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvPeriodItemContent.text = data.getString("CloudRecordShareSettingValidPeriodItemFields_kStringDataContent")
        binding.tvPeriodItemSubtitle.text = data.getString("CloudRecordShareSettingValidPeriodItemFields_kStringDataSubtitle")
    }


    /**
     * Dispatches by view id for the three views registered in onFinishInflate; any other id, or a
     * null view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clValidPeriodItem -> {
                getViewModel().handle(294471)
            }
            R.id.btnClearPassword -> {
                // Clearing the text fires the attached watcher first, so the view model receives
                // the empty password before event 307065.
                binding.etPassword.setText("")
                getViewModel().handle(307065)
            }
            R.id.btnShowPassword -> {
                // Only reports the tap. The mask mode changes when the view model pushes a value
                // to showPasswordInputMaskButtonMode.
                getViewModel().handle(776849)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * The getter creates a new ViewModelMetadata each time it is read, always with the argument 3.
     */
    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata(3)
}
