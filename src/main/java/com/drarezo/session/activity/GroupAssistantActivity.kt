/*
 * Shows the assistants of one group and lets the group's owner or managers go on to manage them.
 * onCreate reads groupId and starts observing the current user's membership. The first membership
 * update sets isOwnerOrManager and starts the first load. Loaded data goes to initView, which
 * shows either the list or an empty state; failures go to errorView. Pull-to-refresh calls
 * getData, while refresh events and dialog confirms call fetchData, which reports through
 * mMcObserver. The owner/manager flag must be set before initView builds the adapter, and
 * onChanged ensures this for the first load.
 */
package com.drarezo.session.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.muc.relogin.LoginRetry
import com.drarezo.base.BaseApplication
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GroupAssistantInfo
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.GroupAssistantAdapter
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.connect.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the Observer of the current user's Member record, so membership changes arrive
 * through onChanged.
 */
class GroupAssistantActivity : McBaseActivity(), Observer<Member> {
    var groupId: String? = null
    /**
     * Last loaded list; null and empty both lead to the empty-state layout in initView.
     */
    var assistantInfoList: List<GroupAssistantInfo>? = null
    var groupAssistantAdapter: GroupAssistantAdapter? = null
    /**
     * Nullable, so checks use == true or let; null therefore counts as not owner or manager.
     */
    var isOwnerOrManager: Boolean? = false
    /**
     * Ensures only the first membership update starts a load; later updates only change
     * isOwnerOrManager.
     */
    var isFirstVisibility = true
    /**
     * Receives fetchData results: success stores the list and rebuilds the view, failure shows the
     * error state; report is overridden with an empty body.
     */
    val mMcObserver: McObserver<Result<MutableList<GroupAssistantInfo>>> = object : McObserver<Result<MutableList<GroupAssistantInfo>>>(BaseApplication.getInstance()) {
        override fun onFailed(throwable: Throwable?) {
            errorView()
        }

        override fun onSuccess(result: Result<MutableList<GroupAssistantInfo>>) {
            assistantInfoList = result.data
            initView()
        }

        override fun report(context: Context, throwable: Throwable?) {
        }
    }

    /**
     * Error state: stops the refresh spinner, hides the list, the add button and both "none" tip
     * lines, and reuses the empty-tips container to show the network-error text.
     */
    private fun errorView() {
        findViewById<SwipeRefreshLayout?>(R.id.refresh_layout)?.apply {
            //关闭下拉刷新
            isRefreshing = false
        }
        findViewById<LinearLayout?>(R.id.assistant_empty_tips)?.apply{
            visibility = View.VISIBLE
           }
        findViewById<TextView?>(R.id.add_assistant)?.apply{
            visibility = View.GONE
        }
        // The same refresh_layout id is looked up again as a ViewGroup to hide the whole list
        // area, not just stop its spinner.
        findViewById<ViewGroup?>(R.id.refresh_layout)?.apply {
            visibility = View.GONE
        }
        findViewById<TextView?>(R.id.group_assistant_none_tips_one)?.apply {
            visibility = View.GONE
        }
        findViewById<TextView?>(R.id.group_assistant_none_tips_two)?.apply {
            visibility = View.GONE
        }
        findViewById<TextView?>(R.id.group_assistant_tips)?.apply {
            text = this@GroupAssistantActivity.resources.getString(R.string.p_session_group_network_error)
        }
    }
    /**
     * @param isShowLoading 是否显示加载
     */
    private fun getData(isShowLoading: Boolean) {
        // Loads on the io scheduler and delivers on the main thread, bound to the activity
        // lifecycle and wrapped in LoginRetry.
        MrmSdk.lazyInstance.getRestClient(context).getByGroupId(groupId,"your_app_key")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable> {
                    // The first load passes true; pull-to-refresh passes false because
                    // SwipeRefreshLayout already shows its own spinner.
                    if (isShowLoading) {
                        showLoading()
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .compose(LoginRetry())
                .subscribe({ result: Result<MutableList<GroupAssistantInfo>> ->
                    hideTipsDialog()
                    // hideTipsDialog has already run on both outcomes; a Result that is not
                    // successful is treated like a network error.
                    if (result.isSuccess) {
                        assistantInfoList = result!!.data
                        initView()
                    } else {
                        errorView()
                    }
                }, { throwable: Throwable? ->
                    hideTipsDialog()
                    errorView()
                })
    }

    /**
     * Builds the screen from assistantInfoList: an empty branch with two layout variants, or a
     * list branch. Both end by stopping the pull-to-refresh spinner.
     */
    private fun initView() {
        if (assistantInfoList == null || assistantInfoList!!.isEmpty()) {
            // The presence of ad_iv selects the empty-state variant; in that variant the !!
            // lookups rely on assistant_empty_tips and add_assistant existing in the same layout.
            if (findViewById<View?>(R.id.ad_iv) != null){
                findViewById<LinearLayout?>(R.id.assistant_empty_tips) !!.apply{
                    visibility = View.GONE
                }
                findViewById<View?>(R.id.ad_iv)!!.apply {
                    visibility = View.VISIBLE
                }
                findViewById<TextView?>(R.id.add_assistant) !!.apply{
                    // The add button is offered only when the flag is exactly true, so false and
                    // null both hide it.
                    visibility =  if (isOwnerOrManager == true) View.VISIBLE else View.GONE
                }
            }else{
                findViewById<TextView?>(R.id.add_assistant)?.apply {
                    visibility = if (isOwnerOrManager == true) View.VISIBLE else View.GONE
                }
                findViewById<ViewGroup?>(R.id.refresh_layout)?.apply {
                    visibility = View.GONE
                }
                findViewById<LinearLayout?>(R.id.assistant_empty_tips)?.apply{
                    visibility = View.VISIBLE
                }
                findViewById<TextView?>(R.id.group_assistant_none_tips_one)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<TextView?>(R.id.group_assistant_none_tips_two)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<TextView?>(R.id.group_assistant_tips)?.apply {
                    text = this@GroupAssistantActivity.resources.getString(R.string.p_session_group_assistant_none)
                }
            }


            // The listener checks the flag again at click time, because onChanged can change it
            // after this view was built; users who are not owner or manager get a message dialog
            // instead.
            findViewById<TextView?>(R.id.add_assistant)?.apply{
                setOnClickListener {
                    if (isOwnerOrManager == true) {
                        val intent = Intent(this@GroupAssistantActivity, GroupAssistantManagerActivity::class.java)
                        intent.putExtra("groupId", groupId)
                        startActivity(intent)
                    } else {
                        showInputDialog(this@GroupAssistantActivity.resources.getString(R.string.p_session_group_add_assistant_master))
                    }
                }
            }

        } else {
            findViewById<ViewGroup?>(R.id.refresh_layout)?.apply {
                visibility =View.VISIBLE
            }
            findViewById<LinearLayout?>(R.id.assistant_empty_tips)?.apply{
                visibility = View.GONE
            }
            findViewById<TextView?>(R.id.add_assistant)?.apply{
                visibility = View.GONE
            }



            // A new adapter is created on every load with the current flag. Because let runs only
            // on a non-null flag, this relies on the flag's default of false.
            groupAssistantAdapter = isOwnerOrManager?.let { GroupAssistantAdapter(it) }
            groupAssistantAdapter?.setData(assistantInfoList!!)
            findViewById<RecyclerView?>(R.id.group_assistant_setting_recycle_view)?.apply{
                adapter = groupAssistantAdapter
            }

            findViewById<RecyclerView?>(R.id.group_assistant_setting_recycle_view)?.apply {
                layoutManager = LinearLayoutManager(this@GroupAssistantActivity)
            }
            groupAssistantAdapter!!.setOnActionClickListener(object : GroupAssistantAdapter.OnActionClickListener {
                override fun onAddClick(view: View, holder: GroupAssistantAdapter.ViewHolder) {
                    if (isOwnerOrManager!!) {
                        val intent = Intent(this@GroupAssistantActivity, GroupAssistantManagerActivity::class.java)
                        intent.putExtra("groupId", groupId)
                        startActivity(intent)
                    } else {
                        showInputDialog(resources.getString(R.string.p_session_group_add_assistant_master))
                    }
                }

                // Before opening details, asks the server whether the assistant still exists.
                // Example: isSuccess true with data false shows the "removed" dialog; isSuccess
                // false, data true, or a thrown error all open the detail screen.
                override fun onViewClick(view: View, holder: GroupAssistantAdapter.ViewHolder, item: GroupAssistantInfo) {
                    MrmSdk.lazyInstance.getRestClient(context).checkAssistantStatus(groupId, item.id,"your_app_key")
                            .subscribeOn(Schedulers.io())
                            .compose(LoginRetry())
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ assistantExistResult: Result<Boolean> ->
                                if (assistantExistResult.isSuccess && !assistantExistResult.data) {
                                    showInputDialog(resources.getString(R.string.p_session_group_assistant_removed))
                                } else {
                                    GroupAssistantDetailActivity.startGroupAssistantDetailActivity(this@GroupAssistantActivity, item.id, groupId, item.name, isOwnerOrManager)
                                }
                            }, { throwable: Throwable? ->
                                MLog.e(throwable!!.message)
                                GroupAssistantDetailActivity.startGroupAssistantDetailActivity(this@GroupAssistantActivity, item.id, groupId, item.name, isOwnerOrManager)
                            })
                }
            })
        }

        //关闭下拉刷新
        findViewById<SwipeRefreshLayout?>(R.id.refresh_layout)?.apply {
            // Runs after both branches, so a pull-to-refresh always ends with the spinner stopped.
            isRefreshing = false
        }
    }

    /**
     * Shows a one-button message dialog wrapped in McDialogFragment. Confirming always reloads the
     * list through fetchData before dismissing, whatever the message was.
     */
    fun showInputDialog(msg: String?) {
        val view = LayoutInflater.from(activity).inflate(R.layout.group_assistant_remove_role_dialog, null)
        val confirm = view.findViewById<View>(R.id.dialog_confirm) as TextView
        val tv = view.findViewById<View>(R.id.dialog_tv) as TextView
        tv.text = msg
        val builder = AlertDialog.Builder(activity, R.style.InputDialog)
                .setView(view)
        val alertDialog: Dialog = builder.create()
        // Touches outside the dialog do not cancel it.
        alertDialog.setCanceledOnTouchOutside(false)
        val mcAddGroupDialog = McDialogFragment.newInstance(alertDialog)
        confirm.setOnClickListener {
            fetchData()
            mcAddGroupDialog.dismiss()
        }
        mcAddGroupDialog.show(activity.supportFragmentManager)
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_session_group_setting_assistant
    }

    /**
     * Same request as getData but with no loading indicator, reporting through mMcObserver; with
     * no groupId nothing is requested.
     */
    fun fetchData() {
        if (groupId == null) {
            return
        }
        MrmSdk.lazyInstance.getRestClient(context).getByGroupId(groupId,"your_app_key")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .compose(LoginRetry())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mMcObserver)
    }

    /**
     * Order matters: the content view must be set before any findViewById, and the EventBus
     * registration is matched by the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_assistant_list)
        EventBus.getDefault().register(this)
        groupId = intent.getStringExtra("groupId")
        // Live data exists only when groupId is present; without it onChanged never fires and no
        // load ever starts.
        val groupMemberLiveData : GroupMemberLiveData? = groupId?.let { GroupMemberLiveData(this, it, MucSdk.uid(),"your_app_key") }
        groupMemberLiveData?.observe(this, this)
        //设置下拉刷新颜色
        findViewById<SwipeRefreshLayout?>(R.id.refresh_layout) !!.apply{
            // The spinner colour comes from the theme's colorPrimary attribute.
            setColorSchemeColors(ResUtils.getAttrColor(this@GroupAssistantActivity, com.branoro.oss.R.attr.colorPrimary))
        }

        //刷新事件
        findViewById<SwipeRefreshLayout?>(R.id.refresh_layout) !!.apply{
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    getData(false)
                }
            })
        }
    }

    /**
     * Another screen can ask for the list to be reloaded by posting this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantRefreshEvent) {
        fetchData()
    }

    override fun onChanged(member: Member?) {
        // Example: isOwner false with isManager true gives true; a null member gives false. Later
        // changes only take effect on the next initView.
        isOwnerOrManager = member != null && member.isOwner || member != null && member.isManager
        if (isFirstVisibility) {
            isFirstVisibility = false
            getData(true)
        }
    }

    /**
     * Lets another screen close this activity by posting this event; it is handled on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantFinishEvent) {
        finish()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no events reach the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
