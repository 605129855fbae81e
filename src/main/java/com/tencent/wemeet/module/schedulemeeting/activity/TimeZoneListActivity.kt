/*
 * Shows a list of time zones for the user to pick from, opened through startFromSelectIndex with a
 * Variant list and a starting index packed into the Intent. On creation it inflates the view
 * binding, reads both extras, hands the list to the time zone view and scrolls it to that index.
 * It then sets up a header whose left text button closes the screen.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmActivityTimezoneListBinding
import com.tencent.wemeet.module.schedulemeeting.view.TimeZoneRecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.DimenUtil

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which is the one
 * the system calls; the default layout id is then the one used.
 */
class TimeZoneListActivity(
    @LayoutRes private val layoutId: Int = R.layout.wm_activity_timezone_list
) : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0

        const val EXTRA_TIMEZONE_LIST = "timezone_list"
        const val EXTRA_CURRENT_INDEX = "custom_content"

        fun startFromSelectIndex(context: Context, index: Int, data: Variant) {
            Intent(context, TimeZoneListActivity::class.java).apply {
                putExtra(EXTRA_CURRENT_INDEX, index)
                putExtra(EXTRA_TIMEZONE_LIST, data)
                // NEW_TASK lets a non-activity Context start this screen. CLEAR_TOP reuses an
                // instance already in the task by clearing the activities above it, instead of
                // stacking a second one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or  Intent.FLAG_ACTIVITY_CLEAR_TOP
            }.apply {
                context.startActivity(this)
            }
        }
    }

    /**
     * Assigned only in initViewBinding; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WmActivityTimezoneListBinding

    override var useViewBindingInflate: Boolean = true

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmActivityTimezoneListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
        // With no index extra this is DEFAULT_INDEX, the first row.
        val currentIndex = intent.getIntExtra(EXTRA_CURRENT_INDEX, DEFAULT_INDEX)
        val rLTimeZone = findViewById<TimeZoneRecyclerView>(R.id.rlTimeZone)
        // If the list extra is missing or is not a list, updateList is skipped, but the scroll
        // below still runs with the index.
        intent.getParcelableExtra<Variant?>(EXTRA_TIMEZONE_LIST)?.apply {
            asList()?.let {
                rLTimeZone.updateList(it)
            }
        }
        rLTimeZone.scrollToTop(currentIndex)

        initHeaderView()
    }

    private fun initHeaderView() {
        binding.detailInfoHeaderView.apply {
            // Header title and cancel text share one size, and the cancel text is shifted by the
            // common space value.
            val txtSize = DimenUtil.dp2px(com.tencent.wemeet.module.base.R.dimen.wm_schedule_common_text_size)
            val space = DimenUtil.dp2px(com.tencent.wemeet.module.base.R.dimen.wm_schedule_common_space)
            setMiddleText(com.tencent.wemeet.module.base.R.string.wm_time_zone_select)
            setMiddleTextSize(txtSize.toFloat())
            setLeftOnlyText(context.getString(com.tencent.wemeet.module.base.R.string.wm_cancel))
            setLeftOnlyTextSize(txtSize.toFloat())
            setLeftOnlyTextXOffset(space)
            setLeftClickListener {
                finish()
            }
        }
    }
}
