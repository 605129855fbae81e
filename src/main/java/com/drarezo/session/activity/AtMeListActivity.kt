/*
 * Shows the messages that mention the current user and lets them be marked read, one at a time or
 * all at once. Pull-to-refresh, IM listener events and the end of a mark-read batch all go through
 * refreshData, which asks AtMeListModel to reload unless isHandlingMsgs is set. The model's
 * LiveData reaches liveDataObserver, which fills the adapter and recolors the title-bar "all read"
 * text. Marking read goes through setMsgHasRead, which sends a per-session read, walks the
 * messages on an IO thread, and ends in hasSetHasReadFinish to clear the flag and reload.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.drarezo.base.StatusBarUtil
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.AtMeListAdapter
import com.drarezo.session.adapter.WrapAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.dialog.SureMessageDailog
import com.drarezo.session.model.AtMeListModel
import com.drarezo.session.model.ModelReturnInfo
import com.drarezo.util.NetworkUtils
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.connect.databinding.PSessionActivityFilterListBinding
import com.branoro.utils.AppUtil

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import com.jakewharton.rxbinding2.view.RxView
import com.drarezo.im.api.manager.MessageSender
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.manager.ChatSessionManager
import app.util.IntentExtras

import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class AtMeListActivity : McBaseActivity(), View.OnClickListener {

    private lateinit var emptyView: View
    private lateinit var layoutBinding: PSessionActivityFilterListBinding
    private lateinit var adapter: AtMeListAdapter
    private lateinit var titleBarTvRight: TextView
    private lateinit var atMeListModel: AtMeListModel
    /**
     * True from the start of a per-message read batch until hasSetHasReadFinish, and while true
     * refreshData skips the model reload, so the listener events that the batch's own hasRead
     * calls may raise cannot reload the list mid-batch.
     */
    private var isHandlingMsgs = false

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Reached from both onComplete and onFailed of the batch; the flag must be cleared before
     * refreshData runs, otherwise the gate in refreshData would drop this final reload.
     */
    private fun hasSetHasReadFinish() {
        hideTipsDialog()
        isHandlingMsgs = false
        runOnUiThread { refreshData() }
    }

    private fun initViews() {
        layoutBinding.refreshLayout.apply {
            this.setEnableRefresh(true)
            this.setEnableOverScrollBounce(false)
            this.setEnableOverScrollDrag(false)
            this.setRefreshHeader(LottiePullRefreshHeader(this@AtMeListActivity))
            this.setRefreshFooter(McPullRefreshHeader(this@AtMeListActivity))
            this.setEnableLoadMore(false)
            // The spinner is stopped only in liveDataObserver, so a pull made while a batch is
            // running, when refreshData skips the reload, stays spinning until the model next
            // emits.
            this.setOnRefreshListener {
                refreshData()
            }
        }
        val manager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        layoutBinding.recyclerView.apply {
            this.layoutManager = manager
        }
        adapter = AtMeListAdapter(false)
        adapter.setOnActionClickListener(object : AtMeListAdapter.OnActionClickListener {
            // Marks just the tapped item read by wrapping it in a one-element list, then logs a
            // button-click analytics event.
            override fun onActionClick(view: View, holder: AtMeListAdapter.ViewHolder, item: IMMessage) {
                val msgs = arrayListOf<IMMessage>()
                msgs.add(item)
                setMsgHasRead(msgs)
                val params = Bundle()
                params.putString("module", "消息频道")
                params.putString("sub_module", "会话列表")
                params.putString("detail_module", "@我消息")
                params.putString("page_name", "消息频道_会话列表_@我消息")
                params.putString("element_content", "已读")
                IntentExtras.navigate("button_click", params)
            }

            override fun onItemClick(position: Int, holder: AtMeListAdapter.ViewHolder, message: IMMessage) {
                // Chat partner id: the session id for a group chat, the recipient for a one-to-one
                // message the user sent, otherwise the sender; e.g. a message the user sent in a
                // single chat opens the chat with its toId.
                val fromId = if (SidType.GROUPCHAT == ChatSessionManager.get().getType(message.sId)) {
                    message.sId
                } else if (message.isSender) message.toId else {
                    message.fId
                }
                // An empty session id or partner id stops here with an error tip instead of
                // opening a chat.
                if (TextUtils.isEmpty(message.sId) || TextUtils.isEmpty(fromId)) {
                    showTips(3, "data error")
                    return
                }
                // The app key follows the same side as the partner: the message's own app_key when
                // the user sent it, the sender's app otherwise.
                val appkey = if (message.isSender) message.app_key else message.getfApp()
                val session = MuteDecorator.get().query(message.sId)
                // True only when a session record exists and bit value 4 of its flags is set, e.g.
                // flags 5 (binary 101) gives true and flags 3 gives false; null when there is no
                // session.
                val syncRemote = session?.run {
                    flags and 4 == 4
                }
                val it = V5ChatActivity.intent(getContext())
                        .sid(message.sId)
                        .uid(fromId)
                        .appkey(appkey)
                        .msg(message)
                        .ifContinueFetchAtMeAfterLocationMsg(true)
                        .disableFindInChat(true)
                        .rollback(2)
                // The syncRemote extra is added only when a session record exists, and "== true"
                // turns the nullable result into a plain Boolean.
                if (session != null) {
                    it.extraMsg("syncRemote", syncRemote == true)
                }
                it.start()
            }
        })
        val recyclerView = layoutBinding.recyclerView
        val adapter2 = WrapAdapter(adapter)
        val inflater = LayoutInflater.from(this)
        emptyView = inflater.inflate(R.layout.p_session_empty_view_filter_list, layoutBinding.recyclerView, false)
        // Starts hidden and is made visible only on the first successful load, so the empty tip
        // does not show before any data has arrived.
        emptyView.visibility = View.GONE
        emptyView.findViewById<TextView>(R.id.tv_empty_tip)
                .text = getString(R.string.p_session_no_at_me_msg)
        adapter2.setEmptyView(emptyView)
        recyclerView.adapter = adapter2

        //  初始化右上角
        titleBarTvRight = TextView(this)
        titleBarTvRight.setTextColor(Color.parseColor("#A9A9A9"))
        titleBarTvRight.text = getString(R.string.p_session_all_read)
        // throttleFirst keeps only the first tap in any 500 ms window, so fast repeated taps open
        // a single dialog; with no data the tap does nothing, with no analytics and no dialog.
        RxView.clicks(titleBarTvRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            val messages = adapter.getData()
            if (messages == null || messages.isEmpty()) return@subscribe
            val params = Bundle()
            params.putString("module", "消息频道")
            params.putString("sub_module", "会话列表")
            params.putString("detail_module", "@我消息")
            params.putString("page_name", "消息频道_会话列表_@我消息")
            params.putString("element_content", "@我消息全部已读")
            IntentExtras.navigate("button_click", params)
            val dailog = SureMessageDailog(activity, getString(R.string.p_session_sure_all_read))
            dailog.setOnSureListener(View.OnClickListener {
                dailog.dismiss()
                // The data is read again when the user confirms, so a list reloaded while the
                // dialog was open is what gets marked.
                val msgs = adapter.getData()
                if (null != msgs) setMsgHasRead(msgs)
            })
            dailog.show()
        }
        titleBarTvRight.setPadding(0, 0, resources.getDimension(com.branoro.wrap.R.dimen.mc_px_15).toInt(), 0)
    }

    private fun refreshData() {
        if (!isHandlingMsgs) {
            atMeListModel.refreshData()
        }
    }


    /**
     * Every emission, even a null one, stops the refresh spinner. Type 2 carries a loaded list: it
     * shows the empty view, replaces the adapter data with a mutable copy and recolors the action;
     * null data leaves the adapter as it was. Type 3 only closes the tips dialog, and other types
     * do nothing more.
     */
    private val liveDataObserver = Observer<ModelReturnInfo<List<IMMessage>>> {
        layoutBinding.refreshLayout.finishRefresh()
        val info = it ?: return@Observer
        when (info.type) {
            2 -> {
                hideTipsDialog()
                emptyView.visibility = View.VISIBLE
                val list = info.data ?: return@Observer
                //  刷新View
                adapter.setData(list.toMutableList())
                refreshViews(list.size)
            }
            3 -> hideTipsDialog()
        }
    }

    private fun setListener() {
        // Registered against the lifecycle; each callback ignores its payload and just calls
        // refreshData, so every IM change triggers a full reload, subject to the isHandlingMsgs
        // gate.
        MIMClient.registerListener(lifecycle, object : MessageListener {
            override fun avNotice(message: IMMessage?) {
                refreshData()
            }

            override fun clear(sid: String?) {
                refreshData()
            }

            override fun delete(message: IMMessage?) {
                refreshData()
            }

            override fun hasRead(vararg mid: String?) {
                refreshData()
            }

            override fun mineRead(mids: Array<out String>?, sIds: Array<out String>?) {
                refreshData()
            }

            override fun notify(message: IMMessage?) {
                refreshData()
            }

            override fun readStatusChange(message: IMMessage?) {
                refreshData()
            }

            override fun recall(msgs: MutableList<IMMessage>?) {
                refreshData()
            }

            override fun received(list: MutableList<IMMessage>?) {
                refreshData()
            }

            override fun roamingSyncDone() {
                refreshData()
            }

            override fun syncOffMsgDone() {
                refreshData()
            }

            override fun unhandled(list: MutableList<IMMessage>?) {
                refreshData()
            }
        })
    }

    /**
     * Blue text signals there is something to mark read, gray an empty list, matching the gray set
     * when the view is created.
     */
    private fun refreshViews(size: Int) {
        if (size > 0) {
            titleBarTvRight.setTextColor(Color.parseColor("#04A0EE"))
        } else {
            titleBarTvRight.setTextColor(Color.parseColor("#A9A9A9"))
        }
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("MissingPermission")
    fun setMsgHasRead(messages: List<IMMessage>) {
        if (!NetworkUtils.isConnected(getContext())) {
            showTips(3, getContext().getString(R.string.p_session_network_warning))
            return
        }
        // Only messages not yet read locally contribute, and the set collapses repeated sessions,
        // e.g. three unread messages from two sessions give two ids.
        val hasReadSet: MutableSet<String> = HashSet()
        for (message in messages) {
            if (message.isLocalRead == 0) {
                hasReadSet.add(message.sId)
            }
        }
        // Sends the session-level read for the collected ids under the current user's name; the
        // result of the stream is not observed.
        Observable.fromCallable(MessageSender.get().hasMineRead(hasReadSet, MucSdk.curUserInfo().name))
                .subscribeOn(AppUtil.chatPool())
                .subscribe()
        // Set before the per-message stream starts so that reloads triggered by this batch are
        // suppressed until it finishes.
        isHandlingMsgs = true
        // Iterates over a copy of the given list, so replacing the adapter data during the batch
        // does not change what is processed; the loading indicator shows on subscribe and the
        // stream is tied to the activity lifecycle.
        Observable.fromIterable(LinkedList(messages))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading(false) }
                .compose(bindToLifecycle())
                .subscribe(object : McObserver<IMMessage>(getContext()) {
                    override fun onComplete() {
                        super.onComplete()
                        hasSetHasReadFinish()
                    }

                    override fun onFailed(e: Throwable?) {
                        hasSetHasReadFinish()
                        MLog.e(e)
                        showTips(3, getString(R.string.p_msg_todo_delete_todo_failed))
                    }

                    // For each message: send its read receipt, clear its at-me flag in memory, and
                    // for voice messages persist the played marker; a failure there is only logged
                    // and does not stop the batch. The change notice is posted to the UI thread.
                    override fun onSuccess(message: IMMessage) {
                        MessageSender.get().hasRead(message, MucSdk.curUserInfo().name, message.getfApp())
                        message.isAtMe = 0
                        try {
                            if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                                message.setLocalExtValue("extra_audio_played", "1")
                                message.update()
                            }
                        } catch (e: Exception) {
                            MLog.e(e)
                        }
                        runOnUiThread { MuteDecorator.get().notifyChanged(message) }
                    }

                    override fun report(context: Context?, e: Throwable?) {
                    }
                })
    }

    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    override fun initActionbar(toolbar: Toolbar) {
        super.initActionbar(toolbar)
        toolbar.setBackgroundResource(com.branoro.wrap.R.color.white)
    }

    /**
     * The binding must exist before initViews, which creates titleBarTvRight and emptyView used
     * later by the observer and the menu; the first load is requested only after the observer is
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PSessionActivityFilterListBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        setToolbarTitle(R.string.p_session_at_me_message)
        initViews()
        setListener()
        atMeListModel = ViewModelProvider(this).get(AtMeListModel::class.java)
        atMeListModel.liveData.observe(this, liveDataObserver)
        refreshData()
    }

    /**
     * The leave-page analytics event is logged after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val params = Bundle()
        params.putString("module", "消息频道")
        params.putString("sub_module", "会话列表")
        params.putString("detail_module", "@我消息")
        params.putString("page_name", "@我消息")
        params.putString("page_path", this@AtMeListActivity.javaClass.name)
        IntentExtras.navigate("leave_page", params)
    }

    override fun onClick(v: View) {
    }

    /**
     * The first menu item's view is replaced by titleBarTvRight, so taps reach the throttled click
     * stream set up in initViews rather than normal menu selection.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.chat_all_read, menu)
        val item = menu.getItem(0)
        item.actionView = titleBarTvRight
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes the "all read" item id without further action, since its taps are handled on
        // the action view.
        if (item.itemId == R.id.action_group_chat_all_read) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setStatusBarColor(statusBarColor: Int) {
        // The requested color is first adjusted for a white background, then applied through the
        // Lollipop-and-later call or the compat call on older versions.
        val txtColor = compactWhiteBackgroundTxtColor(statusBarColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, txtColor)
        } else {
            StatusBarUtil.setColorCompat(this, txtColor)
        }
    }

}
