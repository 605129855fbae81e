/*
 * A group audio call view that keeps the room's member list and hands it to one of two
 * controllers: an answer controller while ringing, and an in-call controller once connected.
 * showAudioRinging starts the connecting sound and builds the answer controller. showConnected
 * sorts the members, builds the in-call controller and loads the host's name into the title.
 * Status methods change fields on the shared member list, re-sort it with sortAll(MucSdk.uid())
 * and pass the previous item count to resetMembers. Until showConnected runs, calls that forward
 * to the in-call controller do nothing, because that controller is still null.
 */
package com.drarezo.avchat.ui

import android.content.Context
import android.text.TextUtils
import app.profile.callmap.full.sortAll
import app.avchat.videoui.AudioCallView
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.rest.result.RoomDetailResult.RoomMember
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.http.rx.McObserver
import com.drarezo.muc.api.MucSdk
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.tencent.trtc.TRTCCloudDef
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GroupAudioChatUI(
    //主叫人
    private var uid: String,
    //所有成员，含被叫人
    members: List<RoomMember>?,
    //群组房间id
    private var roomId: String,
    //群聊对话id
    private var sid: String
) : AudioCallView() {
    /**
     * Copied into a mutable list so status fields can be changed and the list re-sorted in place;
     * null when no members were given.
     */
    private var members: MutableList<RoomMember>? = members?.toMutableList()
    private var answerCtrl: GroupAudioAnswerCtrl? = null
    private var inchatCtrl: GroupAudioInchatCtrl? = null
    /**
     * Speaker name fetched by loadSpeakerName and put ahead of the other speaking names; an empty
     * string means no such name.
     */
    private var userName: String? = null
    /**
     * Last volume snapshot, kept so loadSpeakerName can redraw the speaking line after its lookup
     * finishes.
     */
    private var volumeInfos: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>? = null
    private fun loadCallerName() {
        // With no host member the title is left as it is and no request is made.
        val b = AVChatUtils.findHostMember(members)
        if (b == null) {
            return
        }
        Organization.getInstance(context)
            .getUser(
                OrgRequestHeaderBuilder.min(),
                b.userId!!,
                AVChatSDK.getContext().baseAppKey
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : OrgObserver<OrganizationUser?>(context) {
                // On failure the title shows the host's raw userId instead of a name.
                override fun onFailed(throwable: Throwable?) {
                    if (groupLeaderView != null) {
                        groupLeaderView!!.text = String.format(
                            this@GroupAudioChatUI.context!!.getString(R.string.av_chat_group_create_audio_title_tip),
                            b.userId
                        )
                    }
                }

                override fun onSuccess(result: OrganizationUser?) {
                    var textBuilder: String? = null
                    // The name comes from the user's name, then employeenumber, then "". For
                    // example, an empty name with employeenumber "1001" formats the title with
                    // "1001".
                    textBuilder = if (result?.name.isNullOrEmpty()) {
                        if (result != null) {
                            if (result.employeenumber != null) result.employeenumber else ""
                        } else ""
                    } else {
                        if (result != null) result.name else null
                    }
                    if (groupLeaderView != null) {
                        groupLeaderView!!.text = String.format(
                            this@GroupAudioChatUI.context!!.getString(R.string.av_chat_group_create_audio_title_tip),
                            textBuilder
                        )
                    }
                }

            })
    }

    fun addMember(member: RoomMember) {
        inchatCtrl?.addMember(member)
    }

    fun addMembers(member: List<RoomMember>) {
        inchatCtrl?.addMembers(member)
    }

    fun setMembersConnected(userIdList: List<String>) {
        // Size is taken before sorting so resetMembers receives the old item count.
        val itemSize = if (members == null) 0 else members!!.size
        for (userId: String in userIdList) {
            members?.forEach {
                if (TextUtils.equals(userId, it.userId)) {
                    // Marks each matching member with the same connected value (2) that
                    // setMemberConnected writes.
                    it.userStatus = 2
                }
            }
        }
        // Re-sorts and refreshes on every call, even if no status changed, unlike the
        // single-member methods below.
        members = members?.let { it.sortAll(MucSdk.uid()) }
        inchatCtrl?.resetMembers(itemSize, members)
    }

    fun setMemberLeft(empId: String) {
        //需要自己计算下item总数
        var origin: Int = 3
        val itemSize = if (members == null) 0 else members!!.size
        members?.forEach {
            if (TextUtils.equals(empId, it.appUserId)) {
                origin = it.userStatus
                it.userStatus = 3
            }
        }
        // 状态有变化时才重新排序刷新
        if (origin != 3) {
            members = members?.let { it.sortAll(MucSdk.uid()) }
            inchatCtrl?.resetMembers(itemSize, members)
        }
    }

    fun setMemberConnected(userId: String) {
        //需要自己计算下item总数
        var origin: Int = 2
        val itemSize = if (members == null) 0 else members!!.size
        members?.forEach {
            if (TextUtils.equals(userId, it.userId)) {
                origin = it.userStatus
                it.userStatus = 2
            }
        }
        // 状态有变化时才重新排序刷新
        if (origin != 2) {
            members = members?.let { it.sortAll(MucSdk.uid()) }
            inchatCtrl?.resetMembers(itemSize, members)
        }
    }

    fun removeMember(member: RoomMember) {
        inchatCtrl?.removeMember(member)
    }

    fun removeMemberById(uid: String) {
        inchatCtrl?.removeMemberById(uid)
    }

    fun showDuration(duration: Int) {
        // Does nothing when the timer view is absent.
        if (groupTimerView == null) {
            return
        }
        groupTimerView!!.text = AVChatUtils.formatDuration(duration)
    }

    fun updateSpeakingUsers(volumeInfos: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?) {
        this.volumeInfos = volumeInfos
        val userIds = ArrayList<String>()
        volumeInfos?.forEach {
            // Only volumes above 5 count as speaking.
            if (it.volume > 5) {
                userIds.add(it.userId)
            }
        }
        // With no speakers and no fetched speaker name, only the tip text is shown.
        if (userIds.isEmpty() && userName.isNullOrEmpty()) {
            if (speakingUserView != null) {
                speakingUserView!!.text = context?.getString(R.string.ac_chat_speaker_tips)
            }
            return
        }
        val speakNameBuilder: StringBuilder = StringBuilder()
            .append(context?.getString(R.string.ac_chat_speaker_tips))
        // Speaker ids are mapped through the member list. If none map, only the tip is shown, even
        // when userName is set.
        val userIdsByEmpIds = AVChatUtils.getUserIdsByEmpIds(userIds, members)
        if (userIdsByEmpIds.isNullOrEmpty()) {
            if (speakingUserView != null) {
                speakingUserView!!.text = speakNameBuilder.toString()
            }
            return
        }

        // userName is added once, before the first name, and names are joined with "、". The view
        // is updated on every pass, so the final text is set on the last pass. For example,
        // userName "A" and speakers B and C give tip+"A、B、C".
        userIdsByEmpIds.forEachIndexed { index, userId ->
            if (index == 0 && !userName.isNullOrEmpty()) {
                speakNameBuilder.append(userName).append("、")
            }
            // The context must be an AVBaseActivity, or this cast throws.
            val user = (context as AVBaseActivity).getOrganizationUser(userId)
            val name = if (user?.name != null) user.name else ""
            speakNameBuilder.append(name)
            if (index != userIdsByEmpIds.size - 1) {
                speakNameBuilder.append("、")
            }
            if (speakingUserView != null) {
                speakingUserView!!.text = speakNameBuilder.toString()
            }
        }
    }

    fun loadSpeakerName(userId: String?, volume: Int) {
        // This method uses a volume threshold of 3, not the 5 used elsewhere. A null id or a lower
        // volume clears userName and redraws at once.
        if (userId != null && volume > 3) {
            Organization.getInstance(context)
                .getUser(OrgRequestHeaderBuilder.max(), userId, MucSdk.appKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<OrganizationUser>(context) {
                    // Errors are ignored, and userName keeps its previous value.
                    override fun report(context: Context, e: Throwable) {}
                    override fun onSuccess(t: OrganizationUser) {
                        // Redraws using the stored snapshot, because this callback runs after the
                        // lookup finishes on the main thread.
                        userName = t.name.toString()
                        updateSpeakingUsers(volumeInfos)
                    }

                    override fun onFailed(e: Throwable) {}
                    override fun onFinal() {}
                })
        } else {
            userName = ""
            updateSpeakingUsers(volumeInfos)
        }
    }

    fun updateSoundStatus(volumeInfos: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?) {
        members?.forEach {
            // 已静音的成员不更新
            if (it.userSoundStatus != 2) {
                var status: Int = 1
                var volumn = 0
                if (volumeInfos != null) {
                    volumeInfos.forEach { volumeInfo ->
                        if (TextUtils.equals(it.appUserId, volumeInfo.userId)) {
                            // If several volume entries share the id, the last one wins. A member
                            // missing from the snapshot keeps status 1 with volume 0.
                            status = if (volumeInfo.volume > 5) 3 else 1
                            volumn = volumeInfo.volume
                        }
                    }
                }
                // The controller is told only when the computed status differs from the stored
                // one, which avoids redrawing on every volume tick.
                if (status != it.userSoundStatus) {
                    it.userSoundStatus = status
                    val userId = it.appUserId
                    inchatCtrl?.updateSoundStatus(userId, volumn)
                }
            }
        }
    }

    fun updateMicStatus(empId: String, status: Int, me: Boolean) {
        inchatCtrl?.updateMemberMediaStatus(empId, status, me)
    }

    fun updateVolume(empId: String, volume: Int) {
        inchatCtrl?.updateSoundStatus(empId, volume)
    }

    fun setMembers(members: List<RoomMember>?) {
        val itemSize = if (this.members == null) 0 else this.members!!.size
        // A null input clears the list, yet resetMembers still gets the old count.
        this.members = if (members != null) members.sortAll(MucSdk.uid()) else null
        inchatCtrl?.resetMembers(itemSize, this.members)
        // The answer controller receives the same sorted list, which keeps the ringing view in
        // step with the in-call view.
        answerCtrl?.setMembers(this.members)
    }

    public override fun showConnected() {
        super.showConnected()
        members = members?.let { it.sortAll(MucSdk.uid()) }
        // The in-call controller is created only here, so member updates sent before connection
        // are lost.
        inchatCtrl = GroupAudioInchatCtrl(context, rootView, members, roomId, sid, callBack, this)
        inchatCtrl?.attachStateHandler(this)
        loadCallerName()
    }

    public override fun showAudioRinging() {
        super.showAudioRinging()
        // Needs a non-null context. It plays the connecting sound when ringing starts.
        AVChatSoundPlayer.getInstance(context!!)
            .play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING, true, false)
        // The answer controller gets the members as they are at ringing time, and setMembers
        // refreshes them later.
        answerCtrl = GroupAudioAnswerCtrl(context, rootView, members, roomId, callBack, this)
        answerCtrl?.bind(this)
    }
}
