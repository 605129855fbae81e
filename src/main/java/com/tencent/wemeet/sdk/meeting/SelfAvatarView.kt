package com.tencent.wemeet.sdk.meeting

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The signed-in user's own avatar (home menu bar): an [AvatarView] that loads the self avatar.
 */
class SelfAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val avatarView = AvatarView(context)

    init {
        addView(avatarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        avatarView.loadSelfAvatar()
    }
}
