/*
 * Shows one page of call members in a RecyclerView. Each row's microphone and invite state come
 * from the member's status codes, and its name and avatar come from an organization user record.
 * Paging is index arithmetic over the full list using pageIndex and pageSize. User records are
 * read from a cache on the hosting activity, or fetched in the background, cached and then bound
 * on a miss. The activity must be an AVBaseActivity, because binding casts it.
 */
package com.drarezo.avchat.adapter

import android.animation.ValueAnimator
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
import com.bumptech.glide.Glide
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * members holds the whole list across pages. pageIndex is a plain var, so changing it does not
 * notify the adapter.
 */
class AudioMemberListAdapter(private var activity: LifecycleActivity, private var members: List<RoomDetailResult.RoomMember>?, var pageIndex: Int, val pageSize: Int) :
        RecyclerView.Adapter<AudioMemberListAdapter.ViewHolder>() {

    /**
     * Returns pageSize unless the list ends inside this page, in which case it returns the
     * remainder. With 10 members and pageSize 8, page 0 gives 8 and page 1 gives 10 % 8 = 2; a
     * null list gives 0.
     */
    override fun getItemCount(): Int {
        if (members == null) return 0
        return if (members!!.size < (pageIndex + 1) * pageSize)
            members!!.size % pageSize
        else pageSize
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Non-recyclable holders are not reused for another position, which matters because
        // onBindViewHolder may bind user info later from a network callback.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audio_member, parent, false)).apply {
            this.setIsRecyclable(false)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById<View>(R.id.tv_audio_member_name) as TextView
        var avatar: ImageView = itemView.findViewById<View>(R.id.img_audio_member_avatar) as ImageView
        var stateIcon: ImageView = itemView.findViewById<View>(R.id.img_audio_member_state) as ImageView
        var stateAnim: LottieAnimationView = itemView.findViewById<View>(R.id.anim_audio_member_state) as LottieAnimationView
        var stateLayout: RelativeLayout = itemView.findViewById<View>(R.id.lay_audio_member_state) as RelativeLayout
        var stateText: TextView = itemView.findViewById<View>(R.id.txt_audio_member_state) as TextView
        var loadingAnim: LottieAnimationView = itemView.findViewById<View>(R.id.img_audio_member_loading) as LottieAnimationView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Maps the page-relative position into the full list; for example, page 1 of size 8 at
        // position 2 reads members[10].
        val member = members!![position + pageIndex * pageSize]
        // Clearing the avatar first keeps a previous image from showing while this row's user is
        // fetched.
        holder.avatar.background = null
        holder.avatar.setImageDrawable(null)
        // For userSoundStatus, 2 shows the closed-mic icon and 3 loops the voice animation; 1 and
        // any other value hide both the icon and the animation.
        when (member.userSoundStatus) {
            1 -> {
                holder.stateAnim.cancelAnimation()
                holder.stateAnim.visibility = View.INVISIBLE
                holder.stateIcon.visibility = View.INVISIBLE
                holder.stateIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_open)
            }
            2 -> {
                holder.stateAnim.cancelAnimation()
                holder.stateAnim.visibility = View.INVISIBLE
                holder.stateIcon.visibility = View.VISIBLE
                holder.stateIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
            }
            3 -> {
                holder.stateIcon.visibility = View.INVISIBLE
                holder.stateAnim.visibility = View.VISIBLE
                holder.stateAnim.setAnimation("anim_av_chat_voice.json")
                holder.stateAnim.repeatCount = ValueAnimator.INFINITE
                holder.stateAnim.playAnimation()
            }
            else -> {
                holder.stateAnim.cancelAnimation()
                holder.stateAnim.visibility = View.INVISIBLE
                holder.stateIcon.visibility = View.INVISIBLE
                holder.stateIcon.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
            }
        }

        // userStatus drives the avatar overlay: 1 shows the loading animation, 2 the refuse text,
        // 6 and 7 the busy text, and 3 hides it. The default branch hides only the layout and
        // leaves its inner views as they were.
        when (member.userStatus) {

            1 -> {
                holder.stateLayout.visibility = View.VISIBLE
                holder.stateText.visibility = View.GONE
                holder.loadingAnim.visibility = View.VISIBLE
                holder.loadingAnim.playAnimation()
            }
            2 -> {
                holder.stateLayout.visibility = View.VISIBLE
                holder.stateText.visibility = View.VISIBLE
                holder.stateText.text = activity.getString(R.string.av_chat_member_state_refuse)
                holder.loadingAnim.visibility = View.GONE
                holder.loadingAnim.cancelAnimation()
            }
            3 -> {
                holder.stateLayout.visibility = View.GONE
                holder.stateText.visibility = View.GONE
                holder.loadingAnim.visibility = View.GONE
                holder.loadingAnim.cancelAnimation()
            }
            6, 7 -> {
                holder.stateLayout.visibility = View.VISIBLE
                holder.stateText.visibility = View.VISIBLE
                holder.stateText.text = activity.getString(R.string.av_chat_member_state_busy)
                holder.loadingAnim.visibility = View.GONE
                holder.loadingAnim.cancelAnimation()
            }
            else -> holder.stateLayout.visibility = View.GONE
        }

        // On a cache miss, the user is fetched on the io scheduler and delivered on the main
        // thread, with the stream bound to the activity's lifecycle. The result is cached on the
        // activity, so later binds skip the request.
        if ((activity as AVBaseActivity).getOrganizationUser(member.userId) != null) {
            val organizationUser = (activity as AVBaseActivity).getOrganizationUser(member.userId)!!
            bindUserInfo(holder, organizationUser)
        } else {
            Organization.getInstance(activity)
                    .getUser(OrgRequestHeaderBuilder.max(), member.userId, MucSdk.appKey())
                    .subscribeOn(Schedulers.io())
                    .compose(activity.bindToLifecycle<OrganizationUser>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : McObserver<OrganizationUser>(activity) {
                        override fun onFailed(e: Throwable) {
                            MLog.e(e)
                        }

                        override fun onSuccess(user: OrganizationUser) {
                            (activity as AVBaseActivity).setOrganizationUser(member.userId, user)
                            bindUserInfo(holder, user)
                        }

                        override fun onFinal() {
                        }

                        // Failures are only logged, not reported.
                        override fun report(context: Context, e: Throwable) {
                        }

                    })
        }
    }

    private fun bindUserInfo(holder: ViewHolder, user: OrganizationUser) {
        holder.name.text = AVChatUtils.getDisplayName(user)
        // Without a photo, the avatar shows a background drawable plus a bitmap generated from the
        // user at the mc_px_54 size; otherwise the contact head is loaded by uid and appkey.
        if (TextUtils.isEmpty(user?.photo)) {
            holder.avatar.setBackgroundResource(R.drawable.av_chat_head_bg)
            val bitmap = FileCacheUtils.getTextBitmapWithoutBg(activity, user, activity.resources.getDimensionPixelSize(R.dimen.mc_px_54))
            Glide.with(activity).load(bitmap).into(holder.avatar)
        } else {
            GlideUtil.createContactHead(holder.avatar, user.uid, user.appkey)
        }
    }

    /**
     * Replaces the list and redraws every row while keeping pageIndex, so a shorter list can
     * shrink the page to its remainder or to no rows.
     */
    fun setData(list: List<RoomDetailResult.RoomMember>) {
        this.members = list
        notifyDataSetChanged()
    }
}
