package com.drarezo.session.bean

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.model.Member
import com.drarezo.log.MLog
import com.drarezo.session.adapter.GroupAppAdapter
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The apps a group chat has added, shown as a row on a screen of the group: above the send bar of
 * the chat (CHAT_PAGE, hidden while the keyboard is up) or in the group settings (SETTING_PAGE).
 * The row follows the screen's lifecycle and reloads on [RefreshEvent] (the group's apps changed).
 */
class GroupAppBean private constructor(val from: From) {

    enum class From { CHAT_PAGE, SETTING_PAGE }

    private var sid: String? = null
    private var adapter: GroupAppAdapter? = null
    private var list: RecyclerView? = null
    private val loads = CompositeDisposable()

    fun sid(sid: String?): GroupAppBean = apply { this.sid = sid }

    /** Adds the row to [activity] (a group's screen only) and loads it while the screen lives. */
    fun bind(activity: FragmentActivity) {
        val sid = sid ?: return
        if (!ChatSessionManager.get().isGroupChat(sid)) return
        val host: ViewGroup
        val index: Int
        if (from == From.CHAT_PAGE) {
            val bar = activity.findViewById<View>(R.id.send_message_bar) ?: return
            host = bar.parent as ViewGroup
            index = host.indexOfChild(bar)
        } else {
            host = activity.findViewById(R.id.setting_options) ?: return
            index = host.childCount
        }
        val mode = if (from == From.CHAT_PAGE) GroupAppAdapter.VIEW_TYPE_IN_CHAT else GroupAppAdapter.VIEW_TYPE_IN_SETTING
        val adapter = GroupAppAdapter(activity, mode, sid)
        val list = RecyclerView(activity)
        list.id = R.id.group_app_list
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        host.addView(list, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        this.adapter = adapter
        this.list = list
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                EventBus.getDefault().register(this@GroupAppBean)
                load()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                loads.clear()
                EventBus.getDefault().unregister(this@GroupAppBean)
                EventBus.getDefault().unregister(adapter)
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun load() {
        val adapter = adapter ?: return
        loads.add(MapSDK.provideMapRestClient(adapter.context).getGroupApps(sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) adapter.refresh(result.data)
                }, { MLog.e(it) }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshLanguageEvent) {
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KeyboardEvent) {
        list?.visibility = if (event.isShowing) View.GONE else View.VISIBLE
    }

    companion object {
        /** The user as a member of the group whose apps are being managed (null until known). */
        @JvmStatic
        var member: Member? = null

        @JvmStatic
        fun create(from: From): GroupAppBean = GroupAppBean(from)

        /** The module of a group app's widget: kept in the module store, else asked of the server. Emits on the main thread. */
        @JvmStatic
        fun getModule(context: Context, widgetId: Long?): Observable<ModuleInfo> {
            return Observable.fromCallable {
                ModuleDao.getInstance(context).queryForWidgetId(widgetId.toString())
                        ?: MapSDK.provideMapRestClient(context)
                                .getWidgetsWithLangByIds(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(arrayOf(widgetId))))
                                .blockingFirst().data?.firstOrNull()
                        ?: throw NoSuchElementException("no module with widget $widgetId")
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

        /** Whether the user may open the module of this widget: it is among the user's modules. */
        @JvmStatic
        fun hasRight(widgetId: String?): Boolean {
            if (widgetId == null) return false
            val module = ModuleDao.getInstance(MapSDK.getContext()).queryForWidgetId(widgetId)
            return module != null && !module.deprecated
        }

        /** The group's apps changed: rows and screens showing them reload. */
        class RefreshEvent

        /** The chat's keyboard was shown or hidden. */
        class KeyboardEvent(val isShowing: Boolean)
    }
}
