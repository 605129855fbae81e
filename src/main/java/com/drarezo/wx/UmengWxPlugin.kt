/*
 * Lets the Umeng WeChat handler process an incoming WeChat intent. onCreate looks up and
 * initializes the handler, then hands the intent to its WeChat API with this object as listener.
 * Both overrides named a forward their argument to the handler's wxEventHandler.
 */
package com.drarezo.wx

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.weixin.handler.UmengWXHandler
import com.umeng.weixin.umengwx.a_2
import com.umeng.weixin.umengwx.b
import com.umeng.weixin.umengwx.e_2

class UmengWxPlugin(
  context: Context
) : ContextWrapper(context), e_2 {
  @JvmField var mUmengWXHandler: UmengWXHandler? = null

  override fun a(req: a_2?) {
    mUmengWXHandler?.wxEventHandler?.a(req)
  }

  fun onCreate(intent: Intent) {
    // The cast is non-nullable, so a missing or differently typed handler throws here.
    mUmengWXHandler =
      UMShareAPI.get(applicationContext).getHandler(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN) as UmengWXHandler
    mUmengWXHandler?.onCreate(applicationContext, PlatformConfig.getPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN))
    mUmengWXHandler?.wxApi?.handleIntent(intent, this)
  }

  override fun a(resp: b?) {
    mUmengWXHandler?.wxEventHandler?.a(resp)
  }
}
