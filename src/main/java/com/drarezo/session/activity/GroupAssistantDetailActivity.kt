/*
 * Shows one group assistant's details and lets a group owner or manager add it, remove it, switch
 * whether its messages show, and reset or copy its webhook link. The activity reads its intent
 * extras, then observes the current user's membership in the group. The first membership update
 * stores the owner-or-manager flag and starts the first detail fetch. Pull-to-refresh fetches
 * again without a loading dialog. A successful fetch stores the detail and rebuilds the views,
 * which reruns initView so visibility uses the fetched webhook flag; add and remove post an event
 * bus event and close the screen.
 */
package com.drarezo.session.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.drarezo.base.BaseApplication
import com.drarezo.http.result.Result
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GroupAssistantDetailInfo
import com.drarezo.mrm.api.model.ResetAssistantHookRequestBody
import com.drarezo.mrm.api.model.SaveAssistantRequestBody
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.drarezo.util.RotateUtil
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import app.muc.relogin.LoginRetry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import kotlinx.android.synthetic.main.activity_group_assistant_detail.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Implements Observer<Member> so the activity itself can be passed as the observer of the
 * membership live data in initExtra.
 */
class GroupAssistantDetailActivity : McBaseActivity(), Observer<Member> {
    private var groupId: String? = null
    private var from: String? = null
    private var assistantId: String? = null
    /**
     * Starts from the intent extra and is overwritten by every membership update in onChanged; the
     * permission checks in the click handlers read whichever value is current at click time.
     */
    private var isOwnerOrManager: Boolean? = false
    // 是否展示向外接口
    private var isShowWebHook = false
    // 是否第一次打开页面
    private var isFirstVisibility = true
    /**
     * Stays null until the first successful fetch; initView reads it to decide whether the
     * developer section shows, and the push-instruction link reads its URL.
     */
    private var assistantDetail: GroupAssistantDetailInfo? = null
    /**
     * A missing or empty name extra selects the "add assistant" title; any non-empty name selects
     * the plain assistant title.
     */
    override fun getActionBarTitle(): Int {
        val assistantName = intent.getStringExtra(EXTRA_NAME)
        return if (TextUtils.isEmpty(assistantName)) R.string.p_session_group_setting_add_assistant else R.string.p_session_group_setting_assistant
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_assistant_detail)
        // initExtra must run before initView, because initView branches on from and
        // isOwnerOrManager, which come from the extras.
        initExtra()
        initView()
        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this, com.branoro.oss.R.attr.colorPrimary))
        // Passes false so a swipe refresh shows only the swipe indicator and no loading dialog.
        refresh_layout.setOnRefreshListener { getData(false) }
    }

    private fun initView() {
        // The reset request is sent only after the user presses confirm in the dialog built by
        // showInputDialog.
        reset_link.setOnClickListener {
            val title = getString(R.string.p_session_group_assistant_reset_dialog_title)
            val content = getString(R.string.p_session_group_assistant_reset_dialog_content)
            val confirm = getString(R.string.p_session_group_assistant_reset_link)
            showInputDialog(title, confirm, content, View.OnClickListener {
                resetHook(groupId, assistantId)
            })
        }
        copy_link.setOnClickListener {
            // Copies whatever the webhook view shows at that moment, which is either the fetched
            // address or a newer one written by resetHook.
            val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val web_hook_address_tv = web_hook_address_tv
            cmb.setPrimaryClip(ClipData.newPlainText(null, web_hook_address_tv.text))
            ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_hook_link_copied))
        }
        remove_assistant.setOnClickListener {
            val title = getString(R.string.p_session_group_assistant_action_remove)
            val content = getString(R.string.p_session_group_assistant_is_remove)
            val confirm = getString(com.branoro.wrap.R.string.confirm)
            showInputDialog(title, confirm, content, View.OnClickListener {
                // The permission check runs after confirmation, so a user who is not owner or
                // manager sees the dialog first and then a no-access toast.
                if (isOwnerOrManager!!) {
                    // For both DEL and ADD the status argument is fixed at 0; only the toggle
                    // sends 1.
                    actionAssistant(0, "DEL")
                } else {
                    ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_no_access))
                }
            })
        }
        add_assistant_detail.setOnClickListener {
            if (isOwnerOrManager!!) {
                actionAssistant(0, "ADD")
            } else {
                ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_no_access))
            }
        }
        // In add mode only the add button stays visible; the developer, remove and both option
        // controls are hidden.
        if (TextUtils.equals(ACTION_ADD, from)) {
            add_assistant_detail.visibility = View.VISIBLE
            assistant_developer.visibility = View.GONE
            remove_assistant.visibility = View.GONE
            assistant_show_option.visibility = View.GONE
            message_show_option.visibility = View.GONE
        } else {
            add_assistant_detail.visibility = View.GONE
            // Owners and managers get the remove button and possibly the developer section; other
            // users get only the show option.
            if (isOwnerOrManager == true) {
                // When onCreate first calls initView, assistantDetail is still null, so the
                // developer section stays hidden until viewCreate calls initView again after a
                // fetch.
                if (assistantDetail != null && assistantDetail!!.isShowWebhook == 1) {
                    assistant_developer.visibility = View.VISIBLE
                } else {
                    assistant_developer.visibility = View.GONE
                }
                assistant_show_option.visibility = View.GONE
                remove_assistant.visibility = View.VISIBLE
            } else {
                assistant_developer.visibility = View.GONE
                assistant_show_option.visibility = View.VISIBLE
                remove_assistant.visibility = View.GONE
            }
        }
        // The arrow sits at 0 degrees when the webhook panel is expanded and at 180 when
        // collapsed; setting it here keeps the arrow in step with isShowWebHook when initView
        // reruns after a refresh.
        assistant_developer_arrow.rotation = if (isShowWebHook) 0f else 180f
        assistant_developer.setOnClickListener {
            // Each tap flips the state, shows or hides the panel, and animates the arrow over 200
            // ms from the old angle to the new one.
            isShowWebHook = !isShowWebHook
            assistant_manager.visibility = if (isShowWebHook) View.VISIBLE else View.GONE
            if (isShowWebHook) {
                RotateUtil.rotate(assistant_developer_arrow, 180f, 0f, 200)
            } else {
                RotateUtil.rotate(assistant_developer_arrow, 0f, 180f, 200)
            }
        }
        web_hook_notice_push_detail.setOnClickListener {
            // Before a successful fetch the detail is null, so this URL is null too.
            val url = assistantDetail?.pushMsgInstruction
            WebHelper.intent(BaseApplication.getInstance()).url(url).from(From.WEB)
                    .userAgent(UserAgentType.LINK).start()
        }
    }

    private fun initExtra() {
        groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        from = intent.getStringExtra(EXTRA_FROM)
        assistantId = intent.getStringExtra(EXTRA_ID)
        isOwnerOrManager = intent.getBooleanExtra(EXTRA_MANAGER, false)
        // Observation starts only when a group id was passed; without one, onChanged never runs,
        // so getData is never called and the initial layout stays.
        val live = groupId?.let { GroupMemberLiveData(this, it, MucSdk.uid(), "YOUR_APP_KEY") }
        live?.observe(this, this)
    }

    private fun getData(isShowLoading: Boolean) {
        // The request runs on the io scheduler and delivers on the main thread; bindToLifecycle
        // ties the subscription to this activity, and LoginRetry wraps the call.
        MrmSdk.lazyInstance.getRestClient(this).getAssistantDetail(groupId, assistantId, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { if (isShowLoading) showLoading() }
                .compose(bindToLifecycle())
                .compose(LoginRetry())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<GroupAssistantDetailInfo> ->
                    hideTipsDialog()
                    // A result that is not successful and a thrown error both end in errorView,
                    // which shows the network-error text.
                    if (result.isSuccess) {
                        assistantDetail = result.data
                        viewCreate(result.data)
                    } else {
                        errorView()
                    }
                }) { throwable: Throwable ->
                    hideTipsDialog()
                    MLog.e(throwable.message)
                    errorView()
                }
    }

    private fun viewCreate(assistantInfo: GroupAssistantDetailInfo) {
        refresh_layout.isRefreshing = false
        assistant_default.visibility = View.GONE
        assistant_detail_info.visibility = View.VISIBLE
        GlideUtil.loadRobotImgUrl(assistant_img, assistantInfo.icon, true)
        assistant_title_tv.text = assistantInfo.name
        assistant_content_tv.text = assistantInfo.description
        assistant_instructions_tv.text = assistantInfo.instructions
        web_hook_address_tv.text = assistantInfo.webhook
        // Server groupStatus 0 means checked; the toggle maps back, so unchecking sends
        // actionAssistant(1, "UPDATE") and checking sends status 0.
        message_show_option.isChecked = assistantInfo.groupStatus == 0
        // The listener is attached after the initial value is set, so the first assignment sends
        // no request.
        message_show_option.setOnCheckedChangeListener { _, isChecked: Boolean ->
            actionAssistant(if (!isChecked) 1 else 0, "UPDATE")
        }
        // Reruns initView so the section visibility uses the fetched isShowWebhook value; this
        // also attaches the click listeners again.
        initView()
    }

    private fun errorView() {
        refresh_layout.isRefreshing = false
        assistant_default.visibility = View.VISIBLE
        assistant_detail_info.visibility = View.GONE
        // The add button is hidden on error even in add mode, leaving only the error text.
        add_assistant_detail.visibility = View.GONE
        group_assistant_tips.text = resources.getString(R.string.p_session_group_network_error)
    }

    /**
     * Wraps one entry of assistant id, status and method type in a single-item list and sends it
     * as a UTF-8 JSON body.
     */
    fun actionAssistant(groupStatus: Int, methodType: String) {
        val list = SaveAssistantRequestBody.RelList(assistantId, groupStatus, methodType)
        val requestBody = SaveAssistantRequestBody(Collections.singletonList(list),
                "YOUR_APP_KEY", groupId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestBody))
        MrmSdk.lazyInstance.getRestClient(this).saveAssistant(body)
                .subscribeOn(Schedulers.io())
                .compose(LoginRetry())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (methodType) {
                        "ADD" -> {
                            if (result.isSuccess) {
                                ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_added_success))
                                EventBus.getDefault().post(GroupAssistantFinishEvent())
                            } else {
                                ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_added_failed))
                                EventBus.getDefault().post(GroupAssistantRefreshEvent())
                            }
                            finish()
                        }
                        "DEL" -> {
                            if (result.isSuccess) {
                                ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_removed_success))
                                EventBus.getDefault().post(GroupAssistantRefreshEvent())
                            } else {
                                ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_removed_failed))
                                EventBus.getDefault().post(GroupAssistantFinishEvent())
                            }
                            finish()
                        }
                        "UPDATE" -> {
                            EventBus.getDefault().post(GroupAssistantRefreshEvent())
                        }
                    }
                }) { ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_network_error)) }
    }

    // 重置调用hook
    fun resetHook(groupId: String?, assistantId: String?) {
        // The reset body carries only the fixed key, the group id and the assistant id.
        val requestBody = ResetAssistantHookRequestBody("YOUR_APP_KEY", groupId, assistantId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestBody))
        MrmSdk.lazyInstance.getRestClient(this).resetKey(body)
                .subscribeOn(Schedulers.io())
                .compose(LoginRetry())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data.isSuccess) {
                        ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_reset_link_success))
                        // On success the returned address replaces the shown one, so a later copy
                        // uses the new link.
                        web_hook_address_tv.text = data.data
                    } else {
                        ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_reset_link_failed))
                    }
                }) { throwable: Throwable ->
                    ToastUtils.showShort(this, resources.getString(R.string.p_session_group_assistant_reset_link_failed))
                    MLog.e(throwable.message)
                }
    }

    /**
     * 生成输入弹窗
     */
    fun showInputDialog(title: String?, confirm: String?, content: String?, listener: View.OnClickListener?) {
        // The layout is inflated without a parent because the dialog supplies its own container
        // through setView.
        val view = LayoutInflater.from(activity).inflate(R.layout.group_assistant_remove_dialog, null)
        val tv_cancel = view.findViewById<TextView>(R.id.dialog_cancel)
        val tv_title = view.findViewById<TextView>(R.id.assistant_dialog_title)
        val tv_confirm = view.findViewById<TextView>(R.id.dialog_confirm)
        val tv_content = view.findViewById<TextView>(R.id.dialog_content)
        tv_content.text = content
        tv_title.text = title
        tv_confirm.text = confirm
        val dialog = AlertDialog.Builder(activity, R.style.InputDialog)
                .setView(view)
                .create()
        val dialogFragment = McDialogFragment.newInstance(dialog)
        // Cancel dismisses the fragment; confirm runs the caller's listener first and only then
        // dismisses the dialog.
        tv_cancel.setOnClickListener { dialogFragment.dismiss() }
        tv_confirm.setOnClickListener(View.OnClickListener {
            listener?.onClick(it)
            dialog.dismiss()
        })
        dialogFragment.show(activity.supportFragmentManager)
    }

    override fun onChanged(member: Member?) {
        // The member is asserted non-null; being either owner or manager grants the flag and
        // overrides the intent extra.
        val isOwnerOrManager = member!!.isOwner || member.isManager
        this@GroupAssistantDetailActivity.isOwnerOrManager = isOwnerOrManager
        // Only the first update triggers a fetch with a loading dialog; later updates change just
        // the flag, and visibility is recomputed only on the next viewCreate.
        if (isFirstVisibility) {
            isFirstVisibility = false
            getData(true)
        }
    }

    companion object {
        const val EXTRA_GROUP_ID = "groupId"
        const val EXTRA_NAME = "assistantName"
        const val EXTRA_ID = "id"
        const val EXTRA_FROM = "from"
        const val EXTRA_MANAGER = "isOwnerOrManager"
        const val ACTION_ADD = "add"
        const val ACTION_SHOW = "show"
        /**
         * This launcher always sets the show mode, so screens started through it never display the
         * add button.
         */
        fun startGroupAssistantDetailActivity(context: Context, id: String?, groupId: String?, name: String, isOwnerOrManager: Boolean?) {
            val intent = Intent(context, GroupAssistantDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_FROM, ACTION_SHOW)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_MANAGER, isOwnerOrManager)
            context.startActivity(intent)
        }
    }
}
