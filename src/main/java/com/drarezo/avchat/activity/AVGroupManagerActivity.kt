/*
 * Shows the members of an audio or video chat room and lets the user search them and invite more
 * people. The room id, sid and chat type come from intent extras. loadData fetches the room detail
 * on an IO thread, sorts the members into mMembers, counts those with userStatus 3 for the header
 * and refreshes the list. The add button hands the sid and current member ids to the aspect-woven
 * addChatGroupMember. Accounts picked there return through onActivityResult, are invited through
 * TencentAVChatManager, and then the list is reloaded.
 */
package com.drarezo.avchat.activity

import com.drarezo.aop.TencentAvchatAspect
import org.aspectj.runtime.reflect.Factory
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.call.state.CallState
import app.profile.callmap.full.sortAll
import com.drarezo.avchat.R
import com.drarezo.avchat.adapter.ManagerMemberAdapter
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.AVChatBean
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.OrgUtils
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.base.annotation.McAspect
import com.drarezo.log.MLog
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException

class AVGroupManagerActivity : AVBaseActivity() {
    private val CHOOSE_REQUEST_CODE = 291
    private var mSid: String? = null
    private var roomId: String? = null
    /**
     * The adapter is built with this same list and loadData refills it in place, so the adapter
     * keeps a valid reference across reloads.
     */
    private var mMembers = ArrayList<RoomDetailResult.RoomMember?>()
    /**
     * Rebuilt by notifyData for every non-empty keyword and handed to the adapter in place of
     * mMembers.
     */
    private var mFilterMembers = ArrayList<RoomDetailResult.RoomMember?>()
    /**
     * Used only when the launching intent carries no chat type extra.
     */
    private var mType = IMBodyBean.CHAT_TYPE_AUDIO
    private lateinit var mAdapter: ManagerMemberAdapter

    // Body is supplied by TencentAvchatAspect at weave time
    @McAspect
    private fun addChatGroupMember(activity: Activity, sid: String, uids: Array<String>, requestCode: Int) {
        // Passes the activity, sid, ids and request code as join-point arguments to the aspect.
        // Any reply is handled in onActivityResult, but only when it arrives with
        // CHOOSE_REQUEST_CODE and RESULT_OK.
        TencentAvchatAspect.aspectOf().addChatGroupMember(Factory.makeJP(null, this, this, arrayOf<Any>(activity, sid, uids, requestCode)))
    }

    override fun hasActionbar(): Boolean {
        return true
    }

    override fun isSupportSwipeBack(): Boolean {
        return true
    }

    override fun getActionBarTitle(): Int {
        return R.string.av_chat_member_manager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MLog.d("requestCode=$requestCode,resultCode=$resultCode")
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                // The extra is a JSON array of objects, and each object's "account" becomes one
                // uid. For example, [{"account":"a1"},{"account":"b2"}] gives ["a1","b2"].
                // Malformed JSON is caught and only logged, so nobody is invited.
                val uidAppkeyMapJson = data?.getStringExtra("uidAppkeyMapJson")
                if (uidAppkeyMapJson.isNullOrEmpty()) {
                    return
                }
                try {
                    val users = JSONArray(uidAppkeyMapJson)
                    val uids = Array(users.length()) { "" }
                    for (i in uids.indices) {
                        uids[i] = users.optJSONObject(i).optString("account")
                    }
                    inviteUser(uids)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_av_chat_member_manager)
        // initData must run first: loadData uses roomId, and its callback uses the lateinit
        // adapter.
        initData()
        loadData()
        initSearchFunction()
        initListener()

    }

    private fun initData() {
        mType = intent.getIntExtra(EXTRA_AVC_TYPE, IMBodyBean.CHAT_TYPE_AUDIO)
        roomId = intent.getStringExtra(EXTRA_ROOM_ID)
        mSid = intent.getStringExtra(EXTRA_SID)

        // The adapter shares mMembers rather than a copy, so later clear/addAll calls change what
        // it shows.
        mAdapter = ManagerMemberAdapter(this, mMembers, mType)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mLayoutManager.reverseLayout = false
        findViewById<RecyclerView>(R.id.list_manager_group_member).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.list_manager_group_member).adapter = mAdapter
    }

    private fun initSearchFunction() {
        // Cancelling the search shows the full list again, restores the count header, hides the
        // keyboard and drops focus.
        findViewById<McSearchView>(R.id.search_chat_member).setOnCancelListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                MLog.d("search cancel")
                findViewById<TextView>(R.id.tv_chat_manager_count).visibility = View.VISIBLE
                mAdapter.setData(mMembers)
                KeyboardUtils.hideSoftInput(this@AVGroupManagerActivity)
                findViewById<McSearchView>(R.id.search_chat_member).clearFocus()
                findViewById<McSearchView>(R.id.search_chat_member).editText.clearFocus()
            }
        })
        // The count header is hidden while the search box has focus and shown again when focus
        // leaves.
        findViewById<McSearchView>(R.id.search_chat_member).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                MLog.d("hasFocus=$hasFocus")
                if (hasFocus) {
                    findViewById<TextView>(R.id.tv_chat_manager_count).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_chat_manager_count).visibility = View.VISIBLE
                }
            }
        })
        // Debounce waits for a 500 ms pause, so typing "ab" quickly triggers a single
        // notifyData("ab"). Debounce emits off the main thread by default, so results are moved
        // back there before views are touched. bindToLifecycle ends the subscription with the
        // activity.
        RxTextView.textChanges(findViewById<McSearchView>(R.id.search_chat_member).editText).debounce(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle<CharSequence>())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    val keyword = it.toString()
                    notifyData(keyword)
                }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_chat_manager_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only members whose userStatus is 1 or 3 are passed along, as collected by
                // listToArrayIDs.
                addChatGroupMember(this@AVGroupManagerActivity, mSid ?: "", listToArrayIDs(), CHOOSE_REQUEST_CODE)
            }
        })
        // Each value emitted by connectedLive while this activity observes it triggers a fresh
        // loadData.
        TencentAVChatManager.connectedLive?.observeWithVersionSync(this, Observer<Boolean> { loadData() }, false)
    }

    private fun loadData() {
        // The request runs on the IO scheduler and its result is handled on the main thread. A
        // code of 0 is success; any other code shows the server's msg, and a thrown error shows
        // its message.
        AVChatBean.getInstance().getClient(getContext()).roomDetail(getUid(), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 0) {
                        mMembers.clear()
                        mMembers.addAll(it.data.roomUsers)
                        // Null entries are dropped before sortAll runs with the current uid. The
                        // sorted result is copied back into the same list the adapter holds.
                        val sortedMembers = mMembers.filterNotNull().sortAll(uid)
                        mMembers.clear()
                        mMembers.addAll(sortedMembers)

                        var sum = 0

                        // For example, members with userStatus 3, 1 and 3 give sum = 2, which is
                        // formatted into the header text.
                        for (member in mMembers) {
                            if (member != null && member.userStatus == 3) {
                                sum++
                            }
                        }
                        findViewById<TextView>(R.id.tv_chat_manager_count).text = String.format(getString(R.string.av_chat_manager_talking_count), sum)
                        // Reapplies whatever is in the search box, so an active filter still holds
                        // after a reload.
                        notifyData(findViewById<McSearchView>(R.id.search_chat_member).editText.text.toString())
                    } else {
                        ToastUtils.showShort(this@AVGroupManagerActivity, it.msg)
                    }
                }) {
                    ToastUtils.showShort(this@AVGroupManagerActivity, it.message)
                }
    }

    /**
     * Members with no organization user are skipped. The rest match when their formatted name
     * contains the keyword, and the match is case-sensitive. An empty keyword shows mMembers, or
     * the empty view if there are no members; in that empty case the adapter data is not reset.
     */
    private fun notifyData(filterText: String?) {
        if (!TextUtils.isEmpty(filterText)) {
            mFilterMembers.clear()
            for (member in mMembers) {
                if (getOrganizationUser(member?.userId) != null) {
                    val user = getOrganizationUser(member?.userId)!!
                    val userName = OrgUtils.formatUserName(user, true)
                    if (userName.contains(filterText!!)) {
                        mFilterMembers.add(member)
                    }
                }
            }
            // If no member matches, the list is hidden and the empty view is shown instead; the
            // adapter keeps its previous data.
            if (mFilterMembers.size > 0) {
                findViewById<RecyclerView>(R.id.list_manager_group_member).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                mAdapter.setData(mFilterMembers)
            } else {
                findViewById<RecyclerView>(R.id.list_manager_group_member).visibility = View.GONE
                findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
            }
        } else if (mMembers.size > 0) {
            findViewById<RecyclerView>(R.id.list_manager_group_member).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
            mAdapter.setData(mMembers)
        } else {
            findViewById<RecyclerView>(R.id.list_manager_group_member).visibility = View.GONE
            findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
        }
    }

    /**
     * On success this clears CallState.isInBackground and reloads the room so the new members
     * appear. On failure it shows the error text as a toast.
     */
    private fun inviteUser(uids: Array<String>) {
        TencentAVChatManager.inviteUsers(this, getUid(), roomId ?: "", uids
                , {
            CallState.isInBackground = false
            loadData()

        }, {
            ToastUtils.showShort(this@AVGroupManagerActivity, it)
        })
    }

    /**
     * For example, members with userStatus 1, 2 and 3 return the ids of the first and third.
     */
    private fun listToArrayIDs(): Array<String> {
        val result = ArrayList<String>()
        if (mMembers != null) {
            for (member in mMembers) {
                if (member != null && (member.userStatus == 1 || member.userStatus == 3)) {
                    result.add(member.userId)
                }
            }
        }
        return result.toTypedArray()
    }

    companion object {
        const val ACTION_CREATE = 0
        const val ACTION_JOIN = 1
        const val EXTRA_AVC_TYPE = "chatType"
        const val EXTRA_ROOM_ID = "roomId"
        const val EXTRA_SID = "sid"

        @JvmStatic
        fun startManager(activity: Context, roomId: String, sid: String, mChatType: Int) {
            val intent = Intent().apply {
                putExtra(EXTRA_AVC_TYPE, mChatType)
                putExtra(EXTRA_ROOM_ID, roomId)
                putExtra(EXTRA_SID, sid)
            }
            startActivityWithIntent(activity, intent)
        }

        private fun startActivityWithIntent(context: Context, intent: Intent) {
            intent.component = ComponentName(context, AVGroupManagerActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application or service context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
