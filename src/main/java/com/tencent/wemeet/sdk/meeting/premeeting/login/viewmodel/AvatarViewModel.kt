/*
 * Connects a stateful view model to an AvatarLoadCallback. Each load call stores an id and sends
 * an action code through handle, and the bound state handler answers by reporting a text, default
 * or file avatar. Because uniqueId is one shared field, every callback carries the id from the
 * latest load call, and loadSelfAvatar reports an empty id.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.login.viewmodel

import android.graphics.Bitmap
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class AvatarViewModel : StatefulViewModel(
  ModuleRuntime.app,
  14
) {

  companion object {
    const val DEFAULT_URL_VOIP = "default_avatar_voip"      // VOIP 用户默认头像
    const val DEFAULT_URL_SIP = "default_avatar_sip"        // SIP 用户默认头像
    const val DEFAULT_URL_PSTN = "default_avatar_pstn"      // PSTN用户默认头像

    // 缓存的自身头像
    var selfAvatar: Bitmap? = null
      private set
  }

  interface AvatarLoadCallback {
    fun onAvatarLoad(uniqueId: String, url: String, fileChanged: Boolean)
    fun onDefaultAvatarLoaded(uniqueId: String, defaultAvatarName: String)
    fun onTextAvatarLoaded(uniqueId: String, text: String)
  }

  var avatarLoadCallback: AvatarLoadCallback? = null
  private var uniqueId = ""

  init {
    bindStateful(object : MapPropChangedHandler {
      override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        // Only state 1 with its data map leads to a callback; any other state is ignored.
        if (newValue["state"].asInt() == 1) {
          val user = newValue["data"].asMap()
          // A show_type of 0 picks a text avatar from nick_name; any other value goes to the image
          // path.
          if (user.getInt("show_type") == 0) {
            showTextAvatar(user.getString("nick_name"))
          } else {
            // A missing is_file_changed key counts as false.
            val imgFileChanged = user.has("is_file_changed") && user.getBoolean("is_file_changed")
            showImageAvatar(user, imgFileChanged)
          }
        }
      }

    })
  }

  private fun showImageAvatar(user: Variant.Map, fileChanged: Boolean) {
    val avatarUrl = user.getString("avatar_uri")

    if (user.getBoolean("is_default_avatar_uri")) {
      avatarLoadCallback?.onDefaultAvatarLoaded(uniqueId, avatarUrl)
    } else {
      avatarLoadCallback?.onAvatarLoad(uniqueId, "file://${avatarUrl}", fileChanged)
    }
    LoggerHolder.log(7, LogTag.DEFAULT.name, "avatar uri = $avatarUrl", null, "unknown_file", "unknown_method", 0)
  }

  private fun showTextAvatar(nickname: String) {
    avatarLoadCallback?.onTextAvatarLoaded(uniqueId, nickname)
  }

  fun load(userInfo: Variant.Map, uniqueId: String) {
    this.uniqueId = uniqueId
    handle(1, userInfo)
  }

  fun loadByTokenAndNickname(userInfo: Variant.Map, uniqueId: String) {
    this.uniqueId = uniqueId
    handle(3, userInfo)
  }

  fun loadSelfAvatar() {
    this.uniqueId = ""
    // Sends the same action code as load, but with no user map.
    handle(1)
  }

}
