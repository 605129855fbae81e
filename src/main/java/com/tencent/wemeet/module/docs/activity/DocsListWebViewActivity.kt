/*
 * Hosts a web page listing a meeting's documents and relays messages between that page and a
 * remote view model. Intent extras supply the URL, titles and upload flags, and
 * onRemoteViewModelCreated sends the opening action. bindPropHandler then dispatches each numbered
 * callback_action: it updates the header, pushes data into the page through callJS, shows an
 * action sheet, opens DetailDocWebViewActivity or closes. finish returns the collected document
 * ids and the current upload permission as RESULT_OK. For WeChat login, WxCodeLoginAction binds
 * WxLoginService on demand, loginCallback forwards the auth code to the page, and loginService and
 * mServiceBound are cleared by onDestroy, the service connection and the death recipient.
 */
package com.tencent.wemeet.module.docs.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.view.View
import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.sdk.appcommon.remote.RemoteViewModel
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.impl.wechat.WxLoginService
import com.tencent.wemeet.sdk.auth.remote.WxLoginCallbackInterface
import com.tencent.wemeet.sdk.auth.remote.WxLoginInterface
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.JavaCallJSMgr

/**
 * Declared open so it can be subclassed; the overridden properties below configure the header that
 * the base activity draws.
 */
open class DocsListWebViewActivity : GestureUIWebViewActivity() {

    companion object {
        const val TAG = "DocsListWebViewActivity"
        const val DOCS_MODULE = "DocsWebViewPlugin"
        const val STATUS_BIND_WX = 1L
        const val STATUS_BIND_WX_EXPIRED = 2L
    }

    /**
     * Stays null until the page reports a list through action 200; finish only adds it to the
     * result when it is neither null nor empty.
     */
    private var mDocIdList: ArrayList<String>? = null

    /**
     * Starts as shown, but handleIntent replaces it with the upload_button_show extra, which
     * defaults to false, and action 204 can change it again later.
     */
    override var rightBtnVisible: Boolean = true
    /**
     * Seeded from the intent, sent in the opening action, overwritten by cur_permission on action
     * 197 and returned from finish.
     */
    private var mCurUploadPermission: Boolean = false
    override var rightBtnImgRes: Int = R.drawable.wm_icon_set_docs_upload_permission
    override var rightBtnMode = 2
    private var mUseWebTitle: Boolean = false
    private var mMeetingId = 0L
    /**
     * When true, the web page's own title is used only after navigating away from the first page;
     * both the useWebTitle getter and onReceivedTitle read it.
     */
    var onlyFixFirstPageTitle = false

    /**
     * Set from the binder in onServiceConnected and reset to null after a failed login or binder
     * death. While it is null, the dialog's positive button binds the service again instead of
     * calling login directly.
     */
    var loginService: WxLoginInterface? = null
    private var mServiceBound = false
    override var webViewLoadTag: String = "docs"

    override var useWebTitle: Boolean
        get() = if (onlyFixFirstPageTitle) {
            canGoBack() && mUseWebTitle
        } else {
            mUseWebTitle
        }
        set(value) {
            mUseWebTitle = value
        }

    /**
     * Missing string extras become empty strings, a missing meeting_id becomes 0, and
     * show_sub_title defaults to true while the other flags default to false. Setting
     * onlyFixFirstPageTitle after useWebTitle does not change the stored value, only what the
     * getter returns.
     */
    override fun handleIntent() {
        val docsUrl = intent.getStringExtra("docs_list_url")
        loadingUrl = docsUrl ?: ""
        mMeetingId = intent.getLongExtra("meeting_id", 0L)
        val title = intent.getStringExtra("subject")
        webViewTitle = title ?: ""
        rightBtnVisible = intent.getBooleanExtra("upload_button_show", false)
        mCurUploadPermission = intent.getBooleanExtra("upload_permission", false)
        val subTitle = intent.getStringExtra("title")
        webViewSubTitle = subTitle ?: ""
        showSubTitle = intent.getBooleanExtra("show_sub_title", true)
        useWebTitle = intent.getBooleanExtra("useWebTitle", false)
        onlyFixFirstPageTitle = intent.getBooleanExtra("only_fix_first_page_title", false)
    }

    override fun initialHeaderView() {
        Log.e(TAG, "initialHeaderView")
        // Listeners are attached only when a header view exists; without one, nothing in this
        // block runs.
        webViewHeaderView?.let {
            it.setCloseBtnClickListener { finish() }

            // The right button sends action 1 to the docs module instead of handling upload
            // permission here.
            it.setRightBtnClickLister {
                handleExternalAction(DOCS_MODULE, 1)
            }
            updateHeaderView()
            it.setRefreshBtnVisible(false)
        }
    }

    override fun onDestroy() {
        printLog("DocsListWebViewActivity:onDestroy")
        // mServiceBound is set once a bind is requested and cleared when unbound, so unbinding is
        // tied to it.
        if (mServiceBound) {
            mServiceBound = false
            unbindService(serviceConnection)
        }
        super.onDestroy()
    }

    /**
     * Acts only when onlyFixFirstPageTitle is set. A non-empty page title is applied only once
     * back history exists, because useWebTitle reads false before that. On the first page the
     * launch subject is restored.
     */
    override fun onReceivedTitle(title: String) {
        if (onlyFixFirstPageTitle) {
            if (useWebTitle && title.isNotEmpty()) {
                webViewHeaderView?.setTitleText(title)
            }
            if (!canGoBack()) {
                webViewHeaderView?.setTitleText(webViewTitle)
            }
        }
    }

    /**
     * Sends action 0 once the remote view model exists, carrying the meeting id and upload
     * permission that handleIntent stored.
     */
    override fun onRemoteViewModelCreated(viewModel: RemoteViewModel) {
        super.onRemoteViewModelCreated(viewModel)
        val param = mapOf(
            "type" to 0,
            "meeting_id" to mMeetingId,
            "upload_permission" to mCurUploadPermission,
        )
        handleExternalAction(DOCS_MODULE, 0, param)
    }

    override fun bindPropHandler(newValue: Map<String, Any>) {
        Log.e(TAG, "bindPropHandler")
        super.bindPropHandler(newValue)
        // callback_action arrives as a Long and is narrowed to Int for the when; a missing or
        // non-Long value throws here. Codes not matched below do nothing beyond the base handler.
        val callbackAction = newValue["callback_action"] as Long
        val action = callbackAction.toInt()
        Log.i(TAG, "callback_action:$action")
        when (action) {
            // auth token
            206 -> {
                (newValue["param"] as String).apply {
                    // Passes the token string to the page's UpdateToken function; the returned
                    // value is only logged.
                    webView?.callJS(
                        JavaCallJSMgr.wrapJCallJS("UpdateToken", this)
                    ) { value ->
                        Log.d(TAG, "valueCallback:$value")
                    }
                }
            }
            207 -> {
                (newValue["param"] as Map<String, Any>).apply {
                    val status = this["status"] as Long
                    getWxCode(status)
                }
            }
            200 -> {
                // 等修改列表
                val docIdList = newValue["param"] as ArrayList<String>
                // Keeps only the latest list for finish to return, so each report replaces the
                // previous one.
                mDocIdList = docIdList
            }
            197 -> {
                // 点击列表项
                (newValue["param"] as Map<String, Any>).apply {
                    // The subtitle and header change only when cur_item_name is present, but
                    // cur_permission is read every time and overwrites the upload permission.
                    if (this["cur_item_name"] != null) {
                        val subTitle = this["cur_item_name"] as String
                        webViewSubTitle = subTitle
                        updateHeaderView()
                    }
                    mCurUploadPermission = this["cur_permission"] as Boolean
                }
            }
            198 -> {
                //点击右侧操作按钮
                (newValue["param"] as Map<String, Any>).apply {
                    showWebViewActionSheet(this)
                }
            }
            // Both this branch and 306 close through the overridden finish, so a result intent is
            // still set.
            305 -> {
                // listener backbutton
                finish()
            }
            306 -> {
                // webview finish
                finish()
            }
            204 -> {
                // 切换角色，权限改变时调用
                (newValue["param"] as Map<String, Any>).apply {
                    // The role type arrives as a Long and is turned into its decimal string for
                    // OnRoleTypeChange; updateHeaderView then applies the new right-button
                    // visibility.
                    val roleTypeStr = (this["role_type"] as Long).toString()
                    rightBtnVisible = this["upload_button_show"] as Boolean
                    webView?.callJS(
                        JavaCallJSMgr.wrapJCallJS("OnRoleTypeChange", roleTypeStr)
                    ) { value ->
                        Log.d(TAG, "valueCallback:$value")
                    }
                    updateHeaderView()
                }
            }
            202 -> {
                // 更新文档主题
                (newValue["param"] as String).apply {
                    Log.d(TAG, "subject_update:$this")
                    // The subject is only logged and not stored as the title; a non-empty one just
                    // refreshes the header.
                    if (isNotEmpty()) {
                        updateHeaderView()
                    }
                }
            }
            201 -> {
                // 透传消息
                (newValue["param"] as Map<String, Any>).apply {
                    val content = this["content"] as String
                    // Empty content is dropped without calling the page.
                    if (content.isNotEmpty()) {
                        webView?.callJS(
                            JavaCallJSMgr.wrapJCallJS("OnReceiveTransparentMsg", content)
                        ) { value ->
                            Log.d(TAG, "valueCallback:$value")
                        }
                    }
                }
            }
            199 -> {
                // 在当前资料库打开详情页
                (newValue["param"] as Map<String, Any>).apply {
                    val locationHrefShield =
                        this["location_href_shield"] as ArrayList<String>
                    val windowOpenShield =
                        this["window_open_shield"] as ArrayList<String>
                    // The block lists apply to this web view even when no detail URL follows, and
                    // they are also forwarded to the detail activity.
                    webView?.setLocalBlockListedUrls(locationHrefShield)
                    webView?.setWindowOpenBlockListedUrls(windowOpenShield)
                    val detailDocUrl = this["detail_doc_url"] as String
                    // Opens the detail page only for a non-empty URL. Each cast below throws if
                    // the page omitted that key or sent another type; for example, doc_type must
                    // be a Long.
                    if (detailDocUrl.isNotEmpty()) {
                        val intent = Intent(this@DocsListWebViewActivity, DetailDocWebViewActivity::class.java)
                        intent.putExtra("url", detailDocUrl)
                        intent.putExtra("modify_button_show", this["modify_button_show"] as Boolean)
                        intent.putExtra("doc_name", this["doc_name"] as String)
                        intent.putExtra("doc_id", this["doc_id"] as String)
                        intent.putExtra("doc_type", this["doc_type"] as Long)
                        intent.putExtra("modify_permission", this["modify_permission"] as Long)
                        intent.putExtra("meeting_id", mMeetingId)
                        intent.putExtra("location_href_shield", locationHrefShield)
                        intent.putExtra("window_open_shield", windowOpenShield)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Every close request in this class ends here. The caller receives RESULT_OK with
     * upload_permission, and doc_id_list only when a non-empty list was reported.
     */
    override fun finish() {
        val intent = Intent()
        if (!mDocIdList.isNullOrEmpty()) {
            intent.putStringArrayListExtra("doc_id_list", mDocIdList)
        }
        intent.putExtra("upload_permission", mCurUploadPermission)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    private fun getWxCode(status: Long) {
    }

    /**
     * Builds one button per entry in items, giving checked entries the selected icon, and each tap
     * sends action 2 with that entry's parameters. The sheet-wide listener dismisses the sheet
     * after any button. If getUnmanaged returns null, no sheet is shown.
     */
    private fun showWebViewActionSheet(params: Map<String, Any>) {
        ActionSheetHolder.getUnmanaged(this)?.let {
            val items = params["items"] as List<Map<String, Any>>
            for (item in items) {
                // A mutable copy lets meeting_id be added without changing the page's map, and
                // each button's lambda captures its own copy.
                val actionParam = item.toMutableMap()
                actionParam["meeting_id"] = mMeetingId
                // A missing or non-Boolean checked value throws here.
                if (actionParam["checked"] as Boolean) {
                    it.addButtonWithIcon(
                        actionParam["title"] as String,
                        R.drawable.wm_action_sheet_icon_selected,
                        0,
                        R.id.action_sheet_icon_selected
                    ) { _: View?, _: Int, _: ActionSheetInterface.Item? ->
                        handleExternalAction(DOCS_MODULE, 2, actionParam)
                    }
                } else {
                    it.addButton(
                        actionParam["title"] as String,
                        0,
                        0,
                        0
                    ) { _: View?, _: Int, _: ActionSheetInterface.Item? ->
                        handleExternalAction(DOCS_MODULE, 2, actionParam)
                    }
                }
            }
            it.setOnButtonClickListener { _: View?, _: Int, _: ActionSheetInterface.Item? ->
                it.dismissAnimated()
            }
            it.addCancelButton(R.string.wm_cancel)
            it.showAnimated()
        }
    }

    /**
     * Posts the toast through runOnUiThread because the login callbacks below may run off the UI
     * thread.
     */
    fun showToastOnUiThread(resid: Int) {
        runOnUiThread {
            showToast(resid)
        }
    }

    /**
     * Hands the auth code and the WeChat app id to the page's OnReceiveWxCode on the UI thread.
     */
    fun onReceiveWxCode(code: String) {
        runOnUiThread {
            webView?.callJS(
                JavaCallJSMgr.wrapJCallJS("OnReceiveWxCode", code, AuthConstants.AUTH_WECHAT_APPID)
            ) { value ->
                Log.d(TAG, "valueCallback:$value")
            }
        }
    }

    /**
     * Fills a cancelable dialog with a title, a description, a cancel button and a positive button
     * that runs WxCodeLoginAction; title, desc and action are string resource ids.
     */
    private class WxCodeDialogAction(
        private val title: Int,
        private val activity: DocsListWebViewActivity,
        private val desc: Int,
        private val action: Int
    ) : (WmDialog) -> Unit {
        override fun invoke(p1: WmDialog) {
            p1.title(title)
            p1.content(activity.resources.getString(desc))
            p1.setCancelable(true)
            p1.negativeBtn(R.string.wm_cancel)
            p1.positiveBtn(activity.getString(action), false, WxCodeLoginAction(activity))
        }
    }

    private class WxCodeLoginAction(
        private val activity: DocsListWebViewActivity
    ) : (DialogInterface, Int) -> Unit {
        /**
         * With no service yet, mServiceBound is set before bindService so onDestroy unbinds even
         * if the connection never completes, and login then happens in onServiceConnected. With a
         * service held, login is called directly.
         */
        override fun invoke(p1: DialogInterface, p2: Int) {
            if (activity.loginService == null) {
                val intent = Intent(activity, WxLoginService::class.java)
                intent.`package` = activity.packageName
                activity.mServiceBound = true
                activity.bindService(intent, activity.serviceConnection, Context.BIND_AUTO_CREATE)
            } else {
                activity.loginService?.login(activity.loginCallback)
            }
        }
    }

    /**
     * Each callback only logs and shows a toast, except a success with a non-empty code, which is
     * forwarded to the page.
     */
    val loginCallback: WxLoginCallbackInterface = object : WxLoginCallbackInterface.Stub() {
        override fun onAuth() {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onAuth", null, "unknown_file", "unknown_method", 0)
        }

        override fun onAuthCancel() {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onAuthCancel", null, "unknown_file", "unknown_method", 0)
            this@DocsListWebViewActivity.showToastOnUiThread(R.string.wm_webview_doc_bind_wx_cancel)
        }

        override fun onAuthError(errCode: Int, errMsg: String?) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "onAuthError code=$errCode msg=$errMsg", null, "unknown_file", "unknown_method", 0)
            // ERR_UNSUPPORT gets its own message; every other error code shows the generic failure
            // toast.
            if (errCode == WechatSdk.ErrCode.ERR_UNSUPPORT) {
                this@DocsListWebViewActivity.showToastOnUiThread(R.string.wm_webview_doc_bind_wx_unsupport)
            } else {
                this@DocsListWebViewActivity.showToastOnUiThread(R.string.wm_webview_doc_bind_wx_fail)
            }
        }

        override fun onAuthSuccess(authCode: String?) {
            when {
                // A null or empty code is only logged, and the user sees no toast.
                authCode.isNullOrEmpty() -> {
                    LoggerHolder.log(4, LogTag.DEFAULT.name, "onAuthSuccess, but no code.", null, "unknown_file", "unknown_method", 0)
                }
                else -> {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "onAuthSuccess", null, "unknown_file", "unknown_method", 0)
                    this@DocsListWebViewActivity.onReceiveWxCode(authCode)
                }
            }
        }

        override fun onUnauthorized() {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onUnauthorized", null, "unknown_file", "unknown_method", 0)
            this@DocsListWebViewActivity.showToastOnUiThread(R.string.wm_webview_doc_bind_wx_fail)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onServiceConnected", null, "unknown_file", "unknown_method", 0)
            // Linking the death recipient lets binder death clear loginService.
            service.linkToDeath(mDeathRecipient, 0)
            try {
                this@DocsListWebViewActivity.loginService = WxLoginInterface.Stub.asInterface(service)
                this@DocsListWebViewActivity.loginService?.login(this@DocsListWebViewActivity.loginCallback)
            } catch (e: RemoteException) {
                try {
                    this@DocsListWebViewActivity.loginService?.asBinder()?.unlinkToDeath(mDeathRecipient, 0)
                    this@DocsListWebViewActivity.mServiceBound = false
                    this@DocsListWebViewActivity.unbindService(this)
                    this@DocsListWebViewActivity.loginService = null
                    this@DocsListWebViewActivity.showToastOnUiThread(R.string.wm_webview_doc_bind_wx_error_retry)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }

        // Only logs; loginService is cleared by the death recipient, not here.
        override fun onServiceDisconnected(name: ComponentName?) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onServiceDisconnected", null, "unknown_file", "unknown_method", 0)
        }
    }

    private val mDeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "remote service died", null, "unknown_file", "unknown_method", 0)
            // Returns early when loginService was already cleared, for example after the
            // RemoteException path, so there is no binder left to unlink.
            if (this@DocsListWebViewActivity.loginService == null) {
                return
            }
            this@DocsListWebViewActivity.loginService?.asBinder()?.unlinkToDeath(this, 0)
            this@DocsListWebViewActivity.loginService = null
        }
    }
}
