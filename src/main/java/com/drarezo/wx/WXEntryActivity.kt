/*
 * Receives WeChat callbacks for the app, lets the Umeng plugin see each intent before the base
 * class handles it, and turns every response into a broadcast.
 */
package com.drarezo.wx

import android.content.Intent
import android.os.Bundle

import com.drarezo.wechat.wxapi.AbsWXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

class WXEntryActivity : AbsWXEntryActivity() {

  override val appId = "YOUR_WECHAT_APP_ID"

  @JvmField val mUmengWxPlugin = UmengWxPlugin(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun handleIntent(intent: Intent) {
    mUmengWxPlugin.onCreate(intent)
    super.handleIntent(intent)
  }

  override fun onReq(req: BaseReq?) {

  }

  override fun onResp(resp: BaseResp?) {
    val intent = Intent()
    // The broadcast is limited to this app's own package and carries the response fields as
    // extras, and the activity finishes once it is sent.
    intent.action = "$packageName.wxResultAction"
    intent.setPackage(packageName)

    val bundle: Bundle = Bundle();
    resp?.toBundle(bundle)

    intent.putExtras(bundle)
    sendBroadcast(intent)
    finish()
  }
}
