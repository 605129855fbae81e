package com.drarezo.weex.module

import app.core.mail.AccountManager
import com.alibaba.fastjson.JSONObject
import com.drarezo.log.MLog
import com.drarezo.mail.MailAuthException
import com.drarezo.weex.UNKNOWN_WX_ERROR_RESULT
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.branoro.ConnectApplication
import com.branoro.utils.MailUtil
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

class MailModule : WXModule() {

    @JSMethod(uiThread = false)
    fun getTopMails(param: JSONObject?, jsCallback: JSCallback?) {
        MLog.d("getTopMails")
        val top = try {
            param?.getIntValue("top") ?: 20
        } catch (e: Exception) {
            e.printStackTrace()
            20
        }
        try {
            val mailList = MailUtil.getMailList(top, false)
            jsCallback?.invoke(WXSuccessResult(mailList))
        } catch (e: MailAuthException) {
            e.printStackTrace()
            jsCallback?.invoke(WXErrorResult(e.code, e.message))
        } catch (t: Throwable) {
            t.printStackTrace()
            jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
        }
    }

    @JSMethod(uiThread = false)
    fun getTopSentMails(param: JSONObject?, jsCallback: JSCallback?) {
        MLog.d("getTopSentMails")
        val top = try {
            param?.getIntValue("top") ?: 20
        } catch (e: Exception) {
            e.printStackTrace()
            20
        }
        try {
            val mailList = MailUtil.getMailList(top, true)
            jsCallback?.invoke(WXSuccessResult(mailList))
        } catch (e: MailAuthException) {
            e.printStackTrace()
            jsCallback?.invoke(WXErrorResult(e.code, e.message))
        } catch (t: Throwable) {
            t.printStackTrace()
            jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
        }
    }

    @JSMethod(uiThread = false)
    fun isAccountValidate(jsCallback: JSCallback?) {
        MLog.d("isAccountValidate")
        val account = AccountManager.getInstance(ConnectApplication.getInstance()).defaultAccount
        MLog.d("isAccountValidate:${account != null}")
        if (account != null && account.isValid) {
            jsCallback?.invoke(WXSuccessResult())
        } else {
            jsCallback?.invoke(WXErrorResult(1, "Account unavailable"))
        }
    }

    @JSMethod(uiThread = false)
    fun sync(jsCallback: JSCallback?) {
        MailUtil.sync(object : MailUtil.MailSyncListener {
            override fun onSuccess() {
                MLog.d("sync success")
                jsCallback?.invoke(WXSuccessResult())
            }

            override fun onFail() {
                MLog.d("sync failed")
                jsCallback?.invoke(WXErrorResult(1, "synchronizeMailboxFailed"))
            }
        })
    }

    @JSMethod(uiThread = false)
    fun syncSendList(jsCallback: JSCallback?) {
        MailUtil.syncSendList(object : MailUtil.MailSyncListener {
            override fun onSuccess() {
                MLog.d("syncSendList success")
                jsCallback?.invoke(WXSuccessResult())
            }

            override fun onFail() {
                MLog.d("syncSendList failed")
                jsCallback?.invoke(WXErrorResult(1, "synchronizeMailboxFailed"))
            }
        })
    }

    @JSMethod(uiThread = false)
    fun unreadCount(jsCallback: JSCallback?) {
        try {
            val count: Int = MailUtil.getUnreadCount()
            jsCallback?.invoke(WXSuccessResult(JSONObject().apply {
                this["count"] = count
            }))
        } catch (e: MailAuthException) {
            e.printStackTrace()
            jsCallback?.invoke(WXErrorResult(e.code, e.message))
        } catch (t: Throwable) {
            t.printStackTrace()
            jsCallback?.invoke(UNKNOWN_WX_ERROR_RESULT)
        }
    }
}
