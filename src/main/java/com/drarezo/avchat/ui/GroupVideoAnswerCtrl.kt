/*
 * Drives the answer screen for an incoming group video call. The constructor's init block finds
 * the views, seeds the mic and camera boxes from the CallControls, draws the host header and the
 * member avatar row, and starts the local preview. Only after that does it attach the listeners.
 * Camera and mic toggles go through TencentAVChatManager, with a loading dialog that both
 * callbacks close. Refuse and receive taps report the host id and room id to the
 * ChatStateListener. The members field is shared by refreshMembers and onClick, and updateMembers
 * replaces it.
 */
package com.drarezo.avchat.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.util.ToastUtils
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.tencent.rtmp.ui.TXCloudVideoView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.call.state.CallState
import app.avchat.videoui.CallControls
import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import app.profile.callmap.full.ClickThrottle
import app.profile.callmap.full.sortAll

/**
 * 多人视频接听
 */
class GroupVideoAnswerCtrl(context: Context?, view: View?, members: List<RoomDetailResult.RoomMember>?, roomId: String?, listener: ChatStateListener?, controls: CallControls?) : CallViewHolder(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private var headView: ImageView? = null
    private var headNameView: TextView? = null
    private var userNameView: TextView? = null
    private var memberContainer: LinearLayout? = null
    private var micCheck: CheckBox? = null
    private var cameraCheck: CheckBox? = null
    private var refuseLayout: LinearLayout? = null
    private var receiveLayout: LinearLayout? = null
    private var bigVideoView: TXCloudVideoView? = null
    /**
     * Holds the room members. It is read by the header and avatar row when they are drawn and by
     * onClick when a tap needs the host; it is replaced whole rather than edited.
     */
    private var members: List<RoomDetailResult.RoomMember>? = null
    private var context: Context? = null
    private var roomId: String? = null
    private var listener: ChatStateListener? = null
    /**
     * Fills the host header first, with the picture now and the name later from an io-thread
     * lookup delivered on the main thread. It then rebuilds the avatar row from the members sorted
     * by sortAll against the current uid.
     */
    private fun refreshMembers(context: Context?) {
        val hostMember = AVChatUtils.findHostMember(members)
        // The header is skipped when there is no host or its id is null or empty. This check is
        // what lets the id be forced non-null on the next lines.
        if (!hostMember?.userId.isNullOrEmpty()) {
            AVChatSDK.getContext().loadProfilePicture(this.context, headView, headNameView, hostMember?.userId)
            Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.min(), hostMember?.userId!!, AVChatSDK.getContext().baseAppKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : OrgObserver<OrganizationUser?>(context) {
                        override fun onSuccess(organizationUser: OrganizationUser?) {
                            // By precedence this reads as name if non-empty, else (employee number
                            // ?: ""). A user with an empty name and employee number "E12" shows
                            // "E12", and one with neither shows an empty label.
                            val userName = if (!organizationUser?.getName().isNullOrEmpty()) organizationUser?.getName() else organizationUser?.getEmployeenumber() ?: ""
                            userNameView?.setText(userName)
                        }

                        override fun onFailed(throwable: Throwable?) {
                            // If the lookup fails, the raw host user id is shown as the name.
                            userNameView?.setText(hostMember?.userId ?: "")
                        }
                    })
        }
        var list: List<RoomDetailResult.RoomMember>? = null
        val currentMembers = members
        if (currentMembers != null) {
            list = currentMembers.sortAll(AVChatSDK.getContext().uid)
        }
        // The row is cleared before any early return. A null or empty member list therefore leaves
        // it blank rather than showing stale avatars.
        memberContainer?.removeAllViews()
        if (list != null) {
            var size = list.size
            if (size < 1) {
                return
            }
            // More than five members draw a capped row. Five or fewer get one avatar per member in
            // the branch below.
            if (size > 5) {
                // The range 0..5 is inclusive, so this loop makes six cells. list[5] exists
                // because size is at least 6 here.
                for (i in 0..5) {
                    val view = LayoutInflater.from(this@GroupVideoAnswerCtrl.context).inflate(R.layout.item_more_member_head, null)
                    val imHead = view.findViewById<android.widget.ImageView>(R.id.img_head_small)
                    val tvCount = view.findViewById<android.widget.TextView>(R.id.tv_count_member)
                    val tvHeadSmall = view.findViewById<android.widget.TextView>(R.id.tv_head_small)
                    val listMember = list[i]
                    // Only the sixth cell (i == 5) becomes a counter. With 8 members the row shows
                    // 5 avatars and "+3".
                    if (i >= 5) {
                        imHead.visibility = View.GONE
                        tvCount.visibility = View.VISIBLE
                        tvCount.setText("+" + (size - 5))
                    } else {
                        imHead.visibility = View.VISIBLE
                        tvCount.visibility = View.GONE
                        AVChatSDK.getContext().loadProfilePicture(this@GroupVideoAnswerCtrl.context, imHead, tvHeadSmall, listMember.userId)
                    }
                    memberContainer?.addView(view)
                }
            } else {
                for (i in list.indices) {
                    val view = LayoutInflater.from(this@GroupVideoAnswerCtrl.context).inflate(R.layout.item_more_member_head, null)
                    val imHead = view.findViewById<android.widget.ImageView>(R.id.img_head_small)
                    val tvCount = view.findViewById<android.widget.TextView>(R.id.tv_count_member)
                    val tvHeadSmall = view.findViewById<android.widget.TextView>(R.id.tv_head_small)
                    val listMember = list[i]
                    imHead.visibility = View.VISIBLE
                    tvCount.visibility = View.GONE
                    AVChatSDK.getContext().loadProfilePicture(this@GroupVideoAnswerCtrl.context, imHead, tvHeadSmall, listMember.userId)
                    memberContainer?.addView(view)

                }
            }
        }
    }

    //开启本地预览
    private fun setupVideoView() {
        // The first argument is true only when CallState.callStatus equals 0. The layout must
        // contain video_answer_big_view, or the forced unwrap throws.
        TencentAVChatManager.startLocalPreview2(CallState.callStatus == 0, bigVideoView!!)
    }

    /**
     * This stores the list and redraws the header and member row. The new list is also used by
     * later onClick host lookups.
     */
    fun updateMembers(members: List<RoomDetailResult.RoomMember>?) {
        this.members = members
        refreshMembers(this.context)
    }

    /**
     * Each toggle shows a blocking loading dialog and then sends the change for this uid and room.
     * A null roomId is sent as "". When context is null, nothing is shown or sent.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView === cameraCheck) {
            if (context is AVBaseActivity) {
                (context as AVBaseActivity).showLoading(false)
            }
            context?.let {
                TencentAVChatManager.changeVideo2(it, isChecked, AVChatSDK.getContext().uid, roomId ?: "", {
                    if (context is AVBaseActivity) {
                        (context as AVBaseActivity).hideTipsDialog()
                    }
                    // A checked camera box unmutes local video and stores setMicOn(false). This
                    // matches init, which seeds the camera box from !isMicOn().
                    TencentAVChatManager.muteLocalVideo2(!isChecked)
                    stateHandler?.setMicOn(!isChecked)
                }, { s ->
                    if (context is AVBaseActivity) {
                        (context as AVBaseActivity).hideTipsDialog()
                    }
                    // A camera failure only closes the dialog and shows the message. The box keeps
                    // its new state.
                    ToastUtils.showShort(context!!, s)
                })
            }
        } else if (buttonView === micCheck) {
            if (context is AVBaseActivity) {
                (context as AVBaseActivity).showLoading(false)
            }
            context?.let {
                TencentAVChatManager.muteSelf2(it, isChecked, AVChatSDK.getContext().uid, roomId ?: "", {
                    if (context is AVBaseActivity) {
                        (context as AVBaseActivity).hideTipsDialog()
                    }
                    // A checked mic box unmutes local audio and stores setSpeakerOn(true). This
                    // mirrors init, which seeds the mic box from isSpeakerOn().
                    TencentAVChatManager.muteLocalAudio2(!isChecked)
                    stateHandler?.setSpeakerOn(isChecked)
                }, { s ->
                    if (context is AVBaseActivity) {
                        (context as AVBaseActivity).hideTipsDialog()
                    }
                    // On failure the box is put back with its listener detached. Without this, the
                    // revert would re-enter onCheckedChanged and send a second request.
                    micCheck?.setOnCheckedChangeListener(null)
                    micCheck?.isChecked = !isChecked
                    micCheck?.setOnCheckedChangeListener(this@GroupVideoAnswerCtrl)
                    ToastUtils.showShort(context!!, s)
                })
            }
        }
    }

    override fun onClick(v: View?) {
        // Taps that arrive while ClickThrottle reports a throttle are dropped, so a double tap
        // cannot send two state updates.
        if (ClickThrottle.isThrottled(context)) {
            return
        }
        // The host is looked up at tap time, so a list set by updateMembers decides which id is
        // reported. With no host found, "" is sent.
        val hostMember = AVChatUtils.findHostMember(members)
        if (v === refuseLayout) {
            if (listener != null) {
                // Refusing goes through onStateUpdate, while answering goes through onStateEnter,
                // each with its own ChatUIState value.
                listener!!.onStateUpdate(hostMember?.userId ?: "", roomId ?: "", ChatUIState.RECEIVE_VIDEO_NOT_CONNECT)
            }
        } else if (v === receiveLayout) {
            if (listener != null) {
                listener!!.onStateEnter(hostMember?.userId ?: "", roomId ?: "", ChatUIState.RECEIVE_VIDEO_CONNECT)
            }
        }
    }

    init {
        this.context = context
        this.roomId = roomId
        this.members = members
        this.listener = listener
        // stateHandler is read later by the toggle callbacks to store the new mic and speaker
        // flags.
        stateHandler = controls
        headView = view?.findViewById<android.widget.ImageView>(R.id.img_av_audio_head)
        headNameView = view?.findViewById<android.widget.TextView>(R.id.tv_av_audio_head)
        userNameView = view?.findViewById<android.widget.TextView>(R.id.tv_av_user_name)
        memberContainer = view?.findViewById<android.widget.LinearLayout>(R.id.lay_av_chat_group_member)
        micCheck = view?.findViewById<android.widget.CheckBox>(R.id.check_av_video_mic)
        cameraCheck = view?.findViewById<android.widget.CheckBox>(R.id.check_av_video_camera)
        refuseLayout = view?.findViewById<android.widget.LinearLayout>(R.id.lay_av_audio_refuse)
        receiveLayout = view?.findViewById<android.widget.LinearLayout>(R.id.lay_av_audio_receive)
        bigVideoView = view?.findViewById<TXCloudVideoView>(R.id.video_answer_big_view)
        // With no controls, the camera box starts unchecked (!true) and the mic box starts
        // unchecked (false).
        cameraCheck?.isChecked = !(stateHandler?.isMicOn() ?: true)
        micCheck?.isChecked = stateHandler?.isSpeakerOn() ?: false
        // The members and views must be assigned before this call, since refreshMembers reads
        // headView, memberContainer and members.
        refreshMembers(this.context)
        //本地预览
        setupVideoView()
        // Listeners are attached only after the boxes are seeded. Setting isChecked earlier
        // therefore sends no request to the server.
        micCheck?.setOnCheckedChangeListener(this)
        cameraCheck?.setOnCheckedChangeListener(this)
        refuseLayout?.setOnClickListener(this)
        receiveLayout?.setOnClickListener(this)
    }
}
