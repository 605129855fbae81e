/*
 * Shows a list of department groups and lets the user either create a group for a department or
 * open an existing group's chat. The list request and the create request follow the same Rx chain:
 * the call runs on the IO scheduler, the loading indicator appears on subscribe, the stream is
 * tied to the activity lifecycle, and the result is delivered on the main thread, where onFinal
 * hides the dialog. Both click paths open V5ChatActivity and then finish this screen.
 */
package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.im.group.provider.GroupManagerProvider
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.model.DepartmentGroup
import com.drarezo.log.MLog
import com.drarezo.session.adapter.DepartGroupAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_department_group.*

class DepartGroupActivity : McBaseActivity() {
    // Assigned in onCreate before getDepartList runs, because the list's success callback writes
    // into it; reading it before that throws, since it is lateinit.
    lateinit var mAdapter: DepartGroupAdapter
    // Asks the group manager to create a group for the given department and opens the new team's
    // chat; the returned team_id serves as both the session id and the uid.
    private fun createDepartGroup(depId: String) {
        GroupManagerProvider.get().createDeptGroup(depId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<TeamInfo>(getContext()) {
                    // Runs after success or failure and hides the loading dialog shown in
                    // doOnSubscribe.
                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    override fun onSuccess(result: TeamInfo) {
                        V5ChatActivity.intent(context).sid(result.team_id).name(result.name).uid(result.team_id).appkey(result.app_key).start()
                        // Closes the list so that pressing back from the chat does not return
                        // here.
                        finish()
                    }

                    override fun onFailed(e: Throwable?) {
                        MLog.e(e)
                    }

                    // Overridden with an empty body, so this observer reports failures only
                    // through the log call in onFailed.
                    override fun report(context: Context?, e: Throwable?) {}
                })
    }

    // Fetches the department group list and hands it to the adapter; on failure the adapter keeps
    // whatever it held before.
    private fun getDepartList() {
        val manager: GroupManager = GroupManagerProvider.get()
        manager.deptGroupList
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<List<DepartmentGroup>>(getContext()) {
                    override fun onSuccess(result: List<DepartmentGroup>) {
                        mAdapter.setData(result)
                    }

                    override fun onFailed(e: Throwable?) {
                        MLog.e(e)
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    override fun report(context: Context?, e: Throwable?) {}
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department_group)
        mAdapter = DepartGroupAdapter()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The create action builds a new group for the row's department, while the view action
        // opens the row's existing group directly.
        mAdapter.setOnActionClickListener(object : DepartGroupAdapter.OnActionClickListener {
            override fun onCreateClick(view: View, holder: DepartGroupAdapter.ViewHolder, item: DepartmentGroup) {
                createDepartGroup(item.deptId)
            }

            override fun onViewClick(view: View, holder: DepartGroupAdapter.ViewHolder, item: DepartmentGroup) {
                // For an existing group, groupId is used as both the session id and the uid, and
                // deptName is used as the chat name.
                V5ChatActivity.intent(context).sid(item.groupId).name(item.deptName).uid(item.groupId).appkey("YOUR_APP_KEY").start()
                finish()
            }
        })
        // Called last, so the adapter and listener are in place before any result arrives.
        getDepartList()
    }

    override fun getActionBarTitle() = R.string.session_shortcut_new_department_group

    // Launches this activity from the given context with no extras.
    fun start(context: Context) {
        val intent = Intent(context, DepartGroupActivity::class.java)
        context.startActivity(intent)
    }
}
