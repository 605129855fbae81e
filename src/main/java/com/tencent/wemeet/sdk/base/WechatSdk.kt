/*
 * Wraps the WeChat open SDK behind one companion object. The API object is created and registered
 * once, when the companion is first used. Callers send mini-program launch, web-view and share
 * requests through it, and replies arrive when an Activity passes WeChat's Intent to
 * onHandleIntent. That call routes the Intent to EventHandler, which passes each request to every
 * registered request callback and each response to every registered response callback; both lists
 * are copy-on-write lists shared across threads. Show-message requests also open the URL carried
 * in the message. WechatRespWrapperCallback turns a response lambda into a type/code/text
 * callback, and the share helpers build a message with a JPEG thumbnail and wrap it in a send
 * request.
 */
package com.tencent.wemeet.sdk.base

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.OpenWebview
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.AuthUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList

class WechatSdk {


    companion object {

        const val LOG_TAG = "WechatSdk"

        /**
         * Created eagerly with the application context and signature checking enabled; the !!
         * throws if the factory returns null, which fails companion initialization and so every
         * later use of WechatSdk.
         */
        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(
                AppGlobals.application.applicationContext, AuthConstants.AUTH_WECHAT_APPID, true)!!

        private val eventHandler = EventHandler()

        /**
         * Runs once, after wxapi is assigned, because companion initializers run in declaration
         * order; only the boolean result of registerApp is logged, so a failed registration does
         * not block later calls.
         */
        init {
            LoggerHolder.log(7, LogTag.DEFAULT.name,
                    "register: ${wxapi.registerApp(AuthConstants.AUTH_WECHAT_APPID)}",
                    null, "unknown_file", "unknown_method", 0)
        }


        /**
         * 直接跳到消息中携带的 URL 上
         */
        private fun goToShowMsg(showReq: ShowMessageFromWX.Req) {
            val wxMsg = showReq.message
            // The cast throws ClassCastException if a show-message request carries any media
            // object other than WXAppExtendObject.
            val obj: WXAppExtendObject = wxMsg.mediaObject as WXAppExtendObject
            val strMsg = (("description: " + wxMsg.description) + "\n"
                    + "extInfo: " + obj.extInfo) + "\n" + "filePath: " + obj.filePath
            LoggerHolder.log(7, LogTag.DEFAULT.name, "msg = $strMsg", null, "unknown_file", "unknown_method", 0)

            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // NEW_TASK is required because startActivity is called on an application context
            // rather than an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // extInfo is used as the target URI, so the message's extInfo must hold a URL a
            // browsable activity can handle.
            intent.data = Uri.parse(obj.extInfo)
            AuthUtil.appContext.startActivity(intent)
        }

        /**
         * 判断微信是否安装
         */
        fun isWXAppInstalled():Boolean = wxapi.isWXAppInstalled

        /**
         * 将微信回调的 Intent 交给 SDK 处理
         */
        fun onHandleIntent(intent: Intent) {
            // EventHandler dispatches synchronously on the calling thread, so every registered
            // callback runs before this returns.
            wxapi.handleIntent(intent, eventHandler)
        }
        /**
         * 微信的请求回调类
         */
        private val mReqCallbacks = CopyOnWriteArrayList<(BaseReq) -> Unit>()
        /**
         * Duplicates are allowed: the same lambda added twice is invoked twice per request, and
         * each remove call drops one occurrence.
         */
        internal fun addReqCallback(callback: (BaseReq) -> Unit) {
            mReqCallbacks.add(callback)
        }

        /**
         * Removal matches by equality, so the caller must pass the same lambda instance it added.
         */
        internal fun removeReqCallback(callback: (BaseReq) -> Unit): Boolean {
            return mReqCallbacks.remove(callback)
        }

        /**
         * 表示微信分享结果的回调类
         */
        private val mRespCallbacks = CopyOnWriteArrayList<(BaseResp) -> Unit>()
        internal fun addRespCallback(callback: (BaseResp) -> Unit) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "addRespCallback callback:$callback",
                    null, "unknown_file", "unknown_method", 0)
            mRespCallbacks.add(callback)
        }

        internal fun removeRespCallback(callback: (BaseResp) -> Unit): Boolean {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "removeRespCallback callback:$callback",
                    null, "unknown_file", "unknown_method", 0)
            return mRespCallbacks.remove(callback)
        }

        /**
         * Registers the wrapper's innerCallback, which is fixed per wrapper instance, so
         * removeRespWrapperCallback with the same wrapper finds and removes the same lambda.
         */
        fun addRespWrapperCallback(callback: WechatRespWrapperCallback) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "addRespCallback callback:$callback",
                    null, "unknown_file", "unknown_method", 0)
            mRespCallbacks.add(callback.innerCallback)
        }

        fun removeRespWrapperCallback(callback: WechatRespWrapperCallback): Boolean {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "removeRespCallback callback:$callback",
                    null, "unknown_file", "unknown_method", 0)
            return mRespCallbacks.remove(callback.innerCallback)
        }

        const val DEFAULT_MINI_PRO_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME"

        /**
         * 发送启动微信小程序请求
         */
        fun sendMiniProgramReq(context: Context, path: String, debug: Boolean,
                               userName: String = DEFAULT_MINI_PRO_USER_NAME): Boolean {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "WechatSdk: isWXAppInstalled: ${wxapi.isWXAppInstalled}",
                    null, "unknown_file", "unknown_method", 0)
            // When WeChat is missing, the user sees a toast and no request is sent; the false
            // return lets the caller stop there.
            if (!wxapi.isWXAppInstalled) {
                WmToast.makeText(context, R.string.wm_wechat_not_installed).show()
                return false
            }

            val req = WXLaunchMiniProgram.Req()
            // Type 2 (trial) is used only when debug is true and the build is not a public
            // release; for example, debug=true in a public release logs an error and still sends
            // type 0.
            if (debug) {
                // 体验版
                req.miniprogramType = 2
                if (VersionInfo.isPublicReleaseVersion()) {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "use wrong type in release version!",
                            null, "unknown_file", "unknown_method", 0)
                    // 正式版
                    req.miniprogramType = 0
                }
            } else {
                // 正式版
                req.miniprogramType = 0
            }

            req.userName = userName

            req.path = path


            // The result only says whether the request was handed to WeChat; the launch outcome
            // arrives later through onResp with a type that isLaunchWxMiniProgram recognizes.
            val ret = wxapi.sendReq(req)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "WechatSdk: ret: $ret",
                    null, "unknown_file", "unknown_method", 0)
            return ret
        }

        /**
         * No install check here, and the sendReq result is ignored, so a failed send is silent.
         */
        fun openUrl(url: String) {
            val req = OpenWebview.Req().apply {
                this.url = url
            }
            wxapi.sendReq(req)
        }

        /**
         * Generate transation id
         */
        fun buildTranscation(type: String): String = type + System.currentTimeMillis()

        /**
         * Compresses at JPEG quality 100 into memory; with needRecycle true, the bitmap is
         * recycled after compression and must not be used by the caller afterwards, and use closes
         * the stream once the bytes are taken.
         */
        fun bmpToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            return output.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                if (needRecycle) {
                    bitmap.recycle()
                }
                output.toByteArray()
            }
        }


        /**
         * Create wechat message
         * @param bitmap thumb
         */
        fun createWxMessage(title: String, summary: String, mediaObject: WXMediaMessage.IMediaObject, bitmap: Bitmap) =
                WXMediaMessage()
                        .apply {
                            this.title = title
                            this.description = summary
                            this.mediaObject = mediaObject
                            // Always recycles the caller's bitmap, so it cannot be reused after
                            // building the message.
                            this.thumbData = bmpToByteArray(bitmap, true)
                        }

        /**
         * Create wechat message
         * @param thumbResId thumb image resource id
         */
        fun createWxMessage(title: String,
                            summary: String,
                            mediaObject: WXMediaMessage.IMediaObject,
                            thumbResId: Int): WXMediaMessage {
            val msg = WXMediaMessage()
            msg.title = title
            msg.description = summary
            msg.mediaObject = mediaObject
            // 设置缩略图
            val thumb = BitmapFactory.decodeResource(
                    AppGlobals.application.applicationContext.resources, thumbResId)
            // The decoded bitmap is local to this call, so recycling it right after compression is
            // safe for the caller.
            msg.thumbData = bmpToByteArray(thumb, true)
            return msg
        }

        /**
         * The transaction string identifies the request; buildTranscation produces one as the type
         * plus current milliseconds, for example "img" followed by the millisecond count.
         */
        fun createWxReq(wxMediaMessage: WXMediaMessage, transaction: String, wxScene: Int) = SendMessageToWX.Req()
                .apply {
                    this.message = wxMediaMessage
                    this.scene = wxScene
                    this.transaction = transaction
                }

        // 是否为拉起微信小程序的回调类型
        fun isLaunchWxMiniProgram(type: Int) = type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM
    }

    class EventHandler : IWXAPIEventHandler {

        override fun onReq(req: BaseReq) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, req.toString(), null, "unknown_file", "unknown_method", 0)
            // Request callbacks run before the show-message navigation, and iteration over the
            // copy-on-write list uses a snapshot, so a callback may remove itself during dispatch.
            for (callback in mReqCallbacks) {
                callback.invoke(req)
            }

            if (req.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                goToShowMsg(req as ShowMessageFromWX.Req)
            }
        }

        override fun onResp(resp: BaseResp) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onResp code=${resp.errCode}",
                    null, "unknown_file", "unknown_method", 0)
            // Every response goes to every response callback regardless of type, so each callback
            // must filter by type itself.
            for (callback in mRespCallbacks) {
                callback.invoke(resp)
            }
        }

    }

    @Suppress("unused")
    object ErrCode {
        /**
         * ERR_COMM 普通错误类型
         * ERR_USER_CANCEL 用户点击取消并返回
         * ERR_SENT_FAILED 发送失败
         * ERR_AUTH_DENIED 授权失败
         * ERR_UNSUPPORT 微信不支持
         * ERR_BAN 微信封禁
         */
        val ERR_OK = 0
        val ERR_COMM = -1
        val ERR_USER_CANCEL = -2
        val ERR_SENT_FAILED = -3
        val ERR_AUTH_DENIED = -4
        val ERR_UNSUPPORT = -5
        val ERR_BAN = -6
    }

    abstract class WechatRespWrapperCallback {
        /**
         * Built once per wrapper instance; a null errStr becomes an empty string before type, code
         * and text are forwarded to onWechatResponse.
         */
        val innerCallback: (BaseResp) -> Unit = {
            val type = it.type
            val errCode = it.errCode
            val errStr: String = it.errStr ?: ""
            onWechatResponse(type, errCode, errStr)
        }

        abstract fun onWechatResponse(type: Int, errCode: Int, errStr: String)
    }
}
