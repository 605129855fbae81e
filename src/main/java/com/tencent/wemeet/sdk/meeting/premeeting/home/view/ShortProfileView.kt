/*
 * Renders a short profile page from a UI-data map that the view model pushes under property
 * 442200. The map's header sets an edit-tips label and the visibility of an avatar arrow. Its list
 * is split by cell_type: a type 4 entry configures a standalone delete-account button, and every
 * other entry becomes a MenuView.MenuItem in shortProfileData, which is rebuilt on every bind and
 * handed to the menu list. Taps become view-model action codes: the avatar area sends 5, the
 * delete-account button sends 4, and menu items of cell type 2 and 3 send 1 and 2. On attach, the
 * intent extras are forwarded as action 0.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.databinding.WmShortProfileViewBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.MenuView

@WemeetModule(name = "app")
class ShortProfileView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener, MVVMView<StatefulViewModel> {

    /**
     * This two-argument inflate attaches the layout to this view as its parent.
     */
    val binding = WmShortProfileViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Backing list passed to the menu view; it is cleared and refilled on each list bind, so it
     * reflects only the latest list.
     */
    private val shortProfileData: MutableList<MenuView.MenuItem> = mutableListOf()

    /**
     * Converts one list entry into a menu item and appends it to shortProfileData.
     */
    private fun addItem(item: Variant.Map) {
        // cell type 0 is added as a separator entry, every other type as a regular item
        when (if (item.getInt("cell_type") == 0) 1 else 0) {
            0 -> {
                // The item keeps its cell_type so the list click handler can route taps by type. A
                // missing text becomes an empty string, and red_dot counts only when the key is
                // present and true.
                shortProfileData += MenuView.MenuItem(0).apply {
                    cellType = item.getInt("cell_type")
                    labelStr = item.getString("title")
                    content = if (item.has("text")) item.getString("text") else ""
                    contentColor = item.getString("text_color").toColorOrDefault()
                    hasRedDot = ((item.has("red_dot")) && (item.getBoolean("red_dot")))
                    isClickable = item.getBoolean("can_click")
                }
            }
            1 -> {
                // Separator entries take no fields from the map.
                shortProfileData += MenuView.MenuItem(1)
            }
            3 -> {
                shortProfileData += MenuView.MenuItem(3).apply {
                    cellType = item.getInt("cell_type")
                    labelStr = item.getString("title")
                    content = if (item.has("text")) item.getString("text") else ""
                    contentColor = item.getString("text_color").toColorOrDefault()
                    hasRedDot = ((item.has("red_dot")) && (item.getBoolean("red_dot")))
                    isClickable = item.getBoolean("can_click")
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clShortProfiliAvatar -> {
                // Tapping the avatar area sends action 5, whether or not the arrow is shown.
                viewModel.handle(5)
            }
            R.id.delaccount -> {
                // Tapping the delete-account button sends action 4.
                viewModel.handle(4)
            }
        }
    }

    private fun initClickListener() {
        binding.clShortProfiliAvatar.setOnClickListener(this)
        binding.delaccount.setOnClickListener(this)
    }

    private fun onBindShortProfileList(param: Variant.List) {
        // Clearing first keeps repeated binds from piling up entries.
        shortProfileData.clear()
        val temp = param.copy()
        // The button is hidden by default, so it appears only when the current list holds a
        // cell_type 4 entry. For example, a list of types 2, 4 and 0 shows the button and produces
        // two menu items: a regular one and a separator.
        binding.delaccount.visibility = View.GONE
        temp.forEach {
            when (it.asMap().getInt("cell_type")) {
                4 -> {
                    binding.delaccount.let { btn ->
                        btn.visibility = View.VISIBLE
                        btn.text = it.asMap().getString("title")
                        btn.setTextColor(it.asMap().getString("text_color").toColorOrDefault())
                        // The button's clickable state follows can_click, but its listener stays
                        // registered.
                        btn.isClickable = it.asMap().getBoolean("can_click")
                    }
                }
                else -> addItem(it.asMap())
            }
        }

        binding.rvShortProfileItems.let {
            it.setMenuItems(shortProfileData)
            // The listener is set again on every bind. Only cell types 2 and 3 trigger actions (1
            // and 2); taps on any other type are ignored.
            it.setItemOnClickListener { v, item ->
                when (item.cellType) {
                    2 -> {
                        viewModel.handle(1)
                    }
                    3 -> {
                        viewModel.handle(2)
                    }
                }
            }
        }
    }

    @VMProperty(name = 442200)
    fun onBindUIData(data: Variant.Map) {
        // Logs the avatar URL at level 7 under the default tag before binding; a missing
        // avatar_url is logged as empty.
        val sb = StringBuilder()
        val avatarUrl = if (data.has("avatar_url")) data.getString("avatar_url") else ""
        sb.append("onBindUIData ,").append("avatar_url = ").append(avatarUrl)
        val tag = LogTag.DEFAULT
        LoggerHolder.log(7, tag.name, sb.toString(), null, "unknown_file", "unknown_method", 0)

        // The header and list keys are read without has() checks, unlike avatar_url.
        val header = data.get("header").asMap()
        val editTips = header.getString("edit_info_tips")
        // An empty edit_info_tips hides the label rather than leaving a blank row.
        binding.shortProfileInfoEditTips.visibility = if (editTips.isNotEmpty()) View.VISIBLE else View.GONE
        binding.shortProfileInfoEditTips.text = editTips

        val canClickAvatar = header.getBoolean("avatar_page_enabled")
        // The arrow shows only when avatar_page_enabled is true.
        binding.ivShortAvatarArrow.visibility = if (canClickAvatar) View.VISIBLE else View.GONE

        onBindShortProfileList(data.get("list").asList())
    }

    override fun onStateChange(map: Variant.Map) {
        super.onStateChange(map)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initClickListener()
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        val param = activity.intent.extras?.toVariant()
        // When the activity has no extras, action 0 is not sent.
        param?.let { viewModel.handle(0, it) }
    }

    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    /**
     * Reports 45 to the MVVM framework as this view's view-model type.
     */
    override val viewModelType: Int get() = 45

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    override fun onStatelessInit(map: Variant.Map) {
        super.onStatelessInit(map)
    }

    override fun getViewParams(): Variant {
        return super.getViewParams()
    }
}
