/*
 * Shows a refreshable list of group assistants and lets a group owner or manager open an
 * unauthorized one for adding. The group id comes from the launching intent. A membership live
 * data records whether the current user is owner or manager, and its first update starts the
 * initial load. Each load posts a JSON body to the REST client and then fills the recycler view or
 * shows an empty or network-error placeholder. EventBus events reload the list or close the
 * screen, so the registration in onCreate is undone in onDestroy.
 */
package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.muc.relogin.LoginRetry
import com.google.gson.Gson
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GetAssistantRequestBody
import com.drarezo.mrm.api.model.GroupAssistantManager
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.GroupAssistantAddAdapter
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.connect.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_group_assistant_add_list.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is itself the Observer of Member, so onChanged receives the current user's
 * membership in this group.
 */
class GroupAssistantManagerActivity : McBaseActivity(),Observer<Member> {
    /**
     * Makes only the first membership update start a fetch with the loading dialog; later updates
     * only refresh the role flag.
     */
    private var isFirstVisibility = true
    private var groupId: String? = null
    /**
     * Starts as false, so a tap that comes before any membership update gets the notice dialog
     * instead of the detail screen.
     */
    private var isOwnerOrManager: Boolean? = false
    private var groupAssistantAddAdapter: GroupAssistantAddAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_assistant_add_list)
        // Registered early so refresh and finish events posted while this screen is alive reach
        // the onEvent handlers.
        EventBus.getDefault().register(this)
        groupId = intent.getStringExtra("groupId")
        groupId?.let {
            // Observed with this activity as lifecycle owner. Without a group id nothing is
            // observed, so onChanged never runs and no initial fetch starts.
            val groupMemberLiveData = GroupMemberLiveData(this,  it
                ,MucSdk.uid(), "efc6f32a");
            groupMemberLiveData.observe(this,this)
        }

        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this,com.branoro.oss.R.attr.colorPrimary))
        // A pull-to-refresh reloads without the loading dialog, since the swipe indicator already
        // shows progress. Both onSuccess and onFailed stop that indicator.
        refresh_layout.setOnRefreshListener{
            getData(false)
        }

    }

    /**
     * Used by both the empty-result path and the failure path to hide the list and show the
     * placeholder text.
     */
    private fun errorView(msg: String) {
        group_assistant_setting_recycle_view.visibility = View.GONE
        assistant_default.visibility = View.VISIBLE
        group_assistant_tips.text = msg
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_session_group_setting_add_assistant
    }

    override fun onChanged(member: Member?) {
        // Recomputed on every update, so a role change while the screen is open affects later
        // taps.
        isOwnerOrManager = member?.isOwner!! || member.isManager
        if(isFirstVisibility) {
            isFirstVisibility = false
            getData(true)
        }
    }

    private fun getData(isShowLoading : Boolean) {
        // A loading dialog shown here is closed by hideTipsDialog in onFinal.
        if (isShowLoading) {
            showLoading()
        }
        fetchAssistantData()
    }

    private fun initView(groupAssistantManagers : List<GroupAssistantManager>) {
        group_assistant_setting_recycle_view.visibility = View.VISIBLE
        assistant_default.visibility = View.GONE
        // Each successful load builds a new adapter and click listener that replace the previous
        // ones.
        groupAssistantAddAdapter = GroupAssistantAddAdapter()
        group_assistant_setting_recycle_view.adapter = groupAssistantAddAdapter
        group_assistant_setting_recycle_view.layoutManager = LinearLayoutManager(this)
        groupAssistantAddAdapter?.setData(groupAssistantManagers)
        groupAssistantAddAdapter?.setOnActionClickListener(object :  GroupAssistantAddAdapter.OnActionClickListener{
            override fun onViewClick(view: View, holder: GroupAssistantAddAdapter.ViewHolder, item: GroupAssistantManager) {
                // Taps on items that are already authorized do nothing.
                if (!item.isAuth) {
                    if (isOwnerOrManager == true) {
                        val intent = Intent(this@GroupAssistantManagerActivity, GroupAssistantDetailActivity::class.java)
                        intent.putExtra("id", item.id)
                        intent.putExtra("groupId",groupId)
                        // Tells the detail screen it was opened from this add list.
                        intent.putExtra("from","add")
                        startActivity(intent)
                    } else {
                        showInputDialog(resources.getString(R.string.p_session_group_add_assistant_master))

                    }
                }
            }
        })
    }

    /**
     * Confirming the notice also reloads the list quietly before the dialog closes.
     */
    private fun showInputDialog(msg: String) {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.group_assistant_remove_role_dialog, null)
        val confirm_tv = inflate.findViewById<TextView>(R.id.dialog_confirm)
        val dialog_tv = inflate.findViewById<TextView>(R.id.dialog_tv)
        dialog_tv.text = msg
        val dialog = AlertDialog.Builder(activity, R.style.InputDialog)
                .setView(inflate)
                .create()
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        val dialogFragment = McDialogFragment.newInstance(dialog)
        confirm_tv.setOnClickListener { view ->
            getData(false)
            dialogFragment.dismiss()
        }
        dialogFragment.show(activity.supportFragmentManager)
    }

    fun fetchAssistantData(){
        var mediaType = MediaType.parse("application/json; charset=utf-8");
        // Sends the same fixed string that the membership live data uses, together with the group
        // id.
        var requestData = GetAssistantRequestBody("efc6f32a",groupId)
        var requestBody = RequestBody.create(mediaType,Gson().toJson(requestData));

        // The request runs on the IO scheduler, passes through LoginRetry and is bound to this
        // activity's lifecycle. Results come back on the main thread so the callbacks can touch
        // views.
        MrmSdk.instance.getRestClient(context).getUserAssistant(requestBody).subscribeOn(Schedulers.io())
            .compose(LoginRetry())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<List<GroupAssistantManager>>>(application) {
                override fun report(context: Context, e: Throwable?) {

                }

                override fun onSuccess(result: Result<List<GroupAssistantManager>>) {
                    refresh_layout.setRefreshing(false);
                    // An empty list shows the placeholder plus three extra tip views.
                    if(result.data.isEmpty()) {
                        errorView(resources.getString(R.string.p_session_group_assistant_none))
                        group_assistant_none_tips_one.setVisibility(View.VISIBLE)
                        group_assistant_none_tips_two.setVisibility(View.VISIBLE)
                        group_assistant_none_tips.setVisibility(View.VISIBLE)
                    }
                    else{
                        initView(result.data);
                    }
                }

                override fun onFailed(e: Throwable?) {
                    refresh_layout.setRefreshing(false);
                    // Hides the empty-list tips so an earlier empty result does not leave them
                    // showing under the network-error message.
                    group_assistant_none_tips.setVisibility(View.GONE)
                    group_assistant_none_tips_one.setVisibility(View.GONE)
                    group_assistant_none_tips_two.setVisibility(View.GONE)
                    errorView(resources.getString(R.string.p_session_group_network_error))
                }

                // Runs after either outcome, so the loading dialog from getData(true) is always
                // closed.
                override fun onFinal() {
                    hideTipsDialog();
                }
            })


    }
    /**
     * A refresh event reloads the list without the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(assistantEvent: GroupAssistantRefreshEvent) {
        fetchAssistantData()
    }
    /**
     * A finish event posted from elsewhere closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(assistantEvent: GroupAssistantFinishEvent) {
        finish()
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
