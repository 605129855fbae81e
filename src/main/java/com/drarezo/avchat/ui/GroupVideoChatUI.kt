/*
 * Drives the group video call screen: it keeps the call's member list, marks members as answering
 * or hung up, and hands each changed, re-sorted list with its previous size to the in-call
 * controller. Ringing creates the answer controller and connecting creates the in-call controller,
 * so member, volume and video updates routed through inchatCtrl do nothing until
 * showVideoConnected has run. Volume callbacks feed two outputs: per-member sound states, and a
 * speaker line that joins a separately fetched name with the names of loud members. Name lookups
 * run on the IO scheduler and write to views on the main thread.
 */
package com.drarezo.avchat.ui

import android.text.TextUtils
import app.avchat.videoui.VideoCallView
import app.profile.callmap.full.sortAll
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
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
import android.content.Context

/*
*
*    音视频通话群聊界面封装类
*
* */
class GroupVideoChatUI(private val uid: String,
                       toUids: List<RoomDetailResult.RoomMember>?,
                       private val roomId: String,
                       private val sid: String) : VideoCallView() {

    /**
     * Null until showVideoConnected runs, so every call through it before then is skipped by the
     * safe call.
     */
    private var inchatCtrl: GroupVideoInchatCtrl? = null
    /**
     * Created in showVideoRinging; setMembers also pushes the new list to it.
     */
    private var answerCtrl: GroupVideoAnswerCtrl? = null
    /**
     * Extra speaker name set by refreshSpeakerName; when empty it is left out of the speaker line.
     */
    private var userName: String? = null
    /**
     * Last volume list seen by updateSpeakers, kept so refreshSpeakerName can redraw the line
     * after the name changes.
     */
    private var volumeInfos: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>? = null
    /**
     * Stays null when toUids is null; the member loops below then do nothing and oldCount is 0.
     */
    private var members: MutableList<RoomDetailResult.RoomMember>? = toUids?.toMutableList()

    /**
     * Puts the host's name into the title: the name if present, else the employee number, else an
     * empty string; on failure the host's userId fills the same format string. Nothing happens
     * when findHostMember finds no host.
     */
    private fun fetchUserName() {

        AVChatUtils.instance.findHostMember(members)?.let { roomMember ->
            Organization.getInstance(context)
                .getUser(OrgRequestHeaderBuilder.min(), roomMember.userId!!, AVChatSDK.getContext().getBaseAppKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OrgObserver<OrganizationUser>(context) {

                    override fun onFailed(throwable: Throwable?) {
                        groupLeaderView?.text = String.format(context!!.getString(R.string.av_chat_group_create_video_title_tip), roomMember.userId)
                    }

                    override fun onSuccess(result: OrganizationUser?) {
                        val displayName = if (!result?.name.isNullOrEmpty()) result?.name
                        else {
                            result?.employeenumber ?: ""
                        }

                        groupLeaderView?.text = String.format(context!!.getString(R.string.av_chat_group_create_video_title_tip), displayName)
                    }

                })

        }

    }

    fun addMember(member: RoomDetailResult.RoomMember) {
        inchatCtrl?.addMember(member)
    }

    fun addMembers(member: List<RoomDetailResult.RoomMember>) {
        inchatCtrl?.addMembers(member)
    }

    /**
     * Sets status 2 on every member whose userId is in the list, then always re-sorts and
     * refreshes, even if nothing matched.
     */
    fun markMembersConnected(userIdList: List<String>) {
        val oldCount = members?.size ?: 0
        userIdList.forEach { userId ->
            members?.forEach { m ->
                if (TextUtils.equals(userId, m.userId)) {
                    m.userStatus = 2
                }
            }
        }
        //刷新成员列表
        members = members?.sortAll(MucSdk.uid())
        inchatCtrl?.setMembersAndRefresh(oldCount, members)
    }

    /**
     * Matches on appUserId, not userId. oldState starts at 3, so an unknown empId or a member
     * already at 3 skips the refresh; a member at 2 is set to 3 and the list is re-sorted once.
     */
    fun markMemberRejected(empId: String) {
        val oldCount = members?.size ?: 0
        var oldState = 3
        members?.forEach {
            if (TextUtils.equals(empId, it.appUserId)) {
                //oldstate = 2 正在接听
                oldState = it.userStatus
                it.userStatus = 3 //挂断
            }
        }
        //刷新成员列表
        if (oldState != 3) {
            members = members?.sortAll(MucSdk.uid())
            inchatCtrl?.setMembersAndRefresh(oldCount, members)
        }
    }

    /**
     * Same pattern keyed on userId: oldState starts at 2, so only a member moving into 2 from
     * another status causes a re-sort and refresh.
     */
    fun markMemberConnected(userId: String) {
        val oldCount = members?.size ?: 0

        var oldState = 2 //正在接听
        members?.forEach {
            if (TextUtils.equals(userId, it.userId)) {
                //oldstate = 2 正在接听
                oldState = it.userStatus
                it.userStatus = 2
            }
        }
        //刷新成员列表
        if (oldState != 2) {
            members = members?.sortAll(MucSdk.uid())
            inchatCtrl?.setMembersAndRefresh(oldCount, members)
        }
    }

    /**
     * Replaces the member with the same userId in place; an unknown member is not appended, but
     * the list is still re-sorted and refreshed.
     */
    fun updateMember(member: RoomDetailResult.RoomMember) {
        val oldCount = members?.size ?: 0
        val index = members?.indexOfFirst { TextUtils.equals(it.userId, member.userId) } ?: -1
        if (index >= 0) members?.set(index, member)
        members = members?.sortAll(MucSdk.uid())
        inchatCtrl?.setMembersAndRefresh(oldCount, members)
    }

    fun removeMember(uid: String) {
        inchatCtrl?.removeMemberById(uid)
    }

    fun showStatusText(duration: Int) {
        groupTimerView?.text = AVChatUtils.instance.formatDuration(duration)
    }

    /**
     * Counts only entries louder than 5, so a volume of exactly 5 is not a speaker. With no loud
     * members and no stored name, only the tip text is shown.
     */
    fun updateSpeakers(volumeInfos: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?) {
        this.volumeInfos = volumeInfos
        val empIds = ArrayList<String>()
        volumeInfos?.forEach {
            if (it.volume > 5) {
                empIds.add(it.userId)
            }
        }

        if (empIds.isEmpty() && userName.isNullOrEmpty()) {
            speakingUserView?.text = context?.getString(R.string.ac_chat_speaker_tips)
            return
        }

        // Example: stored name A with loud users B and C gives the tip followed by A、B、C; without
        // a name it gives the tip followed by B、C. The view is rewritten after each name and ends
        // with the full string.
        var speaker = StringBuilder().append(context?.getString(R.string.ac_chat_speaker_tips))
        if (!userName.isNullOrEmpty()) speaker.append(userName)
        val userIds = AVChatUtils.instance.getUserIdsByEmpIds(empIds, members)
        if (!userIds.isNullOrEmpty()) {
            userIds?.forEachIndexed { index, userId ->
                if (index == 0 && !userName.isNullOrEmpty()) speaker.append("、")
                // The context must be an AVBaseActivity here; a user it cannot resolve adds an
                // empty name.
                val organizationUser = (context as AVBaseActivity).getOrganizationUser(userId)
                val displayName = organizationUser?.name ?: ""
                speaker.append(displayName)
                if (index != userIds.size - 1) speaker.append("、")
                speakingUserView?.text = speaker.toString()
            }
        } else {
            speakingUserView?.text = speaker.toString()
        }

    }

    /**
     * A null uid or an order of 3 or less clears the extra name and redraws at once. Otherwise the
     * name is fetched and the line is redrawn with the last stored volumes. A failed fetch keeps
     * the previous name.
     */
    fun refreshSpeakerName(speakingUid: String?, order: Int) {
        if (speakingUid == null || order <= 3) {
            userName = ""
            updateSpeakers(volumeInfos)
        } else {
            Organization.getInstance(context)
                    .getUser(OrgRequestHeaderBuilder.max(), speakingUid, MucSdk.appKey())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : McObserver<OrganizationUser>(context) {
                        override fun onSuccess(user: OrganizationUser) {
                            userName = user.name.toString()
                            updateSpeakers(volumeInfos)
                        }

                        override fun onFailed(e: Throwable) {

                        }

                        override fun onFinal() {

                        }

                        override fun report(context: Context, e: Throwable) {

                        }
                    })
        }

    }

    /**
     * For each member whose userSoundStatus is not 2, sends the volume reported for its appUserId,
     * or 0 when none is reported; if several entries match, the last one wins.
     */
    fun updateVolumes(volumes: ArrayList<out TRTCCloudDef.TRTCVolumeInfo>?) {
        members?.forEach {
            //连接中的人员才有音量
            if (it.userSoundStatus != 2) {
                var volume = 0
                volumes?.forEach { volumeInfo ->
                    if (TextUtils.equals(it.appUserId, volumeInfo.userId)) {
                        volume = volumeInfo.volume
                    }
                }
                inchatCtrl?.updateMemberSoundState(it.appUserId, volume)
            }
        }
    }

    fun updateMemberState(empId: String, state: Int, updateVideo: Boolean) {
        inchatCtrl?.updateMemberVideoState(empId, state, updateVideo)
    }

    fun updateMemberVolume(empId: String, volume: Int) {
        inchatCtrl?.updateMemberSoundState(empId, volume)
    }

    /**
     * oldCount is read before the list is replaced so the in-call controller gets the old size; a
     * null argument clears the list.
     */
    fun setMembers(members: List<RoomDetailResult.RoomMember>?) {
        val oldCount = this.members?.size ?: 0
        this.members = members?.sortAll(MucSdk.uid())
        inchatCtrl?.setMembersAndRefresh(oldCount, this.members)
        answerCtrl?.updateMembers(this.members)
    }


    override fun showVideoRinging() {
        super.showVideoRinging()
        // Starts the connecting sound before the answer controller is built on the current
        // members.
        AVChatSoundPlayer.getInstance(context!!).play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING, true, false)
        answerCtrl = GroupVideoAnswerCtrl(context, rootView, members = members, roomId = roomId, listener = callBack, controls = this)
    }

    override fun showVideoConnected() {
        super.showVideoConnected()
        // Stops all video and sorts the members before the in-call controller is built, so the
        // controller starts with the sorted list; the host name lookup runs last.
        TencentAVChatManager.stopAllVideo()
        members = members?.sortAll(MucSdk.uid())
        inchatCtrl = GroupVideoInchatCtrl(context, rootView, members, roomId, sid, callBack, this)
        fetchUserName()
    }

}
