/*
 * Wraps the Tencent Meeting SDK in one shared singleton that links the app's meeting API to the
 * SDK. onCreate stores the context and base URL. getTencentSdkInfo fetches SDK credentials over
 * REST and then initializes the SDK, which also registers its callbacks. After a successful init,
 * refreshInfoAndLogin fetches an id token and then an SDK token before logging in.
 * startOrJoinMeeting joins a meeting. The results come back through the SDK callbacks and are
 * passed to the last stored MeetingCallback, while flags and saved join params let a failed join
 * be replayed after re-login or after leaving.
 */
package com.drarezo.tencent.meeting

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.common.net.rest.RestClientFactory as ServiceFactory
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingCallback
import com.drarezo.meeting.MeetingContext
import com.drarezo.meeting.MeetingParams
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.R
import com.drarezo.meeting.internal.MeetingHelper
import com.drarezo.tencent.meeting.bean.IdToken
import com.drarezo.tencent.meeting.bean.SdkToken
import com.drarezo.util.AppUtils
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback
import com.tencent.wemeet.tmsdk.callback.InMeetingCallback
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback
import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.JoinParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient

object TencentMeetingSdk {


    //********************* 腾讯会议参数 *********************


    private var idToken: IdToken?= null
    /**
     * Holds the last successfully fetched SDK credentials; they are replaced on every fetch.
     */
    private var sdkToken: SdkToken? = null
    /**
     * Stays empty until onCreate runs, and the REST client is built against whatever value it
     * holds at that time.
     */
    private var baseUrl: String = ""
    /**
     * accessToken, userId and userName are stored by getTencentSdkInfo and reused by each later
     * refreshInfoAndLogin and init retry.
     */
    private var accessToken: String =""
    private var userId: String=""
    private var userName: String=""

    /**
     * Built lazily by getMeetingClient and cleared by onCreate, so a new baseUrl takes effect on
     * the next request.
     */
    private var mMeetingClient: TencentMeetingClient? = null
    private var meetingContext: MeetingContext? = null
    /**
     * Used after a join failure with code 9006 to tell the callback which meeting ended.
     */
    private var currentMeetingId: String = ""
    private var currentMxMeetingId: String = ""
    /**
     * Set when a join fails with 1008; onLeaveMeeting then rejoins with joinAgainParams and clears
     * it.
     */
    private var isJoinAgain = false
    /**
     * Set when a join fails with -1006; the next successful login replays joinAgainParams instead
     * of reporting plain success.
     */
    private var isJoinAfterLogin = false
    /**
     * The params from the last join attempt, kept so they can be replayed after re-login or after
     * leaving.
     */
    private var joinAgainParams: JoinParams? = null
    /**
     * The last callback given to autoLogin or startOrJoinMeeting; every asynchronous SDK result is
     * reported to this one object.
     */
    private var callback: MeetingCallback? = null

    const val TAG = "TencentMeetingSdk"
    /**
     * While non-empty, startOrJoinMeeting refuses to join and retries initialization instead.
     */
    var initializeError = "has not init"

    /**
     * Maps the SDK error codes it knows to localized strings and otherwise returns msg unchanged.
     * For example, 1007 gives error_1007 and -1007 gives error_1007_V3. When no context is
     * available, msg is kept.
     */
    fun getErrorString(errorCode: Int, msg: String): String {
        var errorMsg = msg
        when (errorCode) {

            1003 -> meetingContext?.androidContext()?.getString(R.string.error_1003)?.let { errorMsg = it }
            1007 -> meetingContext?.androidContext()?.getString(R.string.error_1007)?.let { errorMsg = it }
            1008 -> meetingContext?.androidContext()?.getString(R.string.error_1008)?.let { errorMsg = it }
            -1007 -> meetingContext?.androidContext()?.getString(R.string.error_1007_V3)?.let { errorMsg = it }
            1002 -> meetingContext?.androidContext()?.getString(R.string.error_1002)?.let { errorMsg = it }
            1001 -> meetingContext?.androidContext()?.getString(R.string.error_1001)?.let { errorMsg = it }
            // Unlike the other codes, 9005 returns directly and falls back to an empty string
            // rather than to msg.
            9005 -> return meetingContext?.androidContext()?.getString(R.string.error_9005) ?: ""
            9006 -> meetingContext?.androidContext()?.getString(R.string.error_9006)?.let { errorMsg = it }
        }
        return errorMsg
    }

    //********************* 腾讯会议接口实现 *********************

    private fun getMeetingClient(): TencentMeetingClient? {
        // Created once and then cached until onCreate sets a new baseUrl.
        if (mMeetingClient == null) {
            val builder = OkHttpClient.Builder()
            // Produces a TencentMeetingClient bound to baseUrl and backed by a default OkHttp
            // client.
            val retrofit = ServiceFactory.Builder()
                    .client(builder)
                    .baseUrl(baseUrl)
                    .create(TencentMeetingClient::class.java)
            mMeetingClient = retrofit
        }
        return mMeetingClient
    }

    /**
     * Both existing-session calls below only act if the SDK is already initialized. Callbacks are
     * registered right after the asynchronous initialize call, so they are in place before any
     * result arrives.
     */
    internal fun initTencentMeetingSDK(context: Context, sdkId: String, sdkToken: String) {
        MLog.d("initTencentMeetingSDK")
        // Drops any current meeting and account session so the new credentials start from a clean
        // state.
        leaveMeeting()
        loginOut()
        val initParams = InitParams.Builder(AppUtils.getAppName(context))
                .setSaasParams(sdkId, sdkToken) //设置sdkId和sdkToken
                .build()
        TMSDK.initialize(initParams, object : SDKCallback {
            override fun onSDKInitializeResult(errorCode: Int, errorMessage: String) {
                MLog.d("onSDKInitializeResult:$errorCode,$errorMessage")
                // Code -1011 is ignored and initializeError is left as it was.
                if(errorCode==-1011){
                    return
                }
                // A successful init starts the token fetch and login chain right away.
                if (errorCode == 0) {
                    //初始化成功，刷新信息并登录
                    refreshInfoAndLogin()
                } else {
                    initializeError = errorMessage

                }
            }

            override fun onSDKError(errorCode: Int, errorMessage: String) {
                MLog.d("onSDKError:$errorCode,$errorMessage")
                initializeError=errorMessage
            }

            override fun onResetSDKState(errorCode: Int, errorMessage: String) {
                MLog.d("onResetSDKState:$errorCode,$errorMessage")
                // On -1019 the SDK has reset its state, so the login flag is cleared and the full
                // token and login chain runs again.
                if (errorCode == -1019) {
                    MeetingSdk.loginSuccess = false
                    refreshInfoAndLogin()
                }

            }

            override fun onShowLogsResult(errorCode: Int, errorMessage: String) {

                MLog.d("onShowLogsResult:$errorCode,$errorMessage")
            }
        })
        TMSDK.getAccountService().setCallback(object: AuthenticationCallback {
            override fun onLogin(errorCode: Int, errorMessage: String?) {
                MLog.d("onLogin:$errorCode,$errorMessage")
                // Code -1017 means the account is already logged in, and no callback is fired for
                // it.
                if (errorCode == -1017) {
                    //账号已经登录
                    return
                }
                if (errorCode == 0) {
                    //登录成功
                    if (isJoinAfterLogin && joinAgainParams != null) {
                        isJoinAfterLogin = false
                        TMSDK.getPreMeetingService().joinMeeting(joinAgainParams)
                    } else {
                        callback?.onSccess(null)
                    }
                } else {
                    //其他登录失败
                    isJoinAfterLogin = false
                    callback?.onFailed(errorCode, "")

                }
            }

            override fun onLogout(errorCode: Int, logoutCode: Int, errorMessage: String?) {

                MLog.d("onLogin:$errorCode,$logoutCode,$errorMessage")
                // Any logout marks the shared login state as not logged in, whatever the code.
                MeetingSdk.loginSuccess = false
            }

            override fun onJumpUrlWithLoginStatus(code: Int, msg: String?) {
                MLog.d("onJumpUrlWithLoginStatus:$code,$msg")
            }
        })

        TMSDK.getPreMeetingService().setCallback(object :PreMeetingCallback{
            override fun onActionResult(idAction: Int, errorCode: Int, errorMessage: String) {

                MLog.d("onActionResult:$idAction,$errorCode,$errorMessage")
            }

            override fun onJoinMeeting(errorCode: Int, errorMessage: String, retInfo: String) {

                MLog.d("onJoinMeeting:$errorCode,$errorMessage")
                if (errorCode == 0) {
                    //加入会议成功
                    setShareCallback()
                    callback?.onSccess(null)
                } else if (errorCode == -1006) {
                    //账号未登录，重新获取账号信息并登录
                    isJoinAfterLogin = true
                    refreshInfoAndLogin()

                } else if (errorCode == 1008) {
                    //离开当前会议后重新加入
                    isJoinAgain = true
                    leaveMeeting()

                } else {
                    //其他失败，回调错误信息
                    callback?.onFailed(errorCode, getErrorString(errorCode, errorMessage))
                    // 9006 both reports a failure and tells the callback that the current meeting
                    // ended.
                    if (errorCode == 9006 && currentMeetingId.isNotEmpty()) {
                        //通知会议结束
                        callback?.endMeeting(currentMeetingId)
                    }
                }
            }

            override fun onShowScreenCastResult(errorCode: Int, errorMessage: String) {
                MLog.d("onShowScreenCastResult:$errorCode,$errorMessage")
            }
        })
        TMSDK.getInMeetingService().setCallback(object :InMeetingCallback{
            override fun onShowMeetingInfo(meetingInfo: String, retInfo: String) {

            }

            override fun onInviteMeeting(inviteInfo: String, retInfo: String) {
                MLog.d("onInviteMeeting:$inviteInfo,$retInfo")
            }

            override fun onLeaveMeeting(idAction: Int, errorCode: Int, errorMessage: String, retInfo: String) {

                MLog.d("onLeaveMeeting:$errorCode,$errorMessage,$retInfo  isJoinAgain:$isJoinAgain")

                // On -1015 the method returns before isJoinAgain is cleared, so a pending rejoin
                // stays armed for the next leave result.
                if (errorCode == -1015) {
                    return
                }
                if (isJoinAgain) {
                    //重新加入会议
                    if (joinAgainParams != null) {
                        TMSDK.getPreMeetingService().joinMeeting(joinAgainParams)
                    }
                }
                isJoinAgain = false
            }

        })

        // initializeError is cleared here, right away, before onSDKInitializeResult reports; a
        // failure result sets it again later.
        setShareCallback()
        initializeError=""
    }

    internal fun login(idToken: IdToken) {
        MLog.d("tencent meeting authBySSOFromUrl")
        // The login string is the sso prefix followed by the id token.
        TMSDK.getAccountService().login(idToken.sso + idToken.idToken)
    }

    /**
     * Chains two REST calls on the io scheduler, first the id token and then the SDK token, and
     * delivers the final result on the main thread before logging in. The caller must have stored
     * the credentials through getTencentSdkInfo first.
     */
    internal fun refreshInfoAndLogin() {
        MLog.d("refreshInfoAndLogin")
        getMeetingClient()?.also { client ->
            client.getIdToken(accessToken, userId, userName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { idResponse ->
                        if (idResponse.code == 0) {
                            idToken = idResponse.data
                            MLog.i("idToken received")
                            client.getSdkToken(accessToken)
                        } else {
                            MLog.e("getIdTokenFailed:${idResponse.msg}")
                            // Wraps the id-token failure in a Result of the SDK-token type, so the
                            // one subscriber below handles both failures through the same non-zero
                            // code path.
                            val stResposne = Result<SdkToken>()
                            stResposne.code = idResponse.code
                            stResposne.msg = idResponse.msg
                            Observable.just(stResposne)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.code == 0) {
                            sdkToken = response.data
                            MLog.i("sdkToken received Thread name=${Thread.currentThread().name}")
                            // Code 0 can only arrive here through the id-token success branch,
                            // which has already assigned idToken.
                            login(idToken!!)

                        } else {
                            MLog.e("getSdkTokenFailed:${response.msg}")
                            // Any failure in the chain clears the pending-join flag and reports to
                            // the stored callback (-1 with the exception message when the error is
                            // a thrown exception).
                            isJoinAfterLogin = false
                            callback?.onFailed(response.code, response.msg)
                        }
                    }, { error ->
                        MLog.e("refreshInfoAndLogin failed:${error.message}")
                        isJoinAfterLogin = false
                        callback?.onFailed(-1, error.message ?: "")
                    })
        }
    }

    /**
     * Stores the callback first, so the asynchronous onLogin result reaches it when the account is
     * not yet logged in.
     */
    fun autoLogin(callback: MeetingCallback) {
        this.callback = callback
        MLog.d("tencent meeting login")
        if (TMSDK.getAccountService().isLoggedIn()) {
            //账号已经登录
            callback.onSccess(null)
        } else {
            this.refreshInfoAndLogin()
        }
    }

    /**
     * Stores the credentials and fetches the SDK token, then initializes the SDK with it. It
     * relies on onCreate having set meetingContext. A failed fetch is only logged, so
     * initializeError keeps its previous value.
     */
    fun getTencentSdkInfo(userId: String, accessToken: String, userName: String) {
        this.accessToken = accessToken
        this.userId = userId
        this.userName = userName
        getMeetingClient()?.also {
            it.getSdkToken(accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.code == 0) {
                            sdkToken = response.data
                            MLog.i("sdkToken received Thread name=${Thread.currentThread().name}")
                            val context = meetingContext?.androidContext()
                            initTencentMeetingSDK(context!!, sdkToken!!.SDKID, sdkToken!!.SDKToken)
                        } else {
                            MLog.e("getSdkTokenFailed:${response.msg}")
                        }
                    }, { error ->
                        MLog.e("getSdkTokenFailed:${error.message}")
                    })
        }
    }


    fun isInitialized(): Boolean {
        return TMSDK.isInitialized()
    }


    /**
     * Does nothing before the SDK is initialized; the true argument is passed straight to the
     * SDK's leave call.
     */
    fun leaveMeeting() {
        if (isInitialized()) {
            TMSDK.getInMeetingService().leaveMeeting(true)
        }
    }
    fun loginOut() {
        if (isInitialized()) {
            TMSDK.getAccountService().logout()
        }
    }
    /**
     * Must run before any other call: it sets the base URL and context and drops the cached
     * client. It also sets initializeError to init_error, so joins are refused until the SDK has
     * been initialized. context() must return the Application, or the cast throws.
     */
    fun onCreate(context:MeetingContext){
        this.meetingContext = context
        this.baseUrl = context.baseUrl()
        mMeetingClient = null
        TMSDK.initOnApplicationCreate(meetingContext?.context() as Application)
        initializeError = context.context().getString(R.string.init_error)
        // An empty baseUrl is logged, and initializeError is replaced with a fixed message.
        if (TextUtils.isEmpty(baseUrl)) {
            MeetingHelper.logError("McMeetingSdk#onCreate param baseUrl is null")
            initializeError = "param baseUrl is null"
        }
    }



    internal fun setShareCallback() {
    }


    fun showScreenCastView() {
        TMSDK.getPreMeetingService().showScreenCastView()
    }

    /**
     * The join result is reported asynchronously through onJoinMeeting to the callback stored
     * here.
     */
    fun startOrJoinMeeting(mcParam: MeetingParams, callback: MeetingCallback?) {
        this.callback = callback

        // When initialization has not succeeded, the caller is told at once, and initialization is
        // retried with the stored credentials; the requested meeting is not joined by this call.
        if (initializeError.isNotEmpty()) {
            callback?.onInitFailed(initializeError)
            getTencentSdkInfo(userId, accessToken,userName)
        } else {
            currentMeetingId = mcParam.meetingId ?: ""
            currentMxMeetingId = mcParam.mxMeetingId ?: ""

            MLog.d("join meeting id:$currentMeetingId")
            // Missing meeting id, display name or password become empty strings; the camera and
            // mic are on unless noVideo or noAudio is set.
            val joinParams = JoinParams.Builder(currentMeetingId) //会议号
                    .setUserDisplayName(mcParam.displayName ?: "") //参会者姓名
                    .setPassword((mcParam.password ?: "")) //入会密码
                    .setInviteUrl("")
                    .setCameraOn(if (mcParam.noVideo) false else true) //是否打开摄像头
                    .setMicOn(if (mcParam.noAudio) false else true) //是否打开麦克风
                    .setSpeakerOn(true)
                    .setFaceBeautyOn(false)//是否显示美颜选项
                    .build()
            // Saved before joining so that the -1006 and 1008 recovery paths can replay exactly
            // this request.
            joinAgainParams = joinParams
            TMSDK.getPreMeetingService().joinMeeting(joinParams)
        }
    }
}
