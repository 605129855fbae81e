/*
 * A RecyclerView adapter that lists call-room members, showing a blank placeholder row for each
 * null entry and a member row for every other entry. A member row shows either microphone and
 * camera check boxes (while the member is in the call) or a status text, plus the user's name,
 * avatar and description. User details come from a cache held by the activity; on a miss they are
 * fetched through Organization on an IO thread, stored in that cache and drawn only if the row
 * still shows the same user. The activity passed in must be an AVBaseActivity, because binding
 * casts it.
 */
package com.drarezo.avchat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.utils.OrgUtils
import com.drarezo.avchat.view.EllipsisAnimTextview
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.base.LifecycleActivity
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.branoro.core.impl.Organization
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * type is kept as mode and compared with IMBodyBean.CHAT_TYPE_AUDIO and CHAT_TYPE_VIDEO to decide
 * which media check boxes appear.
 */
class ManagerMemberAdapter(activity: LifecycleActivity, list: List<RoomDetailResult.RoomMember?>, type:Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null entry in members maps to VIEW_TYPE_EMPTY and any other entry to VIEW_TYPE_MEMBER.
     */
    companion object{
        const val VIEW_TYPE_EMPTY:kotlin.Int =0
        const val VIEW_TYPE_MEMBER :kotlin.Int=1
    }

    private var members:List<RoomDetailResult.RoomMember?> = list
    private val mode = type
    private var activity = activity

    /**
     * Only inflates the layout for the view type; all content is set in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        var view: View? = null
        if (viewType == VIEW_TYPE_EMPTY) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_manager_member_empty, parent, false)
            holder = EmptyViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_manager_member, parent, false)
            holder = ViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (members[position] == null) VIEW_TYPE_EMPTY else VIEW_TYPE_MEMBER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows have no views to fill, so they need no binding.
        if (holder.itemViewType == VIEW_TYPE_EMPTY){
            return
        }
        val viewHolder = holder as ViewHolder
        val member = members[position]
        // Holders are recycled, so both views are hidden first and each status branch shows only
        // what it needs; in the in-call branch stateView stays hidden.
        viewHolder.stateView.visibility = View.GONE
        viewHolder.mediaLayout.visibility = View.GONE
        // Status 3 shows media state, while 1, 2, 4 and 6 or 7 each show their own text; any other
        // value, for example 0 or 5, falls to the else branch and shows the animated invite text.
        when (member?.userStatus) {
            3 ->{ // 通话中，显示麦克风/摄像头状态
                viewHolder.stateView.setUserText("")
                viewHolder.stateView.stopEllipsisAnim()
                viewHolder.mediaLayout.setVisibility(View.VISIBLE)
                // A box is checked only for the value 1; userSoundStatus 0 or 2 leaves the
                // microphone unchecked, and userVideoStatus works the same way for the camera.
                viewHolder.micCheck.isChecked = member!!.userSoundStatus == 1
                viewHolder.cameraCheck.isChecked = member.userVideoStatus ==1
                if (mode==IMBodyBean.CHAT_TYPE_AUDIO){ // 仅显示麦克风
                    viewHolder.micCheck.visibility = View.VISIBLE
                    viewHolder.cameraCheck.visibility = View.GONE
                } else if(mode == IMBodyBean.CHAT_TYPE_VIDEO){ // 显示麦克风和摄像头
                    viewHolder.micCheck.visibility = View.VISIBLE
                    viewHolder.cameraCheck.visibility = View.VISIBLE
                }
            }
            1 ->{ // 邀请中
                viewHolder.stateView.setVisibility(View.VISIBLE)
                viewHolder.stateView.setText(activity.getString(R.string.av_chat_member_state_invite));
                viewHolder.stateView.setUserText(activity.getString(R.string.av_chat_member_state_invite))
                // Only the inviting states start the ellipsis animation; every other text branch
                // stops it so a recycled row does not keep animating.
                viewHolder.stateView.startEllipsisAnim()
            }
            2 ->{ // 已拒绝
                viewHolder.stateView.setVisibility(View.VISIBLE)
                viewHolder.stateView.setText(activity.getString(R.string.av_chat_member_state_refuse));
                viewHolder.stateView.setUserText(activity.getString(R.string.av_chat_member_state_refuse))
                viewHolder.stateView.stopEllipsisAnim()

            }
            4 ->{ // 已退出
                viewHolder.stateView.setVisibility(View.VISIBLE)
                viewHolder.stateView.setText(activity.getString(R.string.av_chat_member_state_has_exit));
                viewHolder.stateView.setUserText(activity.getString(R.string.av_chat_member_state_has_exit))
                viewHolder.stateView.stopEllipsisAnim()
            }
            6, 7 ->{ // 正忙和会议中忙线为同一状态
                viewHolder.stateView.setVisibility(View.VISIBLE)
                viewHolder.stateView.setText(activity.getString(R.string.av_chat_member_state_busy))
                viewHolder.stateView.setUserText(activity.getString(R.string.av_chat_member_state_busy))
                viewHolder.stateView.stopEllipsisAnim()
            }
            else -> {
                viewHolder.stateView.visibility = View.VISIBLE
                viewHolder.stateView.setText(activity.getString(R.string.av_chat_member_state_invite))
                viewHolder.stateView.setUserText(activity.getString(R.string.av_chat_member_state_invite))
                viewHolder.stateView.startEllipsisAnim()
            }
        }
        // The tag records which user this holder shows now, and the async callback checks it
        // before drawing.
        viewHolder.itemView.tag = member?.userId
        // Looks in the activity's user cache; a miss starts a network fetch and a hit binds at
        // once.
        if ((activity as AVBaseActivity).getOrganizationUser(member?.userId) == null) {
            // Clears what an earlier bind of this holder showed until the user arrives.
            viewHolder.name.text = ""
            viewHolder.description.text = ""
            viewHolder.avatar.setImageDrawable(null)
            // The fetch runs on an IO thread and delivers on the main thread; bindToLifecycle ties
            // the subscription to the activity's lifecycle.
            Organization.getInstance(activity).getUser(OrgRequestHeaderBuilder.max(), member!!.userId, MucSdk.appKey())
                    .subscribeOn(Schedulers.io()).compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : McObserver<OrganizationUser>(activity) {
                        // Caching the user first means later binds of this member take the direct
                        // branch even if this row has moved on.
                        override fun onSuccess(user: OrganizationUser) {
                            (activity as AVBaseActivity).setOrganizationUser(member.userId, user)
                            // If the holder was bound to user A, started a fetch, and was then
                            // rebound to user B, the tag is now B, so A's result is cached but not
                            // drawn here.
                            if (viewHolder.itemView.tag == member.userId) {
                                bindMemberInfo(viewHolder, user)
                            }
                        }

                        override fun onFailed(e: Throwable) {
                            // Failures are only logged, so the row stays without name, avatar and
                            // description.
                            MLog.e(e)
                        }

                        // No cleanup is needed when the request finishes.
                        override fun onFinal() {
                        }

                        // 错误只记录日志，不做上报
                        override fun report(context: Context, e: Throwable) {
                        }
                    })
        } else {
            // A cache hit binds directly, reading the same cache entry that the check above found.
            bindMemberInfo(viewHolder, (activity as AVBaseActivity).getOrganizationUser(member?.userId)!!)
        }
    }

    /**
     * Placeholder holder for null entries; it keeps no view references.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Looks up each child view once when the holder is created, so binds do not search the layout
     * again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var name: TextView = itemView.findViewById<TextView>(R.id.tv_manager_member_name)
        var description: TextView = itemView.findViewById<TextView>(R.id.tv_manager_member_description)
        var avatar: ImageView = itemView.findViewById<ImageView>(R.id.img_manager_member_avatar)
        var stateView: EllipsisAnimTextview = itemView.findViewById<EllipsisAnimTextview>(R.id.tv_manager_member_state)
        var mediaLayout:LinearLayout = itemView.findViewById<LinearLayout>(R.id.lay_manager_member_media)
        var micCheck: CheckBox = itemView.findViewById<CheckBox>(R.id.img_manager_member_mic)
        var cameraCheck: CheckBox = itemView.findViewById<CheckBox>(R.id.img_manager_member_camera)
    }



    /**
     * Fills the name, loads the avatar from uid and appkey, and shows the department and position
     * fields as the description.
     */
    private fun bindMemberInfo(holder: ViewHolder, user: OrganizationUser) {
        holder.name.text = AVChatUtils.getDisplayName(user)
        GlideUtil.createContactHead(holder.avatar, user.uid, user.appkey)
        OrgUtils.showUserFields(holder.description, user, OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName)
    }

    /**
     * Replaces the whole list without a diff, so every visible row rebinds and any uncached user
     * is fetched again.
     */
    fun setData(newData: List<RoomDetailResult.RoomMember?>){
        members = newData
        notifyDataSetChanged()
    }
}
