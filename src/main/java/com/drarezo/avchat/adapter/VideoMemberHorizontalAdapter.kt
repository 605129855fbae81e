/*
 * Shows the members of an audio/video room as rows in a horizontal RecyclerView. Each row shows
 * either a video preview from TencentAVChatManager or an avatar, a microphone icon or a looping
 * speaking animation, and an overlay for the member's call state. Names and avatars come first
 * from a per-user cache on the hosting AVBaseActivity. On a cache miss they are fetched from
 * Organization, cached, and bound only if the row still shows that member. Clicks and
 * setCurrentUid refresh the affected rows through notifyItemChanged, and the hosting activity must
 * be an AVBaseActivity because of the casts.
 */
package com.drarezo.avchat.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.base.LifecycleActivity
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.branoro.core.impl.Organization
import com.branoro.glide.FileCacheUtils
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.tencent.rtmp.ui.TXCloudVideoView
import app.call.state.CallState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoMemberHorizontalAdapter(private var activity: LifecycleActivity, private var members: MutableList<RoomDetailResult.RoomMember>?) : RecyclerView.Adapter<VideoMemberHorizontalAdapter.ViewHolder>() {

    /**
     * Index of the row most recently selected by a click or by setCurrentUid. The next selection
     * refreshes this row.
     */
    private var selectedPosition: Int = 0
    private var itemClickListener: OnItemClickListener? = null
    /**
     * The member whose userId equals this value is drawn with the avatar, even when their video
     * status is on.
     */
    private var currentUid: String = ""

    override fun getItemCount(): Int = members?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Safe to dereference here because getItemCount returns 0 while members is null, so no row
        // is bound.
        val member = members!![position]
        //去除头像背景
        holder.avatar.background = null
        holder.avatar.setImageDrawable(null)
        holder.name.text = ""

        var userVideoStatus: Int = member.userVideoStatus
        var userSoundStatus: Int = member.userSoundStatus
        //对于未接通的用户，按显示头像、麦克风开启处理
        if (member.userStatus != 3) {
            userVideoStatus = 2
            userSoundStatus = 1
        }
        //界面当前状态处理
        when (userVideoStatus) {
            1 -> {
                // Checked before starting any preview, so the currentUid member never gets a video
                // view bound in this row.
                if(TextUtils.equals(currentUid,member.userId)){
                    holder.avatar.visibility = View.VISIBLE
                    holder.videoView.visibility = View.GONE
                }else{
                    //将头部显示隐藏，并设置视频窗口
                    holder.avatar.visibility = View.GONE
                    holder.videoView.visibility = View.VISIBLE
                    // The local user gets a local preview into this row's view, and everyone else
                    // gets the remote stream keyed by appUserId.
                    if(MucSdk.uid() == member.userId){
                        TencentAVChatManager.startLocalPreview2(CallState.callStatus == 0,holder.videoView)
                    }else{
                        TencentAVChatManager.startRemotePreview(member.appUserId,holder.videoView)
                    }
                }

            }
            //显示头像
            2 -> {
                holder.avatar.visibility = View.VISIBLE
                holder.videoView.visibility = View.GONE
            }
            else -> {
                holder.avatar.visibility = View.VISIBLE
                holder.videoView.visibility = View.GONE
            }
        }

        // Sound status 1 shows the open-mic icon, 2 and any unknown value show the closed-mic
        // icon, and 3 plays the speaking animation. Each branch cancels or starts the animation so
        // a recycled row never keeps the previous member's animation running.
        when (userSoundStatus) {
            1 -> {
                holder.voiceAnim.cancelAnimation()
                holder.voiceAnim.visibility = View.GONE
                holder.stateIcon.visibility = View.VISIBLE
                holder.stateIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_open)
            }
            //静音
            2 -> {
                holder.voiceAnim.cancelAnimation()
                holder.voiceAnim.visibility = View.GONE
                holder.stateIcon.visibility = View.VISIBLE
                holder.stateIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
            }
            3 -> {
                holder.stateIcon.visibility = View.GONE
                holder.voiceAnim.visibility = View.VISIBLE
                // The animation asset is set again on every bind of a speaking member before it
                // starts looping.
                holder.voiceAnim.setAnimation("anim_av_chat_voice.json")
                holder.voiceAnim.repeatCount = LottieDrawable.INFINITE
                holder.voiceAnim.playAnimation()
            }
            else -> {
                holder.voiceAnim.cancelAnimation()
                holder.voiceAnim.visibility = View.GONE
                holder.stateIcon.visibility = View.VISIBLE
                holder.stateIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
            }
        }

        // Overlay by userStatus: 1 shows the loading animation, 2 shows the refuse text, 3 hides
        // everything, and 6 or 7 show the busy text. Any other value hides only the outer layout
        // and leaves its children as they were.
        when (member.userStatus) {
            1 -> {
                holder.videoStateLayout.visibility = View.VISIBLE
                holder.videoStateText.visibility = View.GONE
                holder.loadingAnim.visibility = View.VISIBLE
                holder.loadingAnim.playAnimation()
            }
            2 -> {
                holder.videoStateLayout.visibility = View.VISIBLE
                holder.videoStateText.visibility = View.VISIBLE
                holder.videoStateText.text = activity.getString(R.string.av_chat_member_state_refuse)
                holder.loadingAnim.visibility = View.GONE
                holder.loadingAnim.cancelAnimation()
            }
            3 -> {
                holder.videoStateLayout.visibility = View.GONE
                holder.videoStateText.visibility = View.GONE
                holder.loadingAnim.visibility = View.GONE
                holder.loadingAnim.cancelAnimation()
            }
            6, 7 -> {
                holder.videoStateLayout.visibility = View.VISIBLE
                holder.videoStateText.visibility = View.VISIBLE
                holder.videoStateText.text = activity.getString(R.string.av_chat_member_state_busy)
                holder.loadingAnim.visibility = View.GONE
                holder.loadingAnim.cancelAnimation()
            }
            else -> {
                holder.videoStateLayout.visibility = View.GONE
            }
        }

        // The lambdas capture the position from bind time. The reported index stays the one in
        // effect when the row was last bound.
        holder.avatar.setOnClickListener { selectMember(position, member) }
        holder.videoView.setOnClickListener { selectMember(position, member) }
        holder.videoStateLayout.setOnClickListener { selectMember(position, member) }

        // A cached OrganizationUser is bound at once, with no network call.
        if ((activity as AVBaseActivity).getOrganizationUser(member.userId) != null) {
            val user = (activity as AVBaseActivity).getOrganizationUser(member.userId)
            bindMember(holder, user!!)
        } else {
            // The fetch runs on the io scheduler and delivers results on the main thread.
            // bindToLifecycle ties the subscription to the activity's lifecycle.
            Organization.getInstance(activity)
                    .getUser(OrgRequestHeaderBuilder.max(), member.userId, MucSdk.appKey())
                    .subscribeOn(Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : McObserver<OrganizationUser>(activity) {
                        // A failed lookup is only logged. The name and the avatar stay cleared.
                        override fun onFailed(e: Throwable) {
                            MLog.e(e)
                        }

                        override fun onSuccess(user: OrganizationUser) {

                            (this@VideoMemberHorizontalAdapter.activity as AVBaseActivity).setOrganizationUser(member.userId, user)
                            // By the time the result arrives the holder may be showing another
                            // member. getOrNull returns null for an unbound position of -1, and
                            // any userId mismatch skips the bind. The cache was already filled, so
                            // the next bind of that row uses it.
                            if (TextUtils.equals(members?.getOrNull(holder.adapterPosition)?.userId, member.userId)) {
                                bindMember(holder, user)
                            }
                        }

                        override fun onFinal() {
                        }

                        override fun report(context: Context, e: Throwable) {
                        }
                    })
        }
    }

    /**
     * The previous row is refreshed, then the listener is told, then the new index is stored. The
     * clicked row itself is not refreshed here.
     */
    private fun selectMember(position: Int, member: RoomDetailResult.RoomMember) {
        notifyItemChanged(selectedPosition)
        itemClickListener?.onItemClick(position, member)
        selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_member_horizontal, parent, false)
        return ViewHolder(view)
    }

    /**
     * Both the newly matched row and the previously matched row are refreshed, so each switches
     * between avatar and video. For example, changing from A to B rebinds A's row and B's row, and
     * selectedPosition becomes B's index.
     */
    fun setCurrentUid(uid: String) {
        val previousUid = currentUid
        currentUid = uid
        members?.forEachIndexed { index, member ->
            if (TextUtils.equals(currentUid,member.userId)) {
                notifyItemChanged(index)
                selectedPosition = index
            } else if (TextUtils.equals(previousUid, member.userId)) {
                notifyItemChanged(index)
            }
        }
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Replaces the list reference and rebinds every row. selectedPosition and currentUid keep
     * their values.
     */
    fun setData(list: MutableList<RoomDetailResult.RoomMember>?) {
        members = list
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once when a row is inflated and then reused on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.tv_group_member_horizontal_name)
        var avatar: ImageView = itemView.findViewById(R.id.img_group_member_horizontal_avatar)
        var videoView: TXCloudVideoView = itemView.findViewById(R.id.video_group_member_horizontal)
        var stateIcon: ImageView = itemView.findViewById(R.id.img_group_member_horizontal_state)
        var voiceAnim: LottieAnimationView = itemView.findViewById(R.id.anim_group_member_horizontal_state)
        var videoStateLayout: RelativeLayout = itemView.findViewById(R.id.lay_video_member_state)
        var videoStateText: TextView = itemView.findViewById(R.id.txt_video_member_state)
        var loadingAnim: LottieAnimationView = itemView.findViewById(R.id.img_video_member_loading)
    }

    /**
     * With an empty photo, a text bitmap of the user is drawn over the head background at the
     * mc_px_58 dimension and loaded through Glide. Otherwise the contact head is loaded by uid and
     * appkey. Only the first branch sets a background, which is why onBindViewHolder clears it.
     */
    private fun bindMember(holder: ViewHolder, user: OrganizationUser) {
        holder.name.text = AVChatUtils.getDisplayName(user)
        if (TextUtils.isEmpty(user.photo)) {
            holder.avatar.setBackgroundResource(R.drawable.av_chat_head_bg)
            val bitmap = FileCacheUtils.getTextBitmapWithoutBg(activity, user, activity.resources.getDimensionPixelSize(R.dimen.mc_px_58))
            Glide.with(activity).load(bitmap).into(holder.avatar)
        } else {
            GlideUtil.createContactHead(holder.avatar, user.uid, user.appkey)
        }
    }

    /**
     * Called by selectMember with the position captured at bind time and the clicked member.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, member: RoomDetailResult.RoomMember)
    }
}
