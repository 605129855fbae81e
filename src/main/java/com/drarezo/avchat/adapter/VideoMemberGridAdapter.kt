/*
 * Shows one page of a call room's members as a grid: each cell shows either an avatar or a live
 * video preview, a mic indicator, and a status overlay. pageIndex and pageSize cut a window out of
 * the members list, and getItemCount and onBindViewHolder both use the index pageIndex * pageSize
 * + position. Binding reads each member's numeric status codes and starts a local or remote
 * preview through TencentAVChatManager. It then fills the name and avatar from an OrganizationUser
 * cached on the hosting AVBaseActivity, fetching that user on a cache miss. The setters only
 * change page fields; setData swaps the list and refreshes the whole grid.
 */
package com.drarezo.avchat.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.call.state.CallState
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.view.SquareImageView
import com.drarezo.avchat.view.SquareVideoView
import com.drarezo.base.LifecycleActivity
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.branoro.core.impl.Organization
import com.branoro.glide.FileCacheUtils
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @param pageSize 每页显示的个数
 * @param lineCount 每行显示的个数
 */
class VideoMemberGridAdapter(private var activity: LifecycleActivity, private var members: List<RoomDetailResult.RoomMember>?, private var pageIndex: Int, private var pageSize: Int, private var lineCount: Int)  :RecyclerView.Adapter<VideoMemberGridAdapter.ViewHolder>(){
    /**
     * Optional; the clicks set up in onBindViewHolder do nothing while it is null.
     */
    private var listener: OnMemberClickListener? = null
    /**
     * Stays 0 until the first onCreateViewHolder runs, and is then used by bindUser as the size of
     * the generated text avatar.
     */
    private var itemWidth = 0

    /**
     * position is the member's index in the full members list, not the adapter position within the
     * page.
     */
    interface OnMemberClickListener {
        fun onMemberClick(position: Int, member: RoomDetailResult.RoomMember)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_grid_member, parent, false))
        val dm = parent.context.resources.displayMetrics
        // Two margins of mc_px_2 per column; for example, 2 px and lineCount 3 give 12 px of
        // spacing.
        val itemSpace = parent.context.resources.getDimensionPixelSize(R.dimen.mc_px_2) * lineCount * 2
        // Continuing the example, a 1080 px screen gives (1080 - 12) / 3 = 356 px per cell. It is
        // recomputed for every new holder, so a setLineCount change shows up here.
        itemWidth = (dm.widthPixels - itemSpace) / lineCount
        // Keeps holders out of the recycle pool, so a holder's video view and the views handed to
        // CallState are not reused for another position.
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        MLog.d("onViewRecycled")
    }

    override fun getItemCount(): Int {
        if (members == null) {
            return 0
        }
        // A full page unless the list ends before this page does. pageSize must be nonzero because
        // it is the divisor below.
        var size = pageSize
        if (members!!.size < (pageIndex + 1) * pageSize) {
            // With 10 members, pageSize 4 and pageIndex 2: 10 < 12, so 10 % 4 = 2 cells. With 8
            // members the same page gives 0, while page 1 fails the test (8 < 8) and keeps 4.
            size = members!!.size % pageSize
        }
        return size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Maps the in-page position to the absolute list index, matching the window used by
        // getItemCount.
        val member = members!![pageIndex * pageSize + position]
        //初始化view
        holder.videoView.visibility = View.GONE
        // Resets the cell to a blank avatar before the status branches, so nothing from an earlier
        // bind leaks into this member's cell.
        holder.avatar.visibility = View.VISIBLE
        holder.avatar.background = null
        holder.avatar.setImageDrawable(null)

        //处理用户的状态
        var videoStatus = member.userVideoStatus
        var soundStatus = member.userSoundStatus

        //如果用户的 userStatus 不是正常观看状态
        //则视频和音频状态都是关闭的
        if (member.userStatus != 3) {
            // Only userStatus 3 keeps the reported codes. Any other status forces video code 2
            // (avatar shown) and sound code 1 (no mic indicator).
            videoStatus = 2
            soundStatus = 1
        }

        // The mic views are handed to CallState under appUserId before this bind sets their
        // initial state.
        CallState.registerViews(member.appUserId,holder.stateAnimation,holder.micIcon)
        when (soundStatus) {
            1 -> {
                holder.stateAnimation.cancelAnimation()
                holder.stateAnimation.visibility = View.GONE
                holder.micIcon.visibility = View.GONE
                holder.micIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_open)
            }
            3 -> {
                holder.micIcon.visibility = View.GONE
                holder.stateAnimation.visibility = View.VISIBLE
                // Sound code 3 replaces the mic icon with a looping voice animation.
                holder.stateAnimation.setAnimation("anim_av_chat_voice.json")
                holder.stateAnimation.repeatCount = LottieDrawable.INFINITE
                holder.stateAnimation.playAnimation()
            }
            2 -> {
                holder.stateAnimation.cancelAnimation()
                holder.stateAnimation.visibility = View.GONE
                holder.micIcon.visibility = View.VISIBLE
                // Sound code 2 shows the closed-mic icon; codes 1 and unknown values hide both
                // indicators.
                holder.micIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
            }
            else -> {
                holder.stateAnimation.cancelAnimation()
                holder.stateAnimation.visibility = View.GONE
                holder.micIcon.visibility = View.GONE
                holder.micIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
            }
        }

        // Shown only for the current user's own cell while their video code is 1.
        holder.switchCameraButton.visibility = if (MucSdk.uid() == member.userId && videoStatus == 1) View.VISIBLE else View.GONE
        // One shared listener for every cell; it toggles the camera regardless of which cell was
        // tapped.
        holder.switchCameraButton.setOnClickListener(SwitchCameraClickListener)
        // 用户视频观看状态
        when (videoStatus) {
            2 -> {
                holder.avatar.visibility = View.VISIBLE
                holder.videoView.visibility = View.GONE
            }
            1 -> {
                holder.avatar.visibility = View.GONE
                holder.videoView.visibility = View.VISIBLE

                if (MucSdk.uid() == member.userId) {
                    // The own cell is matched by userId and starts a local preview, passing
                    // whether CallState.callStatus is 0.
                    TencentAVChatManager.startLocalPreview2(CallState.callStatus == 0, holder.videoView)
                } else {
                    // Other members' video is looked up by appUserId, not by userId.
                    TencentAVChatManager.startRemotePreview(member.appUserId, holder.videoView)
                }
            }
            else -> {
                holder.avatar.visibility = View.VISIBLE
                holder.videoView.visibility = View.GONE
            }
        }

        //处理用户的观看状态
        when (member.userStatus) {
            2 -> {
                holder.stateLayout.visibility = View.VISIBLE
                holder.stateText.visibility = View.VISIBLE
                // Status 2 shows the refuse text over the cell; statuses 6 and 7 show the busy
                // text instead.
                holder.stateText.text = activity.getString(R.string.av_chat_member_state_refuse)
                holder.loadingAnimation.visibility = View.GONE
                holder.loadingAnimation.cancelAnimation()
            }
            3 -> {
                holder.stateLayout.visibility = View.GONE
                holder.stateText.visibility = View.GONE
                holder.loadingAnimation.visibility = View.GONE
                holder.loadingAnimation.cancelAnimation()
            }
            6, 7 -> {
                holder.stateLayout.visibility = View.VISIBLE
                holder.stateText.visibility = View.VISIBLE
                holder.stateText.text = activity.getString(R.string.av_chat_member_state_busy)
                holder.loadingAnimation.visibility = View.GONE
                holder.loadingAnimation.cancelAnimation()
            }
            1 -> {
                holder.stateLayout.visibility = View.VISIBLE
                holder.stateText.visibility = View.GONE
                holder.loadingAnimation.visibility = View.VISIBLE
                // Status 1 shows the overlay with only the loading animation; unknown statuses
                // hide the whole overlay.
                holder.loadingAnimation.playAnimation()
            }
            else -> holder.stateLayout.visibility = View.GONE
        }
        // Both the avatar and the video report the absolute index, so a listener can index the
        // full members list.
        holder.avatar.setOnClickListener { listener?.onMemberClick(position + pageIndex * pageSize, member) }
        holder.videoView. setOnClickListener { listener?.onMemberClick(position + pageIndex * pageSize, member) }

        // The activity must be an AVBaseActivity, or this cast throws.
        if ((activity as AVBaseActivity).getOrganizationUser(member.userId) != null){
            bindUser(holder,(activity as AVBaseActivity).getOrganizationUser(member.userId)!!)
        }else{
            // On a cache miss, the user is loaded on an io thread and delivered on the main
            // thread. Because it is bound to the activity lifecycle, a result that arrives after
            // teardown is not delivered.
            Organization.getInstance(activity)
                .getUser(OrgRequestHeaderBuilder.max(), member.userId, MucSdk.appKey())
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :McObserver<OrganizationUser>(activity){
                    override fun onFailed(e: Throwable) {
                        MLog.e(e)
                    }

                    override fun onSuccess(user: OrganizationUser) {
                        (activity as AVBaseActivity).setOrganizationUser(member.userId,user)
                        bindUser(holder,user)
                    }

                    // Left empty, so a failure is only logged by onFailed.
                    override fun report(context: Context, e: Throwable){}

                    override fun onFinal() {}

                })
        }
    }

    /**
     * Sets the display name, then the avatar: with no photo, a text bitmap itemWidth pixels wide
     * is drawn on the head background; otherwise the avatar is loaded from the user's uid and
     * appkey.
     */
    private fun bindUser(holder: ViewHolder, organizationUser: OrganizationUser) {
        holder.name.text = AVChatUtils.getDisplayName(organizationUser)
        if (TextUtils.isEmpty(organizationUser.photo)) {
            holder.avatar.setBackgroundResource(R.drawable.av_chat_head_bg)
            val headBitmap: Bitmap = FileCacheUtils.getTextBitmapWithoutBg(activity, organizationUser, itemWidth)
            Glide.with(activity).load(headBitmap).into(holder.avatar)
        } else {
            //设置头像
            GlideUtil.createContactHead(holder.avatar, organizationUser.uid, organizationUser.appkey)
        }
    }


    /**
     * Holds the cell's views looked up once from item_video_grid_member. Every field is required,
     * because findViewById results are assigned to non-null types.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.tv_group_member_grid_name)
        var avatar: SquareImageView = itemView.findViewById(R.id.img_video_member_grid_avatar)
        var micIcon: ImageView = itemView.findViewById(R.id.img_group_member_grid_state)
        var stateAnimation: LottieAnimationView = itemView.findViewById(R.id.anim_group_member_grid_state)
        var videoView: SquareVideoView = itemView.findViewById(R.id.video_member_grid)
        var switchCameraButton: ImageView = itemView.findViewById(R.id.img_video_grid_member_switch_camera)
        var stateLayout: RelativeLayout = itemView.findViewById(R.id.lay_video_member_state)
        var stateText: TextView = itemView.findViewById(R.id.txt_video_member_state)
        var loadingAnimation: LottieAnimationView = itemView.findViewById(R.id.img_video_member_loading)
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    /**
     * Only affects itemWidth for holders created afterwards; existing cells keep their size.
     */
    fun setLineCount(count: Int) {
        lineCount = count
    }

    fun setOnMemberClickListener(listener: OnMemberClickListener) {
        this.listener = listener
    }

    /**
     * Does not refresh by itself; call setData or notifyDataSetChanged afterwards so the count and
     * binding use the new page.
     */
    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    /**
     * Also does not refresh, and must stay nonzero for getItemCount.
     */
    fun setPageSize(size: Int) {
        pageSize = size
    }

    /**
     * Passing null empties the grid, because getItemCount then returns 0.
     */
    fun setData(room: List<RoomDetailResult.RoomMember>?) {
        members = room
        notifyDataSetChanged()
    }

    /**
     * Stateless object shared by every holder's switch-camera button.
     */
    private object SwitchCameraClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            TencentAVChatManager.toggleCamera()

        }
    }
}
