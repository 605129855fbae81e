/*
 * Drives a notice view for an incoming group call, added through FloatingWindowHelper. The
 * constructor inflates the layout and registers this object as click listener. showNotice plays
 * the connecting ringer, stores the bean, adds the view once and registers the slide listener. It
 * then fills the name, tip and receive icon, wires the refuse and answer buttons and loads the
 * caller's and members' avatars. A downward slide or a tap removes the view and opens the audio or
 * video group screen. A slide dismissal passes the stored bean to the movable view given through
 * setMovableView. Only dismiss unregisters the click listener.
 */
package app.avchat.floating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.activity.ActivityStack
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVChatAudioGroupActivity
import com.drarezo.avchat.activity.AVChatVideoGroupActivity
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.avchat.window.FloatingWindowHelper
import com.drarezo.avchat.window.GroupMovableViewUI
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import com.tbruyelle.rxpermissions2.RxPermissions

// ============================================================
// 顶部通知条
// ============================================================

internal class FloatingTopNotice(
    private var context: Context,
    layoutId: Int,
    private var windowHelper: FloatingWindowHelper,
    private var floatBean: AVFloatWindowBean?
) : UserProfileCache(), FloatingWindowHelper.ClickListener, FloatingWindowHelper.SlideListener {

    /**
     * Chosen on the first showNotice that finds a member with userType 1 and kept for later calls.
     */
    private var callerMember: RoomDetailResult.RoomMember? = null
    /**
     * The click listener is registered at construction, before any view is added; inflating with a
     * null parent leaves the view unattached until addTopView.
     */
    private var topNoticeView: View = LayoutInflater.from(context).inflate(layoutId, null, false).also {
        windowHelper.addClickListener(this) //添加点击事件
    }
    /**
     * Stays null until setMovableView; onSlideDismiss then does nothing.
     */
    private var movableView: GroupMovableViewUI? = null

    // ------------------------------------------------------------
    // 公开方法
    // ------------------------------------------------------------

    fun dismiss() {
        // The button handlers below only remove the view, so the click listener stays registered
        // until this runs.
        windowHelper.removeClickListener(this)
        windowHelper.removeView(topNoticeView)
    }

    fun setMovableView(view: GroupMovableViewUI) {
        this.movableView = view
    }

    fun showNotice(bean: AVFloatWindowBean?) {
        // A null bean returns before the ringer plays or any state changes.
        if (bean == null) return

        // Played on every call, including repeat calls for a view already shown.
        AVChatSoundPlayer.getInstance(context)
            .play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING, true, true)

        // The callbacks below read floatBean, so it is replaced before the view is filled.
        this.floatBean = bean

        // 取 userType 为 1 的成员
        if (callerMember == null) {
            // There is no break, so with several userType 1 members the last one wins. With none,
            // callerMember stays null and the caller avatar loads with an empty id.
            bean.groupMember?.forEach {
                if (it.userType == 1) callerMember = it
            }
        }

        // The containsView check keeps repeated showNotice calls from adding the same view twice.
        if (!windowHelper.containsView(topNoticeView)) {
            windowHelper.addTopView(topNoticeView)
        }

        windowHelper.setSlideListener(this) //注册下滑监听

        topNoticeView.findViewById<TextView>(R.id.tv_av_notice_name).text = bean.name
        // The tip is always the group invite string, whatever the chatType.
        topNoticeView.findViewById<TextView>(R.id.tv_answer_tips).text =
            context.resources.getString(R.string.ac_chat_invite_group)

        // Only CHAT_TYPE_VIDEO selects the video icon; every other chatType gets the audio one.
        topNoticeView.findViewById<ImageView>(R.id.img_av_top_receive)
            .setBackgroundResource(
                if (bean.chatType == IMBodyBean.CHAT_TYPE_VIDEO) R.drawable.av_chat_video_float_receive else R.drawable.av_chat_audio_float_receive
            )

        // 拒绝
        topNoticeView.findViewById<ImageView>(R.id.img_av_top_refuse)
            .setOnClickListener {
                // Refusing notifies the call manager, then sends a reject signal to the host found
                // among the members; a null roomId is sent as "".
                TencentAVChatManager.refuseByFloat(context, bean)
                val hostUserId = AVChatUtils.instance.findHostMember(bean.groupMember)?.userId
                AVChatUtils.instance.sendAcceptMessage(false, bean.roomId ?: "", hostUserId) //发送拒绝信令

                windowHelper.removeView(topNoticeView)
            }

        // 接听
        topNoticeView.findViewById<ImageView>(R.id.img_av_top_receive)
            .setOnClickListener {
                // Without a top activity the tap is ignored and the notice stays.
                val hostActivity = ActivityStack.getTopActivity() ?: return@setOnClickListener
                // Missing permissions are requested from the top activity, whose cast requires it
                // to be a FragmentActivity.
                val miss = TencentAVChatManager.getMissingPermissions(hostActivity)

                if (!miss.isNullOrEmpty()) {
                    RxPermissions(hostActivity as androidx.fragment.app.FragmentActivity).request(*miss)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Boolean> {
                            // Runs on the main thread. A denial shows a toast and removes the
                            // notice without sending any refuse signal; a grant proceeds like the
                            // branch with no missing permissions.
                            override fun accept(t: Boolean) {
                                if (!t) {
                                    ToastUtils.showShort(hostActivity, "请到设置界面允许通话/摄像头权限后重试.")

                                    windowHelper.removeView(topNoticeView)
                                    return
                                }

                                // The view is removed before answering, in the same order as the
                                // branch with no missing permissions.
                                windowHelper.removeView(topNoticeView)
                                TencentAVChatManager.answerByFloat(context, bean)
                                val hostUserId = AVChatUtils.instance.findHostMember(bean.groupMember)?.userId
                                AVChatUtils.instance.sendAcceptMessage(true, bean.roomId ?: "", hostUserId) //发送接听信令
                            }
                        })
                } else {
                    windowHelper.removeView(topNoticeView)
                    TencentAVChatManager.answerByFloat(context, bean)
                    val hostUserId = AVChatUtils.instance.findHostMember(bean.groupMember)?.userId
                    AVChatUtils.instance.sendAcceptMessage(true, bean.roomId ?: "", hostUserId) //发送接听信令
                }
            }

        // Uses the caller picked above, or "" when none has userType 1.
        loadAvatar(
            context,
            callerMember?.userId ?: "",
            topNoticeView.findViewById(R.id.img_top_notice_head),
            topNoticeView.findViewById(R.id.tv_top_notice_head)
        )

        // Member heads are rebuilt from the stored bean after the caller avatar.
        renderMemberHeads()
    }

    override fun onSlideDismiss() {
        // Relies on showNotice having stored a bean; a null floatBean throws here.
        movableView?.bind(floatBean!!) //交给可移动悬浮窗处理
    }

    /**
     * A chatType equal to CHAT_TYPE_AUDIO opens the audio group screen; any other value opens the
     * video one. A null sid or roomId is passed as "".
     */
    override fun onSlideDown() {
        windowHelper.removeView(topNoticeView)

        // 进入通话页面
        if (floatBean?.chatType == IMBodyBean.CHAT_TYPE_AUDIO) {
            AVChatAudioGroupActivity.openByFloat(context, floatBean?.sid ?: "", floatBean?.roomId ?: "", IMBodyBean.CHAT_TYPE_AUDIO)
        } else {
            AVChatVideoGroupActivity.openByFloat(context, floatBean?.sid ?: "", floatBean?.roomId ?: "", IMBodyBean.CHAT_TYPE_VIDEO)
        }
    }

    /**
     * Same steps as onSlideDown: remove the notice, then open the screen that matches the
     * chatType.
     */
    override fun onTopViewClick() {
        //进入界面
        windowHelper.removeView(topNoticeView)

        // 进入通话页面
        if (floatBean?.chatType == IMBodyBean.CHAT_TYPE_AUDIO) {
            AVChatAudioGroupActivity.openByFloat(context, floatBean?.sid ?: "", floatBean?.roomId ?: "", IMBodyBean.CHAT_TYPE_AUDIO)
        } else {
            AVChatVideoGroupActivity.openByFloat(context, floatBean?.sid ?: "", floatBean?.roomId ?: "", IMBodyBean.CHAT_TYPE_VIDEO)
        }
    }

    /**
     * Intentionally empty; taps on the movable view are not handled by this notice.
     */
    override fun onMovableViewClick() {
        //nothing to do here
    }

    // ------------------------------------------------------------
    // 渲染群成员头像
    // ------------------------------------------------------------
    private fun renderMemberHeads() {
        // The label and the emptied container become visible even when the early return below
        // leaves no heads.
        topNoticeView.findViewById<TextView>(R.id.tv_top_av_member).visibility = View.VISIBLE
        val container = topNoticeView.findViewById<LinearLayout>(R.id.lay_top_av_member).apply {
            visibility = View.VISIBLE
            removeAllViews()
        }

        // Any exception stops the loop; heads already added stay in the container.
        try {
            val size = floatBean?.groupMember?.size ?: 0
            if (size < 1) return

            // Example: 8 members makes i run 0..5, giving six items: five avatars and one "+3"
            // counter, all using the float-top item layout.
            if (size > 5) {
                // >5人 展示前5个，再显示剩余人数
                for (i in 0..5) {
                    val headLayout = LayoutInflater.from(context)
                        .inflate(R.layout.item_more_member_head_float_top, null)

                    val headImage = headLayout.findViewById<ImageView>(R.id.img_head_small)
                    val countView = headLayout.findViewById<TextView>(R.id.tv_count_member)
                    val nameView = headLayout.findViewById<TextView>(R.id.tv_head_small)

                    // For i = 5 the member is fetched but only the count is shown.
                    val member = floatBean?.groupMember?.get(i)

                    if (i >= 5) {
                        headImage.visibility = View.GONE
                        countView.visibility = View.VISIBLE
                        countView.text = "+${size - 5}"
                    } else {
                        headImage.visibility = View.VISIBLE
                        countView.visibility = View.GONE
                        // A null userId throws here, and the catch below skips the remaining
                        // heads.
                        loadAvatar(context, member?.userId!!, headImage, nameView)
                    }

                    container.addView(headLayout)
                }
            } else {
                // ≤5人 全部展示
                for (i in 0..size - 1) {
                    // Example: 3 members give three avatar items using the plain item layout, with
                    // no counter.
                    val headLayout = LayoutInflater.from(context)
                        .inflate(R.layout.item_more_member_head, null)

                    val headImage = headLayout.findViewById<ImageView>(R.id.img_head_small)
                    val countView = headLayout.findViewById<TextView>(R.id.tv_count_member)
                    val nameView = headLayout.findViewById<TextView>(R.id.tv_head_small)

                    val member = floatBean?.groupMember?.get(i)

                    headImage.visibility = View.VISIBLE
                    countView.visibility = View.GONE
                    loadAvatar(context, member?.userId!!, headImage, nameView)

                    container.addView(headLayout)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
