/*
 * Shows a list of IM sessions in a RecyclerView, fills it from a SessionLoader and reacts to taps,
 * swipe options and a multi-select mode. onViewCreated wires everything in order: the adapter and
 * layout manager, a header wrapped around the adapter by createHeaderAdapter, the swipe option
 * listeners, the empty view, the loader whose callbacks submit lists to the adapter, the
 * isMultiMode observer and a timezone receiver. isMultiMode is the shared switch: true builds or
 * shows a bottom action bar through handleMultiCheck, false hides it through multiDone, and each
 * change rebuilds the options menu. Subclasses change behaviour by overriding aidType, filterType,
 * refreshHeader and the open view hooks.
 */
package com.drarezo.session.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.branoro.ConnectApplication
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.decorate.WaterMarkHelper
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.SessionLoaderListener
import com.drarezo.im.api.loader.SessionLoader
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.session.activity.GroupNoticeActivity
import com.drarezo.session.activity.V5AidActivity
import com.drarezo.session.adapter.V5SessionAdapter
import com.drarezo.session.bean.V5SessionBean
import com.drarezo.session.bean.V5SessionOperation
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.utils.V5SessionLayoutManager
import com.drarezo.session.widget.HomeEntranceView
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McEmptyLayout
import com.branoro.adapter.HeaderAdapter
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.event.SessionUpdateReadEvent
import com.branoro.connect.R
import com.branoro.connect.databinding.FragmentSessionBinding
import com.branoro.connect.databinding.PSessionSessionActionBottomBarBinding
import com.branoro.events.RecModeChangeEvent
import com.branoro.fragment.McBaseFragment
import com.branoro.serviceno.ServiceChatActivity
import com.scwang.smart.refresh.layout.api.RefreshHeader

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MessageSender
import com.drarezo.im.api.manager.MuteDecorator
import app.bralalin.MiXinHelper
import app.util.IntentExtras
import app.common.sid.SidMapper

import java.util.HashSet

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class V5SessionFragment : McBaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws a NullPointerException outside that window.
     */
    private var _binding: FragmentSessionBinding? = null

    val binding: FragmentSessionBinding
        get() = _binding!!

    /**
     * Assigned in onViewCreated, so filter, which reads its builder, throws if called before the
     * view exists.
     */
    lateinit var sessionLoader: SessionLoader

    /**
     * Starts with no value; the observer treats null as neither mode and only refreshes the menu.
     */
    val isMultiMode: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    lateinit var adapter: V5SessionAdapter
    lateinit var headerAdapter: HeaderAdapter
    lateinit var layoutManager: V5SessionLayoutManager
    private var receiver: BroadcastReceiver? = null

    /**
     * Set in onStop but cleared only in onResume, so it still reads true between onStart and
     * onResume.
     */
    var isStop = false


    /**
     * Must run after adapter and binding exist, because it sets the adapter's header count and
     * inflates into the RecyclerView. Both branches set one header row, shifting adapter positions
     * by one. aidType values other than 1 and 2 keep whatever text the tips layout already has.
     */
    open fun createHeaderAdapter(): HeaderAdapter {
        // The main list (the conversation tab) has the entrances (@me, later on, to-do, mail, ...) above it.
        if (aidType == 0 && filterType == SessionFilterType.ALL) {
            val entrances = LayoutInflater.from(context)
                    .inflate(R.layout.p_session_view_home_entrances, binding.recycleViewSession, false) as HomeEntranceView
            entrances.setData(this)
            adapter.setHeaderCount(1)
            return HeaderAdapter(entrances, adapter as RecyclerView.Adapter<*>)
        }
        val headerView = (LayoutInflater.from(context)
                .inflate(R.layout.mc_aid_tips_top, binding.recycleViewSession, false) as TextView).also {
            when (aidType) {
                1 -> it.setText(R.string.session_group_aid_tips)
                2 -> it.setText(R.string.session_sn_aid_tips)
            }
        }
        adapter.setHeaderCount(1)
        return HeaderAdapter(headerView, adapter as RecyclerView.Adapter<*>)
    }


    /**
     * Returns true when the session should be left out. A typed filter rejects a session of the
     * wrong SidType, UNREAD rejects a session with no unread count, and any session that passes is
     * still rejected when its aidType differs from this fragment's. Example: filter GROUP, a
     * GROUPCHAT session with aidType 1, fragment aidType 0 gives true.
     */
    fun filter(session: IMSession): Boolean {
        val type = ChatSessionManager.getInstance().getType(session.sid)
        when (sessionLoader.builder.filterType) {
            SessionFilterType.GROUP -> {
                if (type != SidType.GROUPCHAT) {
                    return true
                }
            }
            SessionFilterType.MIXIN_NO -> {
                if (type != SidType.MIXIN_AID) {
                    return true
                }
            }

            SessionFilterType.SERVICE_NO -> {
                if (type != SidType.SERVICE_NO) {
                    return true
                }
            }
            SessionFilterType.UNREAD -> if (session.unread <= 0) {
                return true
            }
            else -> {
            }
        }
        return session.aidType != aidType
    }


    /**
     * The menu is cleared on every rebuild, so it holds only the Done item, and only in multi
     * mode; the whole label is coloured with A06.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        if (isMultiMode.value == true) {
            val color = ContextCompat.getColor(requireContext(), com.branoro.wrap.R.color.A06)
            val spannableString = SpannableString(getString(R.string.p_session_done)).apply {
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            menu.add(Menu.NONE, R.id.action_done, 1, spannableString).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    /**
     * In multi mode the press is consumed and the mode is left; postValue means the observer runs
     * later on the main thread.
     */
    override fun onBackPressed(): Boolean {
        return if (isMultiMode.value == true) {
            isMultiMode.postValue(false)
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            isMultiMode.postValue(false)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentSessionBinding.inflate(inflater, container, false).also {
            _binding = it
        }
        return binding.root
    }

    /**
     * The three local steps run on the ImSessionCore scheduler; only if all succeed does the
     * server delete follow, after listeners are notified. bindToLifecycle drops the result once
     * the lifecycle ends, and failures are only logged.
     */
    private fun deleteSession(session: IMSession) {
        Observable.fromCallable {
            MuteDecorator.getInstance().delete(session.sid)
            V5SessionBean.instance.deleteDrafts(session.sid)
            V5SessionBean.instance.refreshCountOfAid()
        }.subscribeOn(ImSessionCore.getInstance().scheduler())
                .compose(bindToLifecycle<Any>())
                .subscribe({
                    MuteDecorator.getInstance().notifyChanged()
                    MuteDecorator.getInstance().deleteServer(session.sid)
                }, Consumer<Throwable>{ MLog.e(it) })
    }

    private fun showMoreAction(session: IMSession) {
    }

    /**
     * Order matters: the adapter must exist before createHeaderAdapter and the empty view, and the
     * loader is tied to the fragment lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //init
        adapter = V5SessionAdapter(aidType)
        layoutManager = V5SessionLayoutManager(context)
        binding.recycleViewSession.layoutManager = layoutManager

        //add water mark
        WaterMarkHelper.renderOrgMark(binding.recycleViewSession)

        binding.refreshLayout.setEnableOverScrollBounce(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)

        // Subclasses supply the header; with the default null, pull-to-refresh is turned off
        // entirely.
        val refreshHeader = refreshHeader
        if (refreshHeader == null) {
            binding.refreshLayout.setEnableRefresh(false)
        } else {
            binding.refreshLayout.setRefreshHeader(refreshHeader)
        }

        headerAdapter = createHeaderAdapter()

        //RV
        if (aidType == 3) {
            adapter.setHeaderCount(0)
            binding.recycleViewSession.adapter = adapter
        } else {
            //set header adapter
            binding.recycleViewSession.adapter = headerAdapter
        }

        binding.refreshLayout.setOnRefreshListener {
            MuteDecorator.getInstance().notifyChanged()
        }

        adapter.v5Operation.setOnItemClickListener(object : V5SessionOperation.OnItemClickListener {
            override fun onItemClick(session: IMSession, position: Int) {
                // While any swipe row is open (openItems is non-empty and holds no -1), a tap only
                // closes the open rows instead of opening the session.
                if (!adapter.openItems.isEmpty() && !adapter.openItems.contains(-1)) {
                    for (swipeLayout in adapter.openLayouts) {
                        swipeLayout.close(true)
                    }
                } else {
                    this@V5SessionFragment.onItemClick(session)
                }
            }
        })

        adapter.v5Operation.setClearUnReadListener(object : V5SessionOperation.ClearUnReadListener {
            override fun onClearUnRead(session: IMSession) {
                V5SessionBean.instance.updateReadState(true, session)
            }
        })

        adapter.v5Operation.setOnOptionClickListener(object : V5SessionOperation.OnOptionClickListener {
            override fun onOptionClick(itemSwipe: SwipeLayout, optionItem: View, session: IMSession, position: Int) {
                // Every option, including unknown ids, ends with all swipe rows closed.
                when (optionItem.id) {
                    com.longi.meixin.product.R.id.action_delete -> deleteSession(session)
                    R.id.action_star -> {
                        starSession(session)
                    }
                    R.id.action_sticky_top -> {
                        // The toggle target is the negation of the current isTop, and the event
                        // label is chosen from that old value, so pinning a session reports the
                        // pin label.
                        MuteDecorator.getInstance().toggleTopSession(session.sid, !session.isTop)
                        val bundle = Bundle()
                        bundle.putString("module", "消息频道")
                        bundle.putString("sub_module", "会话列表")
                        bundle.putString("page_name", "消息频道_会话列表")
                        val eventName = if (session.isTop) {
                            "取消置顶"
                        } else {
                            "置顶"
                        }
                        bundle.putString("element_content", eventName)
                        IntentExtras.navigate("button_click", bundle)
                    }
                    com.branoro.wrap.R.id.action_more -> {
                        showMoreAction(session)
                        val bundle = Bundle()
                        bundle.putString("module", "消息频道")
                        bundle.putString("sub_module", "会话列表")
                        bundle.putString("page_name", "消息频道_会话列表")
                        bundle.putString("element_content", "更多")
                        IntentExtras.navigate("button_click", bundle)
                    }
                    com.branoro.wrap.R.id.action_select -> {
                        // Entering multi mode goes through the observer, which calls
                        // handleMultiCheck.
                        isMultiMode.postValue(true)
                        val bundle = Bundle()
                        bundle.putString("module", "消息频道")
                        bundle.putString("sub_module", "会话列表")
                        bundle.putString("page_name", "消息频道_会话列表")
                        bundle.putString("element_content", "多选")
                        IntentExtras.navigate("button_click", bundle)
                    }
                    else -> {
                    }
                }
                adapter.closeAllItems()
            }
        })

        if (aidType == 3) {
            setMiXinEmptyView()
        } else {
            setEmptyView()
        }

        //session loader
        sessionLoader = SessionLoader.builder(view.context).aidType(aidType).filterType(filterType).listener(object : SessionLoaderListener {
            override fun onReset(id: Int) {
            }

            override fun onPrepare(data: MutableList<IMSession>) {
                adapter.submitList(data)
            }

            override fun onFinished(id: Int, data: MutableList<IMSession>) {
                adapter.submitList(data)

                // For aidType 3, MiXinHelper is told only when the finished list has at least one
                // session.
                if (aidType == 3 && data.size > 0) {
                    MiXinHelper.instance.onSessionsLoaded()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun remove() {
                super.remove()
            }
        }).build(lifecycle).also {
            this.sessionLoader = it
            MIMClient.registerSessionLoader(it)
        }

        //observe multi check
        isMultiMode.observe(viewLifecycleOwner) {
            this.activity?.invalidateOptionsMenu()
            when {
                it == true -> {
                    handleMultiCheck()
                }
                it == false -> {
                    multiDone()
                }
                else -> {

                }
            }
        }

        //timezone changed
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                adapter.notifyDataSetChanged()
            }
        }
        requireActivity().registerReceiver(receiver, IntentFilter(Intent.ACTION_TIMEZONE_CHANGED))
    }

    override fun onStop() {
        super.onStop()
        isStop = true
    }

    override fun onResume() {
        super.onResume()
        isStop = false
    }

    fun isStopState():Boolean{
        return isStop
    }

    /**
     * A null or unlisted SidType shows a toast. Chat types open V5ChatActivity, with rollback 0
     * when aidType is 0 and 2 otherwise. The aid types open V5AidActivity with type 2, 1 or 3 and
     * send a card_click bundle to IntentExtras.navigate.
     */
    private fun onItemClick(s: IMSession) {
        val sessionType = ChatSessionManager.getInstance().getType(s.sid)
        if (sessionType == null) {
            ToastUtils.showShort(context!!, R.string.mc_chat_unknown_type)
        } else {
            when (sessionType) {
                SidType.CONTACT, SidType.GROUPCHAT, SidType.FILE_TRANSFER -> {
                    val aid = 2
                    val aidCode = if (aidType == 0) 0 else aid
                    val intent = V5ChatActivity.intent(activity).sid(s.sid).rollback(aidCode).name(s.name).lastUnread(s.unread).uid(s.uid).appkey(s.appkey).get()
                    // syncRemote is true when bit 0x4 of flags is set: flags 5 gives 5 and 4 = 4,
                    // so true; flags 2 gives false.
                    intent.putExtra("syncRemote", s.flags and 0x4 == 0x4)
                    startActivity(intent)

                    if (sessionType == SidType.FILE_TRANSFER) {
                        val bundle = Bundle()
                        bundle.putString("module", "消息频道")
                        bundle.putString("sub_module", "会话列表")
                        bundle.putString("page_name", "消息频道_会话列表")
                        bundle.putString("card_content", "文件传输助手")
                        IntentExtras.navigate("card_click", bundle)
                    }
                }
                SidType.SN_AID -> {
                    val intent = Intent(activity, V5AidActivity::class.java)
                    intent.putExtra("type", 2)
                    startActivity(intent)

                    val bundle = Bundle()
                    bundle.putString("module", "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "消息频道_会话列表")
                    bundle.putString("card_content", "服务号助手")
                    IntentExtras.navigate("card_click", bundle)
                }
                SidType.GROUP_NOTICE -> {
                    GroupNoticeActivity.intent(activity).sid(s.sid).start()

                    val bundle = Bundle()
                    bundle.putString("module", "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "消息频道_会话列表")
                    bundle.putString("card_content", "群通知")
                    IntentExtras.navigate("card_click", bundle)
                }
                SidType.SERVICE_NO -> {
                    onClickSubscription(s.sid)
                }
                SidType.GROUP_AID -> {
                    val intent = Intent(activity, V5AidActivity::class.java)
                    intent.putExtra("type", 1)
                    startActivity(intent)

                    val bundle = Bundle()
                    bundle.putString("module", "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "消息频道_会话列表")
                    bundle.putString("card_content", "群助手")
                    IntentExtras.navigate("card_click", bundle)
                }
                SidType.MIXIN_AID -> {
                    val intent = Intent(activity, V5AidActivity::class.java)
                    intent.putExtra("type", 3)
                    startActivity(intent)

                    val bundle = Bundle()
                    bundle.putString("module", "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "消息频道_会话列表")
                    bundle.putString("card_content", "密信")
                    IntentExtras.navigate("card_click", bundle)
                }
                else -> {
                    ToastUtils.showShort(context!!, R.string.mc_chat_unknown_type)
                }
            }
        }
        // Read state is updated after any click except on the three aid entries, including clicks
        // that only showed the unknown-type toast.
        if (sessionType != SidType.SN_AID && sessionType != SidType.GROUP_AID&&sessionType!=SidType.MIXIN_AID) {
            V5SessionBean.instance.updateReadState(false, s)
        }
    }

    /**
     * The sid is passed through SidMapper before going to ServiceChatActivity under the "sid"
     * extra.
     */
    private fun onClickSubscription(sid: String) {
        IntentExtras.navigate("subscription_click_message", null)
        val redirectUrl = SidMapper.mapSid(sid)
        val intent = Intent(activity, ServiceChatActivity::class.java)
        intent.putExtra("sid", redirectUrl);
        startActivity(intent)
    }

    /**
     * The receiver is registered on the activity in onViewCreated, so it is unregistered here; the
     * binding is cleared afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (receiver != null) {
            requireActivity().unregisterReceiver(receiver)
        }
        _binding = null
    }

    /**
     * Binds the empty layout to the adapter, with the mc_px_40 dimension as top padding.
     */
    open fun setEmptyView() {
        McEmptyLayout.bindTarget(binding.recycleViewSession).bindAdapter(adapter)
                .padding(0, requireContext().resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_40), 0, 0)
                .requestShowTargetView()
                .setStateAppearance(0, R.string.p_session_no_session_tip,
                        R.drawable.mc_ic_empty_layout_no_session)
    }

    /**
     * The start button appears only when UserAppAccess.hasMiXinAccess() is true; tapping it opens
     * ChooseActivity with action type 19 in single-choice mode.
     */
    open fun setMiXinEmptyView() {
        McEmptyLayout.bindTarget(binding.recycleViewSession).apply {
            bindAdapter(adapter)
            requestShowTargetView()
            setStateAppearance(0, R.string.p_session_no_mixin_tip,
                    R.drawable.mc_ic_empty_layout_no_mixin)
            showButton(UserAppAccess.hasMiXinAccess())
            setButtonText(R.string.p_session_start_mixin)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // the empty layout's own context starts the chooser
                    val intent = ChooseActivity.IntentBuilder(context).actionType(19)
                            .isSingle(true).supportCustomerTitle(true).get()
                    startActivity(intent)
                }
            })
        }
    }

    /**
     * EventBus delivers this on a background thread, and the work is still moved onto the
     * ImSessionCore scheduler. The session is marked with the application's lastName, then
     * listeners are notified; success is ignored and errors are only logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SessionUpdateReadEvent){
        Observable.fromCallable{
            MessageSender.getInstance().hasMineRead(event.sid,ConnectApplication.getInstance().lastName, false)
            MuteDecorator.getInstance().notifyChanged()
        }.subscribeOn(ImSessionCore.getInstance().scheduler()).subscribe(Functions.emptyConsumer(), Consumer{ MLog.e(it)})
    }

    /**
     * Runs notifyChanged directly on the EventBus background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: RecModeChangeEvent) {
        MuteDecorator.getInstance().notifyChanged()
    }

    /**
     * The bar lives under the activity's R.id.main view. On the first entry it is inflated and
     * added at the bottom, which assumes FrameLayout params; later entries rebind the hidden bar.
     * Listeners and button states are reset on each entry, and check mode is switched on last.
     */
    open fun handleMultiCheck() {
        headerAdapter.setVisible(false)
        adapter.v5Operation.enableCheck = false

        val mainMc = activity?.findViewById<ViewGroup>(R.id.main)
        val actionModeBottom = mainMc?.findViewById<View>(R.id.session_action_mode_bottom)
        val actionModeBottomBinding: PSessionSessionActionBottomBarBinding
        if (actionModeBottom == null) {
            actionModeBottomBinding = PSessionSessionActionBottomBarBinding.inflate(layoutInflater, mainMc, false)
            val lp = actionModeBottomBinding.root.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.BOTTOM
            mainMc!!.addView(actionModeBottomBinding.root, lp)
        } else {
            actionModeBottom.visibility = View.VISIBLE
            actionModeBottomBinding = PSessionSessionActionBottomBarBinding.bind(actionModeBottom)
        }

        actionModeBottomBinding.actionSelect.setOnClickListener {
            // Selects all unless every item is already checked: with 5 items and 3 checked it
            // calls selectAll(true); with 5 of 5 checked it calls selectAll(false).
            adapter.v5Operation.selectAll(adapter.v5Operation.checkList.isEmpty() || adapter.v5Operation.checkList.size < adapter.itemCount)
        }
        actionModeBottomBinding.actionRemark.setOnClickListener {
            // Acts only while the button is selected. It passes every checked session to
            // updateReadState(false, ...), the same call made after opening a session, then clears
            // the selection.
            it.isSelected.let {
                if (it) {
                    V5SessionBean.instance.updateReadState(false, *adapter.v5Operation.checkList.toTypedArray())
                    adapter.v5Operation.selectAll(false)
                }
            }
        }
        // Acts only while the button is selected; the remark button is reset before the checked
        // rows are removed.
        actionModeBottomBinding.actionDelete.setOnClickListener {
            it.isSelected.let {
                if (it) {
                    actionModeBottomBinding.actionRemark.isSelected = false
                    adapter.removeChecked()
                }
            }
        }
        actionModeBottomBinding.actionSelect.setText(R.string.p_session_select_all)
        actionModeBottomBinding.actionSelect.isChecked = false
        actionModeBottomBinding.actionRemark.isSelected = false
        actionModeBottomBinding.actionDelete.isSelected = false
        adapter.v5Operation.setMultiCheckListener(object : V5SessionOperation.MultiCheckListener {
            // Delete is enabled for any selection, but remark also needs count above zero. The
            // select label switches to unselect-all when the selection size equals
            // adapter.itemCount.
            override fun onChange(items: HashSet<IMSession>, count: Int) {
                actionModeBottomBinding.actionDelete.isSelected = items.isNotEmpty()
                actionModeBottomBinding.actionRemark.isSelected = items.isNotEmpty() && count.let {
                    it > 0
                }
                if (items.size == adapter.itemCount) {
                    actionModeBottomBinding.actionSelect.isChecked = true
                    actionModeBottomBinding.actionSelect.setText(R.string.p_session_unselect_all)
                } else {
                    actionModeBottomBinding.actionSelect.isChecked = false
                    actionModeBottomBinding.actionSelect.setText(R.string.p_session_select_all)
                }
            }
        })
        adapter.v5Operation.enableCheck(true)
    }

    /**
     * The bar is only hidden, not removed, so the next handleMultiCheck reuses it; the header
     * returns and check mode is switched off.
     */
    open fun multiDone() {
        val actionModeBottom = this.activity?.findViewById<View>(R.id.session_action_mode_bottom)
        actionModeBottom?.visibility = View.GONE
        actionModeBottom?.findViewById<CheckBox>(com.branoro.wrap.R.id.action_select)?.isChecked = false
        headerAdapter.setVisible(true)
        adapter.v5Operation.enableCheck(false)
    }


    /**
     * Defaults to ALL; together with aidType 0 this selects the entrance header.
     */
    open val filterType: SessionFilterType
        get() = SessionFilterType.ALL

    /**
     * Defaults to null, which disables pull-to-refresh in onViewCreated.
     */
    open val refreshHeader: RefreshHeader?
        get() = null

    /**
     * When the page becomes invisible, open swipe rows are closed. The isInitialized guard covers
     * calls made before onViewCreated has created the adapter.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isAdded && !isVisibleToUser) {
            if (::adapter.isInitialized) {
                adapter.closeAllItems()
            }
        }
    }

    private fun starSession(s: IMSession) {
    }

    /**
     * Defaults to 0. Values 1 and 2 pick tip texts for the header, and 3 drops the header and uses
     * the MiXin empty view.
     */
    open val aidType: Int
        get() = 0
}
