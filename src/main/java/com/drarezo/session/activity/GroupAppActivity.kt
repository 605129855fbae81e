/*
 * Lets a group's owners or managers choose and order the apps the group shows. load fetches the
 * user's member record and the full app list off the main thread, splits the list into added and
 * others, and setEditMode pushes both into the two adapters. While editing, the adapters post add
 * and remove events that move an entry between the two lists held here. The search box narrows
 * only the others list. The edit button then calls save, which sends the added adapter's order to
 * the server; on success a RefreshEvent is posted, which this activity also receives, so it
 * reloads and leaves edit mode.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.GroupAppAdapter
import com.drarezo.session.bean.GroupAppBean
import com.drarezo.util.ToastUtils
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A group's apps: the ones the group has added and all the others offered to groups. Owners and
 * managers edit the added list (add from the others, remove, reorder) and save it; the chat's
 * row of apps then reloads (GroupAppBean.RefreshEvent).
 */
class GroupAppActivity : McBaseActivity() {

    /**
     * Group session id from the intent, or an empty string when the extra is missing; both
     * adapters and every request use it.
     */
    private lateinit var sid: String
    private lateinit var addedAdapter: GroupAppAdapter
    private lateinit var allAdapter: GroupAppAdapter
    private lateinit var editButton: TextView
    private lateinit var searchInput: EditText
    /**
     * added and others split the last loaded list by isAdded, and the events move entries between
     * them. Drag reordering happens in addedAdapter's data, which is what save reads.
     */
    private val added = ArrayList<GroupAppInfo>()
    private val others = ArrayList<GroupAppInfo>()
    /**
     * While set, the edit button saves; while clear, it enters editing.
     */
    private var editMode = false

    override fun getActionBarTitle(): Int = R.string.p_session_group_setting_apps

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_app)
        sid = intent.getStringExtra(EXTRA_SID) ?: ""
        addedAdapter = GroupAppAdapter(this, GroupAppAdapter.VIEW_TYPE_IN_ADDED, sid)
        allAdapter = GroupAppAdapter(this, GroupAppAdapter.VIEW_TYPE_IN_ALL, sid)
        findViewById<RecyclerView>(R.id.group_app_added_list).apply {
            layoutManager = LinearLayoutManager(this@GroupAppActivity)
            adapter = addedAdapter
            // the added apps are dragged into order while editing
            ItemTouchHelper(object : SimpleItemTouchHelperCallback(addedAdapter) {
                // Returning 0 turns off dragging and swiping whenever addedAdapter.supportDrag()
                // is false; otherwise the callback's own flags apply.
                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                        if (addedAdapter.supportDrag()) super.getMovementFlags(recyclerView, viewHolder) else 0
            }).attachToRecyclerView(this)
        }
        findViewById<RecyclerView>(R.id.group_app_all_list).apply {
            layoutManager = LinearLayoutManager(this@GroupAppActivity)
            adapter = allAdapter
        }
        editButton = findViewById(R.id.group_app_edit)
        // The first tap enters edit mode and the next one saves. Saving does not leave edit mode
        // here: that happens when the RefreshEvent reload calls setEditMode(false).
        editButton.setOnClickListener { if (editMode) save() else setEditMode(true) }
        searchInput = findViewById(R.id.group_app_search_input)
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The others list is filtered again on every change to the search text.
            override fun afterTextChanged(s: Editable?) = showOthers()
        })
        // Registers the onEvent handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this)
        load(intent.getBooleanExtra(EXTRA_EDIT, false))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().unregister(addedAdapter)
        EventBus.getDefault().unregister(allAdapter)
        super.onDestroy()
    }

    /** Loads the user's role, the group's apps and the others offered, then shows them. */
    @SuppressLint("CheckResult")
    private fun load(edit: Boolean) {
        val client = MapSDK.provideMapRestClient(this)
        // Runs on an io thread because both the member lookup and blockingFirst block. The member
        // is stored in the shared GroupAppBean.member, which canEdit reads.
        Observable.fromCallable {
            GroupAppBean.member = GroupManager.get().getMember(sid, MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL_REMOTE)
            val all = client.getAllGroupApps(sid).blockingFirst()
            // A failed response becomes an error, so the error branch shows the network toast and
            // the lists keep their previous contents.
            if (!all.isSuccess) throw IllegalStateException(all.msg)
            // Null data counts as no apps, which leaves both lists empty.
            all.data ?: emptyList()
        }.subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    added.clear()
                    others.clear()
                    // Example: A (added), B and C (not added) give added=[A] and others=[B, C],
                    // both in server order.
                    list.forEach { if (it.isAdded) added.add(it) else others.add(it) }
                    editButton.visibility = if (canEdit()) View.VISIBLE else View.GONE
                    // An edit request from the caller is granted only if the user may edit; a
                    // reload with edit=false leaves edit mode.
                    setEditMode(edit && canEdit())
                }, {
                    MLog.e(it)
                    ToastUtils.showShort(this, R.string.p_session_group_network_error)
                })
    }

    /**
     * True only when a member record was found and it is not a plain member, so a failed lookup
     * hides the edit button.
     */
    private fun canEdit(): Boolean = GroupAppBean.member.let { it != null && !it.isGroupMember }

    private fun setEditMode(edit: Boolean) {
        editMode = edit
        editButton.setText(if (edit) R.string.p_session_group_app_done else R.string.p_session_group_app_edit)
        // The mode is set before refresh so that the rows are rebuilt in the new mode.
        addedAdapter.mode = if (edit) GroupAppAdapter.VIEW_TYPE_IN_ADDED_EDITED else GroupAppAdapter.VIEW_TYPE_IN_ADDED
        GroupAppAdapter.postEditEvent(edit)
        addedAdapter.refresh(added)
        showOthers()
    }

    /** The apps not added, those whose module name holds the search text when searching. */
    private fun showOthers() {
        // The text is trimmed, so input made only of spaces shows all of the others.
        val key = searchInput.text.toString().trim()
        if (key.isEmpty()) {
            allAdapter.refresh(others)
            return
        }
        val dao = ModuleDao.getInstance(this)
        // Module names come from the local module table by widgetId and are compared ignoring
        // case; an app with no module row or no name never matches. Example: the key "cal" keeps
        // an app whose module is named "Calendar".
        allAdapter.refresh(others.filter { dao.queryForWidgetId(it.widgetId.toString())?.name?.contains(key, true) == true })
    }

    /** Saves the added apps in their order (the edited list leaves out its header). */
    @SuppressLint("CheckResult")
    private fun save() {
        // Reads the adapter's current order, so drag moves are included. Only widget ids are sent,
        // as a JSON array such as [12, 7].
        val ids = addedAdapter.data.drop(1).map { it.widgetId }
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(ids))
        MapSDK.provideMapRestClient(this).saveGroupApps(sid, body)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // This activity's own handler receives this event too, so the screen
                        // reloads and leaves edit mode.
                        EventBus.getDefault().post(GroupAppBean.Companion.RefreshEvent())
                    } else {
                        // The server's message is shown and edit mode stays on, so the user can
                        // save again.
                        ToastUtils.showShort(this, result.msg)
                    }
                }, {
                    MLog.e(it)
                    ToastUtils.showShort(this, R.string.p_session_group_network_error)
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppBean.Companion.RefreshEvent) {
        // Any RefreshEvent, including the one posted by save, reloads the screen in view mode.
        load(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.ItemAddEvent) {
        others.remove(event.info)
        // A newly added app goes to the end of the added list.
        added.add(event.info)
        addedAdapter.refresh(added)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.ItemRemoveEvent) {
        added.remove(event.info)
        // The removed app goes to the end of others and is shown subject to the current search
        // text.
        others.add(event.info)
        showOthers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.EditModeClickEvent) {
        // A request from a row to start editing is ignored unless the user may edit.
        if (canEdit()) setEditMode(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.SearchClickEvent) {
        // The search box is hidden until a row asks for search; typing in it then filters through
        // the watcher.
        searchInput.visibility = View.VISIBLE
        searchInput.requestFocus()
    }

    companion object {
        private const val EXTRA_SID = "sid"
        private const val EXTRA_EDIT = "edit"

        /** Opens the apps of the group [sid], in edit mode when [edit] (and the user may edit). */
        @JvmStatic
        fun start(context: Context, sid: String, edit: Boolean) {
            context.startActivity(Intent(context, GroupAppActivity::class.java).putExtra(EXTRA_SID, sid).putExtra(EXTRA_EDIT, edit))
        }
    }
}
