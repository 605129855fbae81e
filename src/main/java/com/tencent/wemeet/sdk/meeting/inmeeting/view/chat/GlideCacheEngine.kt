package com.tencent.wemeet.sdk.meeting.inmeeting.view.chat

import android.content.Context
import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.CacheResourcesEngine

/**
 * Gives the picker a local copy of a picked picture through Glide's download cache (used where the
 * picture's own path can't be read).
 */
class GlideCacheEngine : CacheResourcesEngine {
    override fun onCachePath(context: Context, url: String): String =
        Glide.with(context).downloadOnly().load(url).submit().get().absolutePath
}
