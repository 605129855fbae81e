/*
 * Drives the waiting view of an outgoing audio call: it binds the view's parts, fills in the
 * callee's avatar and name, and lets the user cancel. The constructor stores the call's ids and
 * listener, looks up the views and only then loads the user, since loading writes into those
 * views; a cancel tap reports back through the listener.
 */
package com.drarezo.avchat.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.util.ToastUtils
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import app.avchat.videoui.CallControls
import app.profile.callmap.full.ClickThrottle

/**
 * 语音呼叫等待接听
 */
class AudioWaitingCtrl constructor(context: Context?, view: View?, userId: String?, groupId: String?, listener: ChatStateListener?,
                                   controls: CallControls?) : CallViewHolder(), View.OnClickListener {
    var context: Context? = null
    var avatarImage: ImageView? = null
    var headText: TextView? = null
    var userNameView: TextView? = null
    var waitingTipsView: TextView? = null
    var cancelLayout: LinearLayout? = null
    var userId: String? = null
    var groupId: String? = null
    var listener: ChatStateListener? = null

    /**
     * 根据userId加载用户信息
     */
    private fun loadUserInfo(context: Context?) {
        // Nothing is loaded unless the context is an AVBaseActivity and a userId is given;
        // otherwise the avatar and name views keep their layout content.
        if (context is AVBaseActivity && !userId.isNullOrEmpty()) {
            context.loadProfilePicture(this.context, avatarImage, headText, userId)
            Organization.getInstance(context).getUser(OrgRequestHeaderBuilder.min(), userId!!, context.baseAppKey)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : OrgObserver<OrganizationUser?>(context) {
                        public override fun onSuccess(result: OrganizationUser?) {
                            userNameView?.text = AVChatUtils.getDisplayName(result)
                        }

                        public override fun onFailed(e: Throwable?) {
                            // When the lookup fails, the raw userId is shown as the name, or an
                            // empty text when there is no id.
                            userNameView?.text = userId ?: ""
                        }
                    })
        }
    }

    override fun onClick(v: View?) {
        // A click that ClickThrottle reports as throttled is dropped, so a quick double tap does
        // not cancel twice.
        if (ClickThrottle.isThrottled(this.context)) {
            return
        }
        // Cancelling needs an AVBaseActivity context; the listener gets the ids with null turned
        // into an empty string, plus the manager's current single-call UI state, and a toast
        // confirms it.
        if (v == cancelLayout && context is AVBaseActivity) {
            //取消拨打
            listener?.onStateRefresh(userId ?: "", groupId ?: "", TencentAVChatManager.singleUiState)
            ToastUtils.showShort(context!!, R.string.av_chat_cancel_call)
        }
    }

    init {
        this.context = context
        this.userId = userId
        this.listener = listener
        this.groupId = groupId
        attachStateHandler(controls)
        avatarImage = view?.findViewById(R.id.img_av_audio_head)
        headText = view?.findViewById(R.id.tv_av_audio_head)
        userNameView = view?.findViewById(R.id.tv_av_user_name)
        waitingTipsView = view?.findViewById(R.id.tv_av_audio_chat_waiting_tips)
        cancelLayout = view?.findViewById(R.id.lay_av_audio_waiting_cancel)
        waitingTipsView?.setText(context?.getString(R.string.av_chat_waiting_audio_message))
        loadUserInfo(context)
        cancelLayout?.setOnClickListener(this)
    }
}
