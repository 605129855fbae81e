/*
 * Drives the answer view of an incoming group audio call: the caller's avatar and name, a strip of
 * small heads for the room's members, and refuse and answer buttons. The constructor stores the
 * members and listener, finds the views and then draws the members; setMembers later swaps the
 * list and redraws it, and bind replaces the call controls. Both buttons report to the listener
 * with the host found among the current members and the room id.
 */
package com.drarezo.avchat.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.avchat.videoui.CallControls
import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import app.profile.callmap.full.ClickThrottle

/**
 * 多人语音接听
 */
class GroupAudioAnswerCtrl(context: Context?, view: View?, members: List<RoomDetailResult.RoomMember>?, roomId: String?, listener: ChatStateListener?, controls: CallControls?) : CallViewHolder(), View.OnClickListener {
    private var headView: ImageView? = null
    private var headNameView: TextView? = null
    private var userNameView: TextView? = null
    private var memberContainer: LinearLayout? = null
    private var refuseLayout: LinearLayout? = null
    private var receiveLayout: LinearLayout? = null
    private var members: List<RoomDetailResult.RoomMember>? = null
    private var context: Context? = null
    private var roomId: String? = null
    private var listener: ChatStateListener? = null

    /**
     * 主叫人头像、名称与被邀请成员头像
     */
    private fun refreshMembers() {
        val hostMember = AVChatUtils.findHostMember(members)
        // The host's avatar and name load only when a host with a non-empty userId is found, which
        // is also what makes the !! below hold; otherwise the header keeps whatever it showed.
        if (!hostMember?.userId.isNullOrEmpty()) {
            AVChatSDK.getContext().loadProfilePicture(context, headView, headNameView, hostMember?.userId)
            Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.min(), hostMember?.userId!!, AVChatSDK.getContext().baseAppKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : OrgObserver<OrganizationUser?>(context) {
                        override fun onSuccess(organizationUser: OrganizationUser?) {
                            userNameView?.text = AVChatUtils.getDisplayName(organizationUser)
                        }

                        override fun onFailed(throwable: Throwable?) {
                            // On failure the host's raw userId stands in for the name.
                            userNameView?.text = hostMember.userId ?: ""
                        }
                    })
        }
        // Clearing first lets setMembers redraw without stacking a second strip; each member, in
        // list order, gets one inflated head with its count label hidden.
        memberContainer?.removeAllViews()
        members?.forEach { member ->
            val item = LayoutInflater.from(context).inflate(R.layout.item_more_member_head, null)
            val imHead = item.findViewById<ImageView>(R.id.img_head_small)
            val tvHeadSmall = item.findViewById<TextView>(R.id.tv_head_small)
            item.findViewById<TextView>(R.id.tv_count_member).visibility = View.GONE
            AVChatSDK.getContext().loadProfilePicture(context, imHead, tvHeadSmall, member.userId)
            memberContainer?.addView(item)
        }
    }

    fun setMembers(members: List<RoomDetailResult.RoomMember>?) {
        this.members = members
        refreshMembers()
    }

    fun bind(controls: CallControls?) {
        attachStateHandler(controls)
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isThrottled(context)) {
            return
        }
        // The host is looked up again on each click, so it follows the latest setMembers; with no
        // host or no room id, empty strings are sent.
        val hostMember = AVChatUtils.findHostMember(members)
        if (v === refuseLayout) {
            // Refusing reports RECEIVE_AUDIO_NOT_CONNECT through onStateUpdate, while answering
            // below reports RECEIVE_AUDIO_CONNECT through onStateEnter.
            listener?.onStateUpdate(hostMember?.userId ?: "", roomId ?: "", ChatUIState.RECEIVE_AUDIO_NOT_CONNECT)
        } else if (v === receiveLayout) {
            listener?.onStateEnter(hostMember?.userId ?: "", roomId ?: "", ChatUIState.RECEIVE_AUDIO_CONNECT)
        }
    }

    init {
        this.context = context
        this.roomId = roomId
        this.members = members
        this.listener = listener
        stateHandler = controls
        headView = view?.findViewById(R.id.img_av_audio_head)
        headNameView = view?.findViewById(R.id.tv_av_audio_head)
        userNameView = view?.findViewById(R.id.tv_av_user_name)
        memberContainer = view?.findViewById(R.id.lay_av_chat_group_member)
        refuseLayout = view?.findViewById(R.id.lay_av_audio_refuse)
        receiveLayout = view?.findViewById(R.id.lay_av_audio_receive)
        // Views are found before refreshMembers because it writes into them; a null view leaves
        // every part null, so neither button gets a click listener.
        refreshMembers()
        refuseLayout?.setOnClickListener(this)
        receiveLayout?.setOnClickListener(this)
    }
}
