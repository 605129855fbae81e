/*
 * Shows a user's avatar as either a circular image or a text label, asking an AvatarViewModel to
 * resolve which one and receiving the answer through its three callback methods. Each public load
 * call records a unique id derived from the user map. It then either forwards the request to the
 * view model or, when no view model is attached yet, stores the user so onViewModelAttached can
 * replay it. Every callback carries a unique id and is ignored unless it matches the id from the
 * latest load, so a late answer for an earlier user cannot overwrite the current one. The shared
 * USER_SELF sentinel stands for the self avatar and always yields an empty id.
 */
package com.tencent.wemeet.sdk.meeting

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.disableGrayScaleEffect
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewUserAvatarBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.setCircularImageResourceAsync
import com.tencent.wemeet.sdk.meeting.premeeting.login.viewmodel.AvatarViewModel
import com.tencent.wemeet.sdk.util.ImageEngineWrapper
import com.tencent.wemeet.sdk.util.UniqueImageTarget
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.launch

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AvatarViewModel.AvatarLoadCallback,
    MVVMView<AvatarViewModel> {
    /**
     * Pending user held until a view model attaches; only the most recent request survives, and it
     * is cleared after replay.
     */
    private var mUser: Variant.Map? = null
    /**
     * Chooses which view model request the pending user is replayed with in onViewModelAttached.
     */
    private var byTokenAndNickname = false
    /**
     * Id of the user most recently requested; it is empty for the self sentinel, so self loads
     * accept only callbacks whose id is also empty.
     */
    private var mUniqueId = ""
    private val binding: WmViewUserAvatarBinding =
        WmViewUserAvatarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Target for URL-based images, with the voip default drawable as its placeholder.
     */
    private val imageTarget = UniqueImageTarget(
        binding.ivAvatarCircle,
        R.drawable.wm_default_avatar_voip,
        ""
    )

    /**
     * Reference identity, not content equality, so only the exact USER_SELF instance counts as
     * self.
     */
    private val Variant.Map.self: Boolean
        get() = this === USER_SELF

    private val textSize: Float
        get() {
            // Falls back to the layout height before the first measure; a height of 70 px gives 70
            // / 3.5 = 20 px text.
            return (if (measuredHeight == 0) layoutParams.height else measuredHeight) / NAME_AVATAR_TEXT_SCALE
        }

    fun load(user: Variant.Map) {
        // Reset so that a deferred replay uses the plain load path rather than the
        // token-and-nickname one.
        byTokenAndNickname = false
        loadInternal(user.copy())
    }

    fun loadByTokenAndNickname(user: Variant.Map) {
        byTokenAndNickname = true
        loadInternalByTokenAndNickname(user.copy())
    }

    fun loadSelfAvatar() {
        loadInternal(USER_SELF)
    }

    private fun loadInternal(user: Variant.Map) {
        LoggerHolder.log(
            7, LogTag.DEFAULT.name,
            "load avatar: user = $user, self = ${user.self}, this = $this",
            null, "unknown_file", "unknown_method", 0
        )

        // Recorded before dispatch so that callbacks still in flight for a previous user are
        // filtered out.
        mUniqueId = getUniqueId(user)

        // Without a view model the request is only stored, replacing any earlier pending user.
        if (isViewModelAttached) {
            loadAvatar(viewModel, user)
        } else {
            mUser = user
        }
    }

    private fun loadInternalByTokenAndNickname(user: Variant.Map) {
        LoggerHolder.log(
            7, LogTag.DEFAULT.name,
            "load avatar: user = $user, self = ${user.self}, this = $this",
            null, "unknown_file", "unknown_method", 0
        )

        mUniqueId = getUniqueId(user)

        if (isViewModelAttached) {
            loadByTokenAndNickname(viewModel, user)
        } else {
            mUser = user
        }
    }

    private fun loadAvatar(viewModel: AvatarViewModel, user: Variant.Map) {
        if (user.self) {
            viewModel.loadSelfAvatar()
        } else {
            viewModel.load(user, getUniqueId(user))
        }
    }

    private fun loadByTokenAndNickname(viewModel: AvatarViewModel, user: Variant.Map) {
        if (user.self) {
            viewModel.loadSelfAvatar()
        } else {
            viewModel.loadByTokenAndNickname(user, getUniqueId(user))
        }
    }

    /**
     * The permission_id wins when present; otherwise app_id "a" and app_uid "7" give "a_7". Null
     * or self gives "".
     */
    private fun getUniqueId(user: Variant.Map?) =
        if (user != null && !user.self) {
            if (user.has("permission_id")) {
                user.getString("permission_id")
            } else {
                user.getString("app_id") + "_" + user.getString("app_uid")
            }
        } else {
            ""
        }

    // Runs func only when the callback belongs to the user currently shown by this view
    private fun filterNotSelfAvatar(uniqueId: String, func: () -> Unit) {
        // Drops callbacks for any user other than the one last requested through load,
        // loadByTokenAndNickname or loadSelfAvatar.
        if (mUniqueId != uniqueId) {
            return
        }

        func()
    }

    override fun onAvatarLoad(uniqueId: String, url: String, fileChanged: Boolean) {
        filterNotSelfAvatar(uniqueId) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "$this: loaded: uniqueId = $uniqueId, url = $url",
                null, "unknown_file", "unknown_method", 0
            )

            // Skips image loading once the hosting activity is destroyed.
            if (context.asActivity()?.isDestroyed == true) {
                return@filterNotSelfAvatar
            }

            // An empty id, as for self, falls back to the URL as the target key.
            imageTarget.setUniqueId(uniqueId.ifEmpty { url })

            ImageEngineWrapper.engine.loadImage(context, url, imageTarget, true, fileChanged)

            binding.tvDefaultAvatar.visibility = INVISIBLE
            binding.ivAvatarCircle.visibility = VISIBLE
        }
    }

    override fun onDefaultAvatarLoaded(uniqueId: String, defaultAvatarName: String) {
        filterNotSelfAvatar(uniqueId) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "$this: loaded: uniqueId = $uniqueId, defaultAvatarName = $defaultAvatarName",
                null, "unknown_file", "unknown_method", 0
            )

            if (context.asActivity()?.isDestroyed == true) {
                return@filterNotSelfAvatar
            }

            binding.ivAvatarCircle.visibility = VISIBLE
            binding.tvDefaultAvatar.visibility = INVISIBLE

            // The drawable is applied asynchronously inside the view model's coroutine scope.
            viewModelScope.launch {
                binding.ivAvatarCircle.setCircularImageResourceAsync(
                    when (defaultAvatarName) {
                        "default_avatar_voip" -> R.drawable.wm_default_avatar_voip
                        "default_avatar_pstn" -> R.drawable.wm_default_avatar_pstn
                        "default_avatar_sip" -> R.drawable.wm_default_avatar_sip
                        else -> {
                            // Unknown names are logged at a different level and fall back to the
                            // voip drawable.
                            LoggerHolder.log(
                                1, LogTag.DEFAULT.name,
                                "invalid default avatar name: $defaultAvatarName",
                                null, "unknown_file", "unknown_method", 0
                            )
                            R.drawable.wm_default_avatar_voip
                        }
                    }
                )
            }
        }
    }

    override fun onTextAvatarLoaded(uniqueId: String, text: String) {
        filterNotSelfAvatar(uniqueId) {
            setDefaultAvatar(text)
        }
    }

    private fun setDefaultAvatar(name: String) {
        binding.ivAvatarCircle.visibility = INVISIBLE
        binding.tvDefaultAvatar.visibility = VISIBLE
        binding.tvDefaultAvatar.text = name
        // Text size is recomputed from the current height on every text avatar.
        binding.tvDefaultAvatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "$this: uniqueId = ${getUniqueId(mUser)}, name = $name",
            null, "unknown_file", "unknown_method", 0
        )
    }

    fun setDefaultBitmapResources(@DrawableRes res: Int) {
        binding.ivAvatarCircle.visibility = VISIBLE
        binding.tvDefaultAvatar.visibility = INVISIBLE
        binding.ivAvatarCircle.setImageResource(res)
    }

    override val viewModelType: Int
        get() = 14

    override fun onViewModelAttached(vm: AvatarViewModel) {
        super.onViewModelAttached(vm)
        // Registered before the replay so that results triggered by the replay reach this view.
        viewModel.avatarLoadCallback = this

        // Replay a load that was requested before the view model was attached
        mUser?.let { user ->
            if (byTokenAndNickname) {
                loadByTokenAndNickname(viewModel, user)
            } else {
                loadAvatar(viewModel, user)
            }
            // Cleared so a later attach does not repeat the same load.
            mUser = null
        }
    }

    fun disableGrayScaleEffect() {
        binding.ivAvatarCircle.disableGrayScaleEffect()
    }

    companion object {
        const val TAG = "AvatarView"

        /**
         * Sentinel map compared by identity to mark a self-avatar request.
         */
        val USER_SELF = Variant.NULLPTR.asMap()
        /**
         * Divisor applied to the view height to get the text avatar size in pixels.
         */
        const val NAME_AVATAR_TEXT_SCALE = 3.5f
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Posted so the size is read after layout reflects the new configuration.
        post {
            binding.tvDefaultAvatar.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }
}
