/*
 * Shows a vertical list of setting rows fed by a view model and reports row taps back to it. The
 * view model pushes a list of maps into onBindSetting, which turns each map into a SettingItem and
 * hands the list to the adapter with an id-based diff. VH draws each item either as a switch row
 * or as a description row, and a description row can open a panel in the nearest
 * UserChatModeSettingView ancestor. One shared ClickableListener gates touches on every row, and
 * onHostHidden flips it and closes any open SettingChatModeView. mIsHideCodeChecked is written
 * while a list is bound and read by the switch click handler to undo local toggles.
 */
package com.tencent.wemeet.module.member.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.databinding.WmItemMeetingSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SettingChatModeView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UserChatModeSettingView
import com.tencent.wemeet.sdk.util.log.logInfo

@WemeetModule(name = "member")
class UserListHostSettingRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs), MVVMView<StatefulViewModel> {

    companion object {
        const val TAG = "UserListHostSettingRecyclerView"
    }

    override val viewModelType: Int = 9

    /**
     * Set once in init and reused for every update, so each push is diffed against the rows
     * already shown.
     */
    lateinit var mAdapter: BindableAdapter<SettingItem>

    /**
     * Holds the last "checked" value seen for the row with id 10, so the switch handler can put
     * that switch back until the view model pushes a new list.
     */
    var mIsHideCodeChecked: Boolean = false

    /**
     * Recorded when a description row is tapped, so onHostHidden can dismiss its panel; it stays
     * null until then.
     */
    var mSettingChatModeView: SettingChatModeView? = null

    /**
     * One instance is shared by every row's switch and container, so a single setEnabled call
     * gates all rows. It starts disabled, so rows swallow presses until onHostHidden(false)
     * arrives.
     */
    val mClickableListener = ClickableListener()

    /**
     * Compared against row ids in the container click handler: the row with this id always shows
     * panel 2 instead of its own itemType.
     */
    val mIsRecordSetting: Int = 11

    // Nearest ancestor that is a UserChatModeSettingView
    private val mUserChatModeView: UserChatModeSettingView by lazy {
        // Walks up the parents on first access. A cast fails if no View ancestor is a
        // UserChatModeSettingView, so this view must sit inside one before a description row is
        // tapped.
        var current: View = parent as View
        while (current !is UserChatModeSettingView)
            current = current.parent as View
        return@lazy current
    }

    init {
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Every row inflates the same layout, and each holder gets the shared touch listener.
        mAdapter = BindableAdapter({ itemView -> VH(itemView, mClickableListener) }, R.layout.wm_item_meeting_setting)
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
    }

    @VMProperty(240206)
    fun onBindSetting(newValue: Variant.List) {
        val list = ArrayList<SettingItem>()
        val listSize = newValue.sizeDeprecated()
        // The do-while runs its body at least once, so this guard keeps an empty list from reading
        // index 0.
        if (listSize > 0) {
            var index = 0
            do {
                val item = SettingItem()
                val settingItem = newValue[index].asMap()
                // 隐藏CODE
                if (settingItem.getInt("id") == 10)
                    // This runs before the branch, so the value is captured whichever kind of row
                    // id 10 turns out to be.
                    mIsHideCodeChecked = settingItem.getBoolean("checked")
                val hasType = settingItem.has("select_desc")
                if (!hasType) {
                    val title = settingItem.getString("title")
                    val id = settingItem.getInt("id")
                    val checked = settingItem.getBoolean("checked")
                    val eventType = settingItem.getInt("item_style")
                    val isEnable = if (settingItem.has("is_enable")) settingItem.getBoolean("is_enable") else true
                    val isLock = if (settingItem.has("is_lock")) settingItem.getBoolean("is_lock") else false

                    item.title = title
                    item.id = id
                    item.checked = checked
                    item.itemStyle = eventType
                    item.enable = isEnable
                    item.isLock = isLock
                    list.add(item)
                } else if (settingItem.has("item_type")) {
                    val title = settingItem.getString("title")
                    val id = settingItem.getInt("id")
                    val checked = if (settingItem.has("checked")) settingItem.getBoolean("checked") else false
                    val eventType = settingItem.getInt("item_style")
                    val desc = settingItem.getString("select_desc")
                    val itemType = settingItem.getInt("item_type")
                    val isEnable = if (settingItem.has("is_lock")) settingItem.getBoolean("is_lock") else false
                    item.title = title
                    item.checked = checked
                    item.itemStyle = eventType
                    item.selectDesc = desc
                    item.itemType = itemType
                    item.id = id
                    item.isLock = isEnable
                    // Set explicitly because SettingItem defaults isSwitchLine to true.
                    item.isSwitchLine = false
                    list.add(item)
                } else {
                    val title = settingItem.getString("title")
                    val id = settingItem.getInt("id")
                    val checked = if (settingItem.has("checked")) settingItem.getBoolean("checked") else false
                    val eventType = settingItem.getInt("item_style")
                    val desc = settingItem.getString("select_desc")
                    val isEnable = if (settingItem.has("is_enable")) settingItem.getBoolean("is_enable") else true
                    val isLock = if (settingItem.has("is_lock")) settingItem.getBoolean("is_lock") else false
                    item.title = title
                    item.checked = checked
                    item.itemStyle = eventType
                    item.selectDesc = desc
                    item.enable = isEnable
                    item.id = id
                    item.isLock = isLock
                    item.isSwitchLine = false
                    list.add(item)
                }
            } while (++index < listSize)
        }
        mAdapter.notifyDataSetChanged(list, object : BaseBindableAdapter.DiffCallback<SettingItem> {
            // Rows are matched by id, so moved rows keep their holders. Contents use data-class
            // equality over all nine fields, even though the log prints only five.
            override fun areItemsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean {
                logInfo("devuser : ${oldItem == newItem} \n old = : ${oldItem.toVariantMap()} \n new = : ${newItem.toVariantMap()}")
                return oldItem == newItem
            }
        })
    }

    @VMProperty(240202)
    fun onHostHidden(newValue: Boolean) {
        mClickableListener.setEnabled(!newValue)
        mSettingChatModeView?.dismiss()
    }

    /**
     * The defaults describe a plain switch row: it is enabled, unlocked and has no description.
     */
    data class SettingItem(var title: String = "", var checked: Boolean = false, var itemStyle: Int = 0, var id: Int = 0, var isSwitchLine: Boolean = true, var selectDesc: String = "", var itemType: Int = 0, var enable: Boolean = true, var isLock: Boolean = false) {
        /**
         * Only five fields go to the view model; selectDesc, enable, isLock and isSwitchLine are
         * not sent.
         */
        fun toVariantMap(): Variant.Map {
            return Variant.ofMap(
                    "title" to this.title,
                    "checked" to this.checked,
                    "id" to this.id,
                    "item_type" to this.itemType,
                    "item_style" to this.itemStyle
            )
        }
    }

    class ClickableListener : View.OnTouchListener {
        var mEnabled = false
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // While disabled, consuming ACTION_DOWN (returning true) keeps the view from starting
            // a press, so no click follows. While enabled it returns false and normal handling
            // proceeds.
            return !mEnabled && (event?.actionMasked == MotionEvent.ACTION_DOWN)
        }

        fun setEnabled(clickable: Boolean) {
            mEnabled = clickable
        }
    }

    /**
     * Click listeners are wired once per holder and read data at click time, so they act on
     * whichever item is currently bound.
     */
    inner class VH(itemView: View, touchListener: View.OnTouchListener) : BindableViewHolder<SettingItem>(itemView) {

        val binding = WmItemMeetingSettingBinding.bind(itemView)

        init {
            binding.sw.run {
                setOnClickListener {
                    getViewModel().handle(1204, data.toVariantMap())
                    if (data.id == 10) {
                        // The switch has already toggled itself when this runs. For example, if
                        // mIsHideCodeChecked is false and the tap turned the switch on, it is set
                        // back off, and the new state appears only after the next onBindSetting.
                        if (binding.sw.isChecked != mIsHideCodeChecked)
                            binding.sw.isChecked = !binding.sw.isChecked
                    }
                }
            }

            binding.container.run {
                setOnClickListener {
                    // Style 1 only reports the tap. Other styles also open a panel when the row
                    // has a description.
                    when (data.itemStyle) {
                        1 -> {
                            getViewModel().handle(1204, data.toVariantMap())
                        }
                        else -> {
                            if (data.selectDesc.isNotEmpty()) {
                                getViewModel().handle(1204, data.toVariantMap())
                                if (data.id != mIsRecordSetting) {
                                    // Locked items do not open the chat mode panel
                                    if (!data.isLock) mUserChatModeView.showNext(data.itemType)
                                } else {
                                    mUserChatModeView.showNext(2)
                                }
                                // Recorded even when a locked row opened nothing, so a later
                                // dismiss targets this row's container.
                                mSettingChatModeView = binding.settingChatModeDialogContainer
                            } else {
                                getViewModel().handle(1204, data.toVariantMap())
                            }
                        }
                    }
                }
            }

            // The touch listener sees events before click handling does, so disabling it blocks
            // both handlers.
            binding.sw.setOnTouchListener(touchListener)
            binding.container.setOnTouchListener(touchListener)
        }

        /**
         * Every visual property is set on both sides of each branch because holders are recycled.
         * The enable branch always resets state first, and the lock check then overrides it by
         * disabling the controls and hiding tvChatMode. It leaves container enabled, so a locked
         * row still reports its tap.
         */
        override fun onBind(pos: Int, item: SettingItem) {
            binding.run {
                title.text = item.title
                if (item.isSwitchLine) {
                    sw.isChecked = item.checked
                    sw.visibility = View.VISIBLE
                    tvChatMode.visibility = View.GONE
                    tvDesc.visibility = View.GONE
                    // Switch rows leave the container non-clickable so only the switch responds to
                    // taps.
                    container.isClickable = false
                } else {
                    sw.visibility = View.GONE
                    tvChatMode.visibility = View.VISIBLE
                    tvDesc.visibility = View.VISIBLE
                    tvDesc.text = item.selectDesc
                    container.isClickable = true
                }
                if (!item.enable) {
                    sw.isChecked = false
                    sw.isEnabled = false
                    tvDesc.isEnabled = false
                    container.isEnabled = false
                } else {
                    sw.isEnabled = true
                    tvDesc.isEnabled = true
                    container.isEnabled = true
                }
                if (item.isLock) {
                    sw.isEnabled = false
                    tvDesc.isEnabled = false
                    tvChatMode.visibility = View.GONE
                }
            }
        }
    }
}
