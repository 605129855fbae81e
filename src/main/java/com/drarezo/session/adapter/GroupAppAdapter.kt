/*
 * Shows group apps in a RecyclerView on several screens, with the constructor's mode choosing the
 * layout and behaviour. refresh rebuilds the backing list, putting a blank placeholder entry first
 * for the header modes and last for the "more" modes. getItemViewType maps position 0 of header
 * modes to a header type and otherwise returns mode itself, so view creation and binding both
 * dispatch on mode. Each render method turns an entry's widgetId into a ModuleInfo through
 * GroupAppBean.getModule and wires throttled click streams, reporting add, remove and search
 * actions through EventBus. The adapter registers on EventBus when built and updates isEditMode
 * from EditModeEvent, which postEditEvent broadcasts.
 */
package com.drarezo.session.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityStack
import com.drarezo.log.MLog
import com.drarezo.session.activity.GroupAppActivity
import com.drarezo.session.bean.GroupAppBean
import com.branoro.fragment.McDialogFragment
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.commonui.widget.EllipsizeTextView
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter
import com.jakewharton.rxbinding2.view.RxView.clicks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * mode picks the view type and which placeholders refresh adds; sid is only passed on to
 * GroupAppActivity.start from the "more" entry.
 */
class GroupAppAdapter(var context: Context, var mode: Int, var sid: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    /**
     * Adapter positions map one-to-one onto this list, and that includes the placeholder entries
     * refresh adds, so index 0 in header modes is not a real app.
     */
    var data: ArrayList<GroupAppInfo> = ArrayList()

    /**
     * Only the secondary constructor and onEvent change this. Render methods read it at bind time,
     * so views already bound keep their old look until they are bound again.
     */
    var isEditMode: Boolean = false
        private set

    /**
     * Registering here lets onEvent receive EditModeEvent from the moment the adapter exists.
     */
    init {
        EventBus.getDefault().register(this)
    }

    constructor(context: Context, mode: Int, sid: String, isEdit: Boolean) : this(context, mode, sid) {
        isEditMode = isEdit
    }

    /**
     * Lets only the first click in each 500 ms window through, and posts a SearchClickEvent
     * instead of handling the search itself.
     */
    private fun clickSearch(view: View) {
        clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext {
                    EventBus.getDefault().post(SearchClickEvent())
                }.subscribe()
    }

    /**
     * In setting mode the count is capped at 10. For example, 12 apps plus the appended "more"
     * placeholder gives 13 entries, but only positions 0–9 are shown, and renderSettingApp draws
     * position 9 as the "more" entry because it equals itemCount - 1.
     */
    override fun getItemCount(): Int {
        if (mode == VIEW_TYPE_IN_SETTING && data.size > 10) {
            return 10
        }
        return data.size
    }

    /**
     * The return type is nullable, but the list is indexed directly, so an out-of-range position
     * throws instead of returning null.
     */
    fun getItem(position: Int): GroupAppInfo? {
        return data[position]
    }

    /**
     * These are the modes where refresh inserts a blank header placeholder at index 0.
     */
    private fun hasManageHeader(): Boolean {
        return mode == VIEW_TYPE_IN_ADDED
                || mode == VIEW_TYPE_IN_ADDED_EDITED
                || mode == VIEW_TYPE_IN_ALL
    }

    /**
     * These are the modes where refresh appends a blank placeholder that the chat and setting
     * renderers draw as "more".
     */
    private fun hasMoreButton(): Boolean {
        return mode == VIEW_TYPE_IN_CHAT
                || mode == VIEW_TYPE_IN_SETTING
    }

    /**
     * Returns -1 for both header types and for edited mode. Because getItemViewType turns position
     * 0 of edited mode into the added header, every position in edited mode yields -1.
     */
    fun getItemSpanSize(position: Int): Int {
        return when (getItemViewType(position)) {
            VIEW_TYPE_IN_ADDED_HEADER, VIEW_TYPE_IN_ALL_HEADER, VIEW_TYPE_IN_ADDED_EDITED -> -1
            else -> 1
        }
    }

    /**
     * Only edited mode reports drag support, and onItemMove then reorders the list.
     */
    fun supportDrag(): Boolean {
        return mode == VIEW_TYPE_IN_ADDED_EDITED
    }

    /**
     * Mode values double as view types. With mode 5, position 0 gives 6 (the all-apps header) and
     * position 3 gives 5. Search mode never gets a header.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((mode == VIEW_TYPE_IN_ADDED_EDITED
                        || mode == VIEW_TYPE_IN_ADDED) && position == 0) {
            VIEW_TYPE_IN_ADDED_HEADER
        } else if (mode == VIEW_TYPE_IN_ALL && position == 0) {
            VIEW_TYPE_IN_ALL_HEADER
        } else {
            mode
        }
    }

    /**
     * The list is rebuilt from scratch. In added mode a list of 3 gives 4 entries with the
     * placeholder at 0; in chat mode it gives 4 with the placeholder last. A null list leaves only
     * the placeholders.
     */
    fun refresh(list: List<GroupAppInfo>?) {
        data.clear()
        if (hasManageHeader()) {
            val groupAppInfo = GroupAppInfo()
            data.add(groupAppInfo)
        }
        list?.forEach {
            data.add(it)
        }
        if (hasMoreButton()) {
            val groupAppInfo = GroupAppInfo()
            data.add(groupAppInfo)
        }
        // A full rebind is needed because every entry may have shifted.
        notifyDataSetChanged()
    }

    override fun onItemDismiss(position: Int) {

    }

    /**
     * Moves touching position 0 are ignored, so the header placeholder stays first. For example,
     * moving 3 to 1 turns [H,a,b,c] into [H,c,a,b]. The method reports true even when it ignores a
     * move.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition > 0 && toPosition > 0) {
            val item = data.removeAt(fromPosition)
            data.add(toPosition, item)
            notifyItemMoved(fromPosition, toPosition)
        }
        return true
    }

    /**
     * Setting and added share one item layout, and all and search share another. Both header types
     * use the header layout, where renderHeader shows the matching section. Unknown types get a
     * DefaultHolder, which onBindViewHolder leaves unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_IN_CHAT -> ChatHolder(LayoutInflater.from(context).inflate(R.layout.view_group_app_chat_item, parent, false))
            VIEW_TYPE_IN_SETTING -> SettingHolder(LayoutInflater.from(context).inflate(R.layout.view_workplace_app_item, parent, false))
            VIEW_TYPE_IN_ADDED -> AddedHolder(LayoutInflater.from(context).inflate(R.layout.view_workplace_app_item, parent, false))
            VIEW_TYPE_IN_ADDED_HEADER -> HeaderHolder(LayoutInflater.from(context).inflate(R.layout.view_group_app_header, parent, false))
            VIEW_TYPE_IN_ADDED_EDITED -> EditedHolder(LayoutInflater.from(context).inflate(R.layout.view_group_app_edit_item, parent, false))
            VIEW_TYPE_IN_ALL -> AllHolder(LayoutInflater.from(context).inflate(R.layout.view_group_app_item, parent, false))
            VIEW_TYPE_IN_ALL_HEADER -> HeaderHolder(LayoutInflater.from(context).inflate(R.layout.view_group_app_header, parent, false))
            VIEW_TYPE_SEARCH -> SearchHolder(LayoutInflater.from(context).inflate(R.layout.view_group_app_item, parent, false))
            else -> DefaultHolder(LayoutInflater.from(context).inflate(R.layout.view_group_app_chat_item, parent, false))
        }
    }

    /**
     * Payloads are never inspected, so both branches do a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This local shadows the data field; the render methods reach the list through this.data.
        val data = getItem(position)
        val viewType = getItemViewType(position)
        when (viewType) {
            VIEW_TYPE_IN_CHAT -> renderChatApp(holder as ChatHolder, position, data)
            VIEW_TYPE_IN_SETTING -> renderSettingApp(holder as SettingHolder, position, data)
            VIEW_TYPE_IN_ADDED -> renderAdded(holder as AddedHolder, position, data)
            VIEW_TYPE_IN_ALL -> renderAll(holder as AllHolder, position, data)
            VIEW_TYPE_IN_ADDED_HEADER, VIEW_TYPE_IN_ALL_HEADER -> renderHeader(holder as HeaderHolder, position, viewType)
            VIEW_TYPE_IN_ADDED_EDITED -> renderEdited(holder as EditedHolder, position, data)
            VIEW_TYPE_SEARCH -> renderSearch(holder as SearchHolder, position, data)
        }
    }

    /**
     * 渲染网页应用
     */
    private fun renderAll(holder: AllHolder, position: Int, data: GroupAppInfo?) {
        // The same add view is styled below on every bind, whether or not the module lookup
        // succeeds.
        val addTv = holder.itemView.findViewById<TextView>(R.id.group_app_item_handle)
        // On success this fills in the title, subtitle and icon and wires the add button and the
        // row. On error it blanks the text, shows the default icon and logs the error.
        GroupAppBean.getModule(context, data?.widgetId).subscribe({ moduleInfo ->
            holder.itemView.findViewById<TextView>(R.id.group_app_item_title).text = moduleInfo.name
            holder.itemView.findViewById<TextView>(R.id.group_app_item_subtitle).text = moduleInfo.summary
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(R.id.group_app_item_icon), moduleInfo.icon)
            clicks(addTv)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        if (isEditMode) {
                            // indexOf finds the entry by equals, and the entry is taken out of
                            // this list before ItemAddEvent hands it, with isAdded set to true, to
                            // whoever keeps the added list.
                            val removingIndex = this.data.indexOf(data)
                            this.data.removeAt(removingIndex)
                            notifyItemRemoved(removingIndex)
                            data?.let {
                                it.isAdded = true
                                EventBus.getDefault().post(ItemAddEvent(it))
                            }
                        }
                    }.subscribe()
            // The row opens the module only once the lookup has succeeded.
            holder.itemView.setOnClickListener { v ->
                openModule(moduleInfo)
            }
        }, {
            holder.itemView.findViewById<TextView>(R.id.group_app_item_title).text = ""
            holder.itemView.findViewById<TextView>(R.id.group_app_item_subtitle).text = ""
            GlideUtil.loadFromResId(holder.itemView.findViewById(R.id.group_app_item_icon), R.drawable.wrap_default_module_icon)
            MLog.e(it)
        })
        holder.itemView.findViewById<TextView>(R.id.group_app_item_handle).text = context.getText(com.branoro.wrap.R.string.add)
        addTv.background = ContextCompat.getDrawable(context, R.drawable.p_session_group_app_add_selector)
        addTv.setTextColor(ContextCompat.getColor(context, R.color.p_session_group_app_add_text))
        // Edit mode shows the add button in place of the arrow, and leaving edit mode reverses
        // this.
        if (isEditMode) {
            addTv.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.group_app_item_arrow).visibility = View.GONE
        } else {
            addTv.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.group_app_item_arrow).visibility = View.VISIBLE
        }
    }

    /**
     * 渲染已添加的应用
     */
    private fun renderAdded(holder: AddedHolder, position: Int, data: GroupAppInfo?) {
        // On success the name and icon are shown, and a tap anywhere on the row opens the module,
        // throttled to 200 ms. On failure the name is blanked and the default icon is shown.
        GroupAppBean.getModule(context, data?.widgetId).subscribe({ module ->
            holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = module.name
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(R.id.icon_iv), module.icon)
            clicks(holder.itemView)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        openModule(module)
                    }.subscribe()
        }, {
            holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = ""
            GlideUtil.loadFromResId(holder.itemView.findViewById(R.id.icon_iv), R.drawable.wrap_default_module_icon)
            MLog.e(it)
        })
    }

    /**
     * One header layout holds both sections, and viewType decides which one is visible.
     */
    private fun renderHeader(holder: HeaderHolder, position: Int, viewType: Int) {
        when (viewType) {
            VIEW_TYPE_IN_ADDED_HEADER -> {
                holder.itemView.findViewById<LinearLayout>(R.id.added_header_layout).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.all_header_layout).visibility = View.GONE
                // More than one item means at least one real app follows the placeholder. An empty
                // refresh gives itemCount 1 and shows the empty-state text.
                if (itemCount > 1) {
                    holder.itemView.findViewById<TextView>(R.id.group_app_no_added_text).visibility = View.GONE
                    holder.itemView.findViewById<Button>(R.id.btn_add).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.group_app_no_added_text).visibility = View.VISIBLE
                    // The add button appears only when a member record exists and isGroupMember is
                    // not true, and never in edit mode.
                    if (GroupAppBean.member != null && GroupAppBean.member?.isGroupMember != true) {
                        holder.itemView.findViewById<Button>(R.id.btn_add).visibility = if (isEditMode) View.GONE else View.VISIBLE
                    } else {
                        holder.itemView.findViewById<Button>(R.id.btn_add).visibility = View.GONE
                    }
                }
                // 添加应用
                clicks(holder.itemView.findViewById(R.id.btn_add))
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .doOnNext {
                            // The click stream is wired even while the button is hidden, and it
                            // only asks listeners to enter edit mode.
                            EventBus.getDefault().post(EditModeClickEvent())
                        }.subscribe()
            }
            VIEW_TYPE_IN_ALL_HEADER -> {
                holder.itemView.findViewById<LinearLayout>(R.id.added_header_layout).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.all_header_layout).visibility = View.VISIBLE
                // Same placeholder rule as above: a count of 1 means the all-apps list is empty.
                if (itemCount > 1) {
                    holder.itemView.findViewById<TextView>(R.id.group_app_all_no_text).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.group_app_all_no_text).visibility = View.VISIBLE
                }
                // The search bar and the search icon both lead to the same throttled
                // SearchClickEvent.
                val searchLayout = holder.itemView.findViewById<RelativeLayout>(R.id.group_app_search_layout)
                clickSearch(searchLayout)

                val searchButton = holder.itemView.findViewById<ImageButton>(R.id.group_app_search)
                clickSearch(searchButton)

            }
        }
    }

    /**
     * Edited rows show only a name and an icon; their one action is the delete button.
     */
    private fun renderEdited(holder: EditedHolder, position: Int, data: GroupAppInfo?) {
        GroupAppBean.getModule(context, data?.widgetId).subscribe({ module ->
            holder.itemView.findViewById<TextView>(R.id.group_app_edit_name).text = module.name
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(R.id.group_app_edit_icon), module.icon)
        }, {
            GlideUtil.loadFromResId(holder.itemView.findViewById(R.id.group_app_edit_icon), R.drawable.wrap_default_module_icon)
            holder.itemView.findViewById<TextView>(R.id.group_app_edit_name).text = ""
            MLog.e(it)
        })
        // A no-op listener means a tap on the row does nothing in edit mode.
        holder.itemView.setOnClickListener { }
        clicks(holder.itemView.findViewById(R.id.group_app_edit_del))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .doOnNext {
                    // Deleting takes the entry out of this list, marks it not added and posts
                    // ItemRemoveEvent, so another list can show it again.
                    val removingIndex = this.data.indexOf(data)
                    this.data.removeAt(removingIndex)
                    notifyItemRemoved(removingIndex)
                    data?.let {
                        it.isAdded = false
                        EventBus.getDefault().post(ItemRemoveEvent(it))
                    }
                }
                .subscribe()
    }

    /**
     * A null entry skips binding entirely, leaving whatever the recycled view last showed.
     */
    private fun renderSearch(holder: SearchHolder, position: Int, data: GroupAppInfo?) {
        if (data == null) {
            return
        }
        val addTv = holder.itemView.findViewById<TextView>(R.id.group_app_item_handle)
        GroupAppBean.getModule(context, data.widgetId).subscribe({ moduleInfo ->
            holder.itemView.findViewById<TextView>(R.id.group_app_item_title).text = moduleInfo.name
            holder.itemView.findViewById<TextView>(R.id.group_app_item_subtitle).text = moduleInfo.summary
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(R.id.group_app_item_icon), moduleInfo.icon)
            clicks(addTv)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        // Adding from search only posts SearchAddEvent, and only for entries not
                        // yet added. This list is not changed here.
                        if (isEditMode && !data.isAdded) {
                            EventBus.getDefault().post(SearchAddEvent(data))
                        }
                    }.subscribe()
            holder.itemView.setOnClickListener { v ->
                openModule(moduleInfo)
            }
        }, {
            holder.itemView.findViewById<TextView>(R.id.group_app_item_title).text = ""
            holder.itemView.findViewById<TextView>(R.id.group_app_item_subtitle).text = ""
            GlideUtil.loadFromResId(holder.itemView.findViewById(R.id.group_app_item_icon), R.drawable.wrap_default_module_icon)
            MLog.e(it)
        })
        // This no-op and the success-branch listener both replace the row listener, so whichever
        // is set last stays, and that depends on when getModule delivers its result.
        holder.itemView.setOnClickListener { _ -> }
        if (isEditMode) {
            // The label tells already-added results apart from ones that can still be added, while
            // the button styling is the same for both.
            if (!data.isAdded) {
                addTv.text = context.getText(com.branoro.wrap.R.string.add)
            } else {
                addTv.text = context.getText(R.string.p_session_group_app_has_added)
            }
            addTv.background = ContextCompat.getDrawable(context, R.drawable.p_session_group_app_add_selector)
            addTv.setTextColor(ContextCompat.getColor(context, R.color.p_session_group_app_add_text))
            addTv.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.group_app_item_arrow).visibility = View.GONE
        } else {
            addTv.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.group_app_item_arrow).visibility = View.VISIBLE
        }
    }

    private fun renderChatApp(holder: ChatHolder, position: Int, data: GroupAppInfo?) {
        // In chat mode the last position is the appended placeholder. It is drawn as "more" and
        // opens GroupAppActivity for sid.
        if (hasMoreButton() && position == itemCount - 1) {//最后一个按钮
            holder.itemView.findViewById<TextView>(R.id.group_app_text).text = context.getString(com.branoro.wrap.R.string.more)
            holder.itemView.findViewById<ImageView>(R.id.group_app_icon).setImageResource(R.drawable.group_app_chat_more)
            clicks(holder.itemView)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        GroupAppActivity.start(context, sid, false)
                    }.subscribe()
        } else {
            // The text and icon are cleared before the lookup so a recycled view does not show the
            // previous app while it resolves or if it fails.
            holder.itemView.findViewById<TextView>(R.id.group_app_text).text = ""
            holder.itemView.findViewById<ImageView>(R.id.group_app_icon).setImageResource(0)
            GroupAppBean.getModule(context, data?.widgetId).subscribe({ module ->
                holder.itemView.findViewById<TextView>(R.id.group_app_text).text = module.name
                GlideUtil.loadModuleIcon(holder.itemView.findViewById(R.id.group_app_icon), module.icon)
                clicks(holder.itemView)
                        .throttleFirst(200, TimeUnit.MILLISECONDS)
                        .doOnNext {
                            openModule(module)
                        }.subscribe()
            }, {
                GlideUtil.loadFromResId(holder.itemView.findViewById(R.id.group_app_icon), R.drawable.wrap_default_module_icon)
                MLog.e(it)
            })
        }
    }

    private fun renderSettingApp(holder: SettingHolder, position: Int, data: GroupAppInfo?) {
        // Same "more" rule as chat. Combined with the cap of 10, the tenth slot becomes "more"
        // once setting mode holds over ten entries.
        if (hasMoreButton() && position == itemCount - 1) {//最后一个按钮
            holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = context.getString(com.branoro.wrap.R.string.more)
            holder.itemView.findViewById<ImageView>(R.id.icon_iv).setImageResource(R.drawable.group_app_setting_more)
            clicks(holder.itemView)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        GroupAppActivity.start(context, sid, false)
                    }.subscribe()
        } else {
            // This clearing step keeps a recycled view from showing the previous app's name or
            // icon.
            holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = ""
            holder.itemView.findViewById<ImageView>(R.id.icon_iv).setImageResource(0)
            GroupAppBean.getModule(context, data?.widgetId).subscribe({ module ->
                holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = module.name
                GlideUtil.loadModuleIcon(holder.itemView.findViewById(R.id.icon_iv), module.icon)
                clicks(holder.itemView)
                        .throttleFirst(200, TimeUnit.MILLISECONDS)
                        .doOnNext {
                            openModule(module)
                        }.subscribe()
            }, {
                GlideUtil.loadFromResId(holder.itemView.findViewById(R.id.icon_iv), R.drawable.wrap_default_module_icon)
                MLog.e(it)
            })
        }
    }

    /**
     * It runs on the main thread and only flips the flag; visible rows change only when they are
     * bound again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditModeEvent) {
        isEditMode = event.value
    }

    /**
     * Access is checked with the module's widgetId as a string, or null when module is null. When
     * allowed, the module's page opens by identifier with From.MAIN and the AppStore user agent.
     */
    internal fun openModule(module: ModuleInfo?) {
        if (GroupAppBean.hasRight(module?.let { it.widgetId.toString() })) {
            val id = module?.identifier
            WebHelper.intent(context)
                    .identifier(id)
                    .from(From.MAIN)
                    .userAgent(UserAgentType.AppStore)
                    .start()
        } else {
            // The no-access dialog is shown only when the top activity is a FragmentActivity;
            // otherwise nothing happens.
            val topActivity = ActivityStack.getTopActivity()
            if (topActivity != null && topActivity is FragmentActivity) {
                McDialogFragment.newInstance(AlertDialog.Builder(topActivity)
                        .setMessage(R.string.module_no_right)
                        .setCancelable(false)
                        .setPositiveButton(com.branoro.wrap.R.string.ok, { dialog, _ -> dialog.dismiss() })
                        .create())
                        .run {
                            // The wrapper is also made non-cancelable, on top of the dialog's own
                            // setting, so only the OK button closes it.
                            isCancelable = false
                            show(topActivity.supportFragmentManager)
                        }
            }
        }
    }

    /**
     * The holders add no fields; they exist so onBindViewHolder can cast by type, and views are
     * looked up with findViewById at bind time.
     */
    class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AllHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AddedHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class EditedHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DefaultHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Values 0–7 are both modes and view types. Values 3 and 6 are what getItemViewType returns
     * for position 0 of header modes.
     */
    companion object {
        const val VIEW_TYPE_IN_CHAT = 0//聊天界面群应用
        const val VIEW_TYPE_IN_SETTING = 1//设置 群应用
        const val VIEW_TYPE_IN_ADDED = 2//管理 群应用
        const val VIEW_TYPE_IN_ADDED_HEADER = 3//管理 群应用 头部
        const val VIEW_TYPE_IN_ADDED_EDITED = 4//管理 群应用 编辑模式
        const val VIEW_TYPE_IN_ALL = 5//所有群应用
        const val VIEW_TYPE_IN_ALL_HEADER = 6//所有群应用 头部
        const val VIEW_TYPE_SEARCH = 7//搜索群应用

        /**
         * Reaches every adapter instance registered on the default EventBus, plus any other
         * EditModeEvent subscribers.
         */
        fun postEditEvent(value: Boolean) {
            EventBus.getDefault().post(EditModeEvent(value))
        }

        /**
         * Posted by the added-header add button to ask for edit mode.
         */
        class EditModeClickEvent

        /**
         * Posted by the search bar or the search icon in the all-apps header.
         */
        class SearchClickEvent

        /**
         * value becomes isEditMode in each receiving adapter.
         */
        class EditModeEvent(var value: Boolean)

        /**
         * The item has already been removed from the edited list and marked isAdded = false.
         */
        class ItemRemoveEvent(var info: GroupAppInfo)

        /**
         * The item has already been removed from the all-apps list and marked isAdded = true.
         */
        class ItemAddEvent(var info: GroupAppInfo)

        /**
         * The search result is not added yet; whoever receives the event decides what to do.
         */
        class SearchAddEvent(var info: GroupAppInfo)
    }
}
