/*
 * Binds a nickname edit form to a stateful view model. The UI map fills the title, tip, current
 * nickname, hint and save-button label, and the save click sends the edited nickname as action 1.
 * Input is capped by a length filter sized from an integer resource, and a text watcher keeps save
 * enabled only for non-empty text. The activity's launch extras go to the model on attach as
 * action 0, and model state 1 finishes the activity.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.edittext.EnableTextWatcher
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.databinding.WmProfileNicknameViewBinding
import com.tencent.wemeet.sdk.view.BaseInputFilter
import com.tencent.wemeet.sdk.view.MaxCharLengthInputFilter

@WemeetModule(name = "app")
class ProfileNickNameView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener, MVVMView<StatefulViewModel> {
    /**
     * Inflating into this view during construction means the fields exist before onFinishInflate
     * calls initListener.
     */
    val binding: WmProfileNicknameViewBinding =
        WmProfileNicknameViewBinding.inflate(LayoutInflater.from(context), this)

    companion object {

        const val FINISH_CURRENT_VIEW = 1
    }

    private fun initListener() {
        binding.etAccountName.also {
            it.addTextChangedListener(mTextWatcher)
            // The cap comes from the wm_profile_nickname_max_length integer resource. Because the
            // filter sits on the EditText itself, text set by onBindEtName passes through it as
            // well as typed text.
            val maxLimitFilter: BaseInputFilter = MaxCharLengthInputFilter(it.resources.getInteger(R.integer.wm_profile_nickname_max_length))
            maxLimitFilter.addTo(it)
        }
        binding.btnSaveAccountName.setOnClickListener(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Listeners are attached here, after construction, so mTextWatcher, declared lower in the
        // class, is already initialized.
        initListener()

    }

    @VMProperty(name = 441900)
    fun onBindUIData(data: Variant.Map) {
        onBindTitle(data.getString("header_title"))
        onBindTip(data.getString("name_title"))
        // Calling setText here goes through the watcher and length filter attached in
        // initListener, just like typing.
        onBindEtName(data.getString("nick_name"))
        onBindEdHint(data.getString("nick_name_gray_tips"))

        // The save label is left unchanged when the map has no "button" entry.
        data.getMap("button")?.let { onBindSaveBtn(it) }


    }

    private fun onBindTitle(param: String) {
        binding.tvNameLabel.text = param
    }

    private fun onBindTip(param: String) {
        binding.tvNameTip.text = param
    }

    private fun onBindEtName(param: String) {
        binding.etAccountName.setText(param)
    }

    private fun onBindEdHint(param: String) {
        binding.etAccountName.hint = param
    }

    private fun onBindSaveBtn(param: Variant.Map) {
        binding.btnSaveAccountName.text = param.getString("title")
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    override fun onViewModelVisibilityChanged(visibility: Boolean) {
        super.onViewModelVisibilityChanged(visibility)
    }

    override fun onStatelessInit(data: Variant.Map) {
        super.onStatelessInit(data)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // When there are no launch extras, the method returns here and no action 0 is sent.
        val params = getActivity().intent.extras?.toVariant() ?: return
        // pass the launching intent's extras to the view model
        getViewModel().handle(0, params)
    }

    override fun getViewParams(): Variant {
        return super.getViewParams()
    }

    override val viewModelType: Int get() = 46

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // Only state 1 is acted on; any other value is ignored.
        when (value.getInt("state")) {
            FINISH_CURRENT_VIEW -> getActivity().finish()
        }
    }

    private val mTextWatcher = EnableTextWatcher(object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            updateViews()
        }
    })

    /**
     * An empty field disables save, and any single character such as "a" enables it;
     * whitespace-only text counts as non-empty.
     */
    fun updateViews() {
        binding.btnSaveAccountName.isEnabled = !binding.etAccountName.text.isNullOrEmpty()
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The nickname is sent as typed, without trimming; length has already been limited by
            // the input filter.
            R.id.btnSaveAccountName -> {
                // save the entered nickname
                getViewModel().handle(
                    1,
                    Variant.ofMap("nick_name" to binding.etAccountName.text.toString())
                )
            }
        }
    }


}
