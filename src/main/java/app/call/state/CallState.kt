/*
 * Process-wide singleton of call flags, participant ids and per-user mic indicator views, shared
 * by the UI classes. registerViews maps a user id to an animation view and an icon view, and
 * showCallStatus later switches that pair by a numeric status; ids without a registered pair are
 * ignored. reset restores every var to its declared initial value and clears the id list and both
 * view maps.
 */
package app.call.state

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.drarezo.avchat.R

object CallState {
    /**
     * Lets Java callers reach the object as a static field.
     */
    @JvmField
    val instance = this
    var isSpeakerOn: Boolean = false
    var isCameraEnabled: Boolean = true
    var mutedLocal: Boolean = false
    var isFrontCamera: Boolean = true
    var isScreenShare: Boolean = false
    /**
     * The private setter stops callers from replacing the list; addUserId keeps it free of
     * duplicates.
     */
    var userIds: MutableList<String> = mutableListOf<String>()
        private set
    var currentEmpId: String = ""
    var isEarpiece: Boolean = false
    var isInBackground: Boolean = false
    /**
     * Keyed by the same ids as stateViews; entries hold view references until reset clears them.
     */
    var animViews: HashMap<String, LottieAnimationView> = HashMap<String, LottieAnimationView>()
    var stateViews: HashMap<String, ImageView> = HashMap<String, ImageView>()
    var isShowFloat: Boolean = true
    var isAudioWaitingShown: Boolean = true
    var isVideoWaitingShown: Boolean = true
    var callStatus: Int= 0

    /**
     * Registering an id again replaces both earlier views.
     */
    fun registerViews(empid : String, aniView: LottieAnimationView, sourceState: ImageView){
        animViews[empid] = aniView
        stateViews[empid] = sourceState
    }
    /// 1开麦，2禁麦，3语音动画，其他隐藏
    fun showCallStatus(empid : String, status: Int){
        val animationView: LottieAnimationView? = animViews[empid]
        val stateView: ImageView? = stateViews[empid]
        // Both views must be registered for the id. For example, status 2 hides the animation and
        // shows the icon with the mic-closed drawable.
        if (animationView!=null && stateView!=null){
            when (status) {
                // The open-mic drawable is set while the icon stays hidden.
                1 -> {
                    animationView.cancelAnimation()
                    animationView.visibility = View.GONE
                    stateView.visibility = View.GONE
                    stateView.setBackgroundResource(R.drawable.ic_av_chat_mic_open)
                }
                2 -> {
                    animationView.cancelAnimation()
                    animationView.visibility = View.GONE
                    stateView.visibility = View.VISIBLE
                    stateView.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
                }
                // Any running animation is cancelled before the voice asset is loaded and looped
                // without end.
                3 -> {
                    animationView.cancelAnimation()
                    animationView.visibility = View.VISIBLE
                    stateView.visibility = View.GONE
                    animationView.setAnimation("anim_av_chat_voice.json")
                    animationView.setRepeatCount(LottieDrawable.INFINITE)
                    animationView.playAnimation()
                }
                else -> {
                    animationView.cancelAnimation()
                    animationView.visibility = View.GONE
                    stateView.visibility = View.GONE
                }
            }
        }
    }

    fun setSpeakerOnAlt(on : Boolean){
        this.isSpeakerOn = on
    }

    /**
     * The contains check makes a repeated add of the same id a no-op.
     */
    fun addUserId(userId : String){
        if (!userIds.contains(userId))
            userIds.add(userId)
    }

    /**
     * Ids that are not in the list are ignored.
     */
    fun removeUserId(userId : String){
        if (userIds.contains(userId))
            userIds.remove(userId)
    }

    /**
     * The instance field is a val and is not touched.
     */
    fun reset() {
        isSpeakerOn = false
        isCameraEnabled = true
        mutedLocal = false
        isFrontCamera = true
        isScreenShare = false
        currentEmpId = ""
        isEarpiece = false
        isInBackground = false
        userIds.clear()
        isShowFloat  = true
        isAudioWaitingShown = true
        isVideoWaitingShown = true
        // 清空视图索引
        animViews.clear()
        stateViews.clear()
        // 重置通话状态
        callStatus = 0
    }
}
