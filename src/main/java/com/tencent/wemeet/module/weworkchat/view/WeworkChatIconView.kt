/*
 * Shows a toolbar item that creates or opens a WeWork group chat for a meeting, driven by a view
 * model through numbered properties. The view model pushes session data (1005), the title and any
 * known chat id (1000), and create or open requests (1003, 1004). A click sends 1000 when no chat
 * id is known and 1001 otherwise. Requests go through the WeWork proxy of AuthController, whose
 * callbacks report back via handle codes 1002 and 1003. initAuthData must run before any create or
 * open request, because mSessiongId is lateinit.
 */
package com.tencent.wemeet.module.weworkchat.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.weworkchat.databinding.WmWeworkChatToolbarWeworkChatViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.auth.impl.WeworkCreateChatCallback
import com.tencent.wemeet.sdk.auth.impl.wechat.WeworkOpenChatCallback
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.jvm.JvmOverloads

@WemeetModule(name = "wework_chat")
class WeworkChatIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attributeSet,
    defStyle
), MVVMStatefulView {
    companion object {
        const val THUMB_NAME = "thumb"
        /**
         * Passed as the throttle interval to setOnThrottleClickListener in onFinishInflate.
         */
        const val SECOND = 1000
    }

    lateinit var binding: WmWeworkChatToolbarWeworkChatViewBinding

    /**
     * A null or empty value means no chat exists yet, so a click asks the view model to create one
     * instead of opening one.
     */
    private var mChatId: String? = null

    /**
     * Reading this before initAuthData sets it throws UninitializedPropertyAccessException in both
     * chat requests.
     */
    private lateinit var mSessiongId: String
    private var mUserId: String? = null

    /**
     * While false, a click only shows mItemDisabledToast and sends nothing to the view model.
     */
    private var mItemEnabled = true
    private var mItemDisabledToast = ""

    /**
     * Passed to createGroupChat as the share card image.
     */
    private val thumb = Thumb(THUMB_NAME, ModuleBase.appLogoRes)

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1)

    @VMProperty(name = 1005)
    fun initAuthData(data: Variant.Map): Boolean {
        mSessiongId = data.getString("wework_session_key")
        mUserId = data.getString("wework_open_userid")
        return true
    }

    /**
     * 处理企业微信回传, 必须调用上报chatId变更
     */
    private fun reportChatId(chatId: String, error: Int, msg: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "chatId = $chatId, error = $error, msg = $msg", null, "unknown_file", "unknown_method", 0)
        // Runs for failed creations too, so the view model sees every error code.
        viewModel.handle(1002, Variant.ofMap(
            "chat_id" to chatId,
            "code" to error,
            "message" to msg
        ))
        // Stored even when error is nonzero, so any non-empty id returned here makes the next
        // click send 1001 (open) rather than 1000 (create).
        mChatId = chatId
    }

    @VMProperty(name = 1003)
    fun onCreateWeworkChat(data: Variant.Map) {
        val userId = data.getString("wework_open_userid")
        val name = data.getString("chat_name")
        val idList = data.get("open_userid_list").asList()
        val url = data.get("meeting_share_info").asMap().getString("url")
        // Copies the Variant list into plain strings for the WeWork call, presized to the list
        // length.
        val ids = ArrayList<String>(idList.sizeDeprecated())
        for (item in idList) {
            ids.add(item.asString())
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url", null, "unknown_file", "unknown_method", 0)
        val authProxy = AuthController.withView(this)
        authProxy.byWeWork().createGroupChat(
            mSessiongId, name, userId,
            url,
            thumb,
            ids,
            null,
            object : WeworkCreateChatCallback {
                override fun onCreateChatComplete(chatId: String, error: Int, msg: String) {
                    reportChatId(chatId, error, msg)
                }
            }
        )
    }

    @VMProperty(name = 1004)
    fun onEnterWeworkChat(data: Variant.Map) {
        val chatId = data.getString("wework_chat_id")
        val userId = data.getString("wework_open_userid")

        val authProxy = AuthController.withView(this)
        authProxy.byWeWork().openExistedChat(
            mSessiongId, chatId, userId,
            object : WeworkOpenChatCallback {
                // Only the code and message are reported, because the chat id is already known
                // from the request.
                override fun onOpenChatComplete(error: Int, msg: String) {
                    viewModel.handle(1003, Variant.ofMap(
                        "code" to error,
                        "message" to msg
                    ))
                }
            }
        )
    }

    @VMProperty(name = 1000)
    fun onInitUi(params: Variant.Map) {
        val title = params.getString("title")
        binding.nameTV.text = title

        // Overwrites only when the key is present, so a UI refresh without it keeps an id already
        // stored by reportChatId.
        if (params.has("wework_chat_id")) {
            mChatId = params.getString("wework_chat_id")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must happen before onInitUi writes to nameTV; otherwise the lateinit binding is unset
        // and that write throws.
        binding = WmWeworkChatToolbarWeworkChatViewBinding.bind(this)

        // Repeated clicks within the interval are dropped, so one tap cannot start two create
        // requests.
        setOnThrottleClickListener(SECOND) {
            if (!mItemEnabled) {
                WmToast.makeText(context, mItemDisabledToast).show()
                return@setOnThrottleClickListener
            }
            // No chat yet: request creation, otherwise open the existing one
            if (mChatId.isNullOrEmpty()) {
                viewModel.handle(1000)
            } else {
                viewModel.handle(1001)
            }
        }
    }
}
