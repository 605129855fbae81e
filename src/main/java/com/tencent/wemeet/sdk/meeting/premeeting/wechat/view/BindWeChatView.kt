/*
 * A layout that runs a WeChat authorization through AuthController and reports the outcome to one
 * registered listener. On success the received auth code is passed to the view model under
 * "auth_code", and then the listener hears true. Cancel and failure both report false. If no
 * listener was set before bindWeChat, the results go nowhere. onUiDataUpdate only logs what the
 * view model pushes.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.wechat.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.auth.model.OAuth2Param
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 绑定微信
 */
class BindWeChatView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    private var onBindWeChat: OnBindWeChat? = null

    /**
     * Keeps one listener, so a later call replaces the earlier one.
     */
    fun setOnBindWeChat(listener: OnBindWeChat) {
        onBindWeChat = listener
    }

     fun bindWeChat() {
        AuthController.withView(this)
            .onCancel {
                onBindWeChat?.onWeChatBindResult(false)
            }.onFailure {
                onBindWeChat?.onWeChatBindResult(false)
            }.byWeChat()
            .login { oAuth2Param: OAuth2Param ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "OAuth2Param received", null, "unknown_file", "unknown_method", 0)
                // The auth code is handed to the view model before the listener is told of
                // success.
                viewModel.handle(781114, Variant.CREATOR.ofMap("auth_code" to oAuth2Param.authCode))
                onBindWeChat?.onWeChatBindResult(true)
            }
    }

    @VMProperty(
        name = 310458
    )
    fun onUiDataUpdate(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onUiDataUpdate：${data}", null, "unknown_file", "unknown_method", 0)
    }

    override val viewModelType: Int
        get() = 164

    interface OnBindWeChat{
        fun onWeChatBindResult(state: Boolean)
    }
}
