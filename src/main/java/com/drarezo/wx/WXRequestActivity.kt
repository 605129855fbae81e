/*
 * Starts a WeChat request chosen by the launching intent's action extra, either an invoice card
 * pick or a payment, and then finishes at once. If the WeChat app is not installed, the caller
 * gets RESULT_CANCELED and nothing is sent. Requests and responses that come back are only logged
 * as JSON.
 */
package com.drarezo.wx

import android.app.Activity
import android.os.Bundle

import com.google.gson.Gson
import com.drarezo.log.MLog
import com.drarezo.wechat.wxapi.AbsWXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage
import com.tencent.mm.opensdk.modelpay.PayReq

import java.util.TreeMap

class WXRequestActivity : AbsWXEntryActivity() {

  override val appId = "YOUR_WECHAT_APP_ID"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (!mWxApi.isWXAppInstalled) {
      setResult(Activity.RESULT_CANCELED)
      finish()
      return
    }
    // Missing string extras become empty strings. An action that matches no branch sends nothing
    // and leaves the activity open.
    when (intent.getStringExtra(EXTRA_ACTION)) {
      ACTION_CARD -> {
        wxCard(intent.getStringExtra("api_ticket").orEmpty())
      }
      ACTION_PAY -> {
        wxPay(
          intent.getStringExtra("appId").orEmpty(),
          intent.getStringExtra("prepayId").orEmpty(),
          intent.getStringExtra("partnerId").orEmpty(),
          intent.getStringExtra("packageValue").orEmpty(),
          intent.getStringExtra("nonceStr").orEmpty(),
          intent.getStringExtra("timeStamp").orEmpty(),
          intent.getStringExtra("sign").orEmpty()
        )
      }
      ACTION_SHARE -> {
      }
    }
  }

  override fun onReq(req: BaseReq?) {
    req?.let {
      MLog.i("BaseReq: ${Gson().toJson(req)}")
    }
  }

  override fun onResp(resp: BaseResp?) {
    resp?.let {
      MLog.i("BaseReq: ${Gson().toJson(resp)}")
    }
  }

  private fun wxCard(apiTicket: String) {
    val cardReq = ChooseCardFromWXCardPackage.Req()
    cardReq.appId = appId
    // The timestamp is in whole seconds, so 1700000000123 ms becomes "1700000000".
    cardReq.timeStamp = (System.currentTimeMillis() / 1000).toString()
    cardReq.cardType = "INVOICE"
    cardReq.nonceStr = getRandomStr()
    cardReq.signType = "SHA1"
    cardReq.canMultiSelect = "1"

    // TreeMap keeps keys in ascending string order, so the sign input is always api_ticket, appId,
    // cardType, nonceStr, timeStamp, whatever the insertion order.
    var param = TreeMap<String, String>()
    param["appId"] = cardReq.appId
    param["cardType"] = cardReq.cardType
    param["nonceStr"] = cardReq.nonceStr
    param["timeStamp"] = cardReq.timeStamp
    param["api_ticket"] = apiTicket
    cardReq.cardSign = calculateSign(param, "YOUR_WECHAT_SIGN_KEY")
    mWxApi.sendReq(cardReq)
    finish()
  }

  /**
   * Every payment field, including sign, is sent exactly as received from the intent, and nothing
   * is computed here.
   */
  private fun wxPay(wxAppID: String, prepayId: String, wxPartnerId: String, packageValue: String, nonceStr: String, timeStamp: String, sign: String) {
    val req = PayReq()
    req.appId = wxAppID
    req.prepayId = prepayId
    req.partnerId = wxPartnerId
    req.packageValue = packageValue
    req.nonceStr = nonceStr
    req.timeStamp = timeStamp
    req.sign = sign
    mWxApi.sendReq(req)
    finish()
  }

  companion object {
    const val ACTION_PAY = "wxActionPay"
    const val ACTION_CARD = "wxActionCard"
    const val ACTION_SHARE = "wxActionShare"
    const val EXTRA_ACTION = "wxAction"

    const val EXTRA_CALLBACK_ID = "callbackId"
  }
}
