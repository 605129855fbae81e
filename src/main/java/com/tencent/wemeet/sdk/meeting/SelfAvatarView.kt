package com.tencent.wemeet.sdk.meeting

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The signed-in user's own avatar (home menu bar): holds the [AvatarView] its layout puts in it
 * (inflated there, so the avatar gets its view model) and has it load the self avatar.
 */
class SelfAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            (getChildAt(i) as? AvatarView)?.loadSelfAvatar()
        }
    }
}
