/*
 * Shows the language selection screen by inflating its generated view binding and setting it as
 * content, then giving the header a title and a left cancel text that finishes the activity. The
 * binding field is assigned in initViewBinding and read in initHeaderView, so initViewBinding must
 * run before initView.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsActivityLanguageSelectListBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.DimenUtil

class LanguageSelectListActivity(
    private val layoutId: Int = R.layout.wm_settings_activity_language_select_list
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override var useViewBindingInflate = true
    /**
     * Lateinit, so reading it before initViewBinding assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WmSettingsActivityLanguageSelectListBinding

    override fun initView() {
        initHeaderView()
    }

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmSettingsActivityLanguageSelectListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initHeaderView() {
        binding.detailInfoHeaderView.run {
            // One size is applied to both the title and the cancel text so they match.
            val textSize =
                DimenUtil.dp2px(com.tencent.wemeet.module.base.R.dimen.wm_schedule_common_text_size).toFloat()
            val dividerWidth =
                DimenUtil.dp2px(com.tencent.wemeet.module.base.R.dimen.wm_schedule_common_space)
            setMiddleText(
                getString(R.string.wm_language_select_list_activity_select_language)
            )
            setMiddleTextSize(textSize)
            setLeftOnlyText(
                context.getString(
                    com.tencent.wemeet.module.base.R.string.wm_cancel
                )
            )
            setLeftOnlyTextSize(textSize)
            // The spacing dimension is reused as the horizontal offset of the cancel text.
            setLeftOnlyTextXOffset(dividerWidth)
            // Cancel only closes the screen and takes no other action.
            setLeftClickListener {
                finish()
            }
        }
    }
}
