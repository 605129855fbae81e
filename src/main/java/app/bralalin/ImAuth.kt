/*
 * Turns server auth pushes into connection status: a kick notice sets KICKED with a code chosen by
 * its reason, and a login reply sets TIMEOUT, LOGIN_FAILED or LOGIN_SUCCESS. On success it hands
 * the reply to OnlineStatus, sends the sync-done request and starts LoginSyncManager, in that
 * order.
 */
package app.bralalin

import com.drarezo.aop.MeetingAspect
import com.drarezo.im.core.AppContext
import com.drarezo.im.core.Logger2
import com.drarezo.im.api.manager.MessageSender
import com.drarezo.im.api.utils.GsonHelper
import com.drarezo.im.api.type.ImResponseCode
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ImTextUtils
import com.drarezo.im.network.ImRequest
import com.drarezo.im.network.ImResponse
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object ImAuth{

    @JvmStatic
    fun kickedResponse(response: ImResponse?) {
        // A null response changes no status, yet the MeetingAspect call below still runs with a
        // null argument.
        if (response != null) {
            val data=response.data
            val from=GsonHelper.getString(data,"from")
            val reason=GsonHelper.getString(data,"reason")
            // A kick whose from equals this device's androidId is only logged, and any reason
            // other than the two matched below also leaves the status unchanged.
            if(ImTextUtils.equals(from,AppContext.instance.androidId())){
                //同一设备多次登录
                Logger2.instance.i("im receive kicked by same device : $from")
            }
            else if(ImTextUtils.equals(reason,"same account login")){
                ImStatus.getInstance().setStatus(StatusCode.builder(StatusCode.KICKED).code(ImResponseCode.IM_1001.code).msg(reason))
            }else if(ImTextUtils.equals(reason,"admin operate")){
                //管理员踢出
                ImStatus.getInstance().setStatus(StatusCode.builder(StatusCode.KICKED).code(ImResponseCode.IM_1002.code).msg(reason))
            }
        }
        // after advice (MeetingAspect: a kicked account leaves the meeting SDK), woven by hand
        MeetingAspect.aspectOf().onClick(Factory.makeJP(kickedPart, null, null, response))
    }

    /**
     * Static join point for kickedResponse(ImResponse): void, built once and reused by every call
     * so the aspect always gets the same signature.
     */
    private val kickedPart: JoinPoint.StaticPart = Factory("ImAuth.kt", ImAuth::class.java).let {
        it.makeSJP(JoinPoint.METHOD_EXECUTION, it.makeMethodSig("9", "kickedResponse", "app.bralalin.ImAuth",
            "com.drarezo.im.network.ImResponse", "response", "", "void"), 16)
    }

    @JvmStatic
    fun handleLoginResult(response: ImResponse?) {
        if(response!=null) {
            if (!response.isSuccess) {
                // Error code 12401 is the one failure reported as TIMEOUT; every other failure
                // carries the server's code and message in LOGIN_FAILED.
                if(ImTextUtils.equals(response.errorCode,"12401")) {
                    ImStatus.getInstance().setStatus(StatusCode.TIMEOUT)
                }else{
                    ImStatus.getInstance().setStatus(StatusCode.builder(StatusCode.LOGIN_FAILED).code(response.errorCode).msg(response.errorMsg))
                }
            } else {
                //登录成功后,解析
                OnlineStatus.parseLoginResponse(response)
                // Parsing comes first, so currentSession and the port map already match this login
                // when LOGIN_SUCCESS is set and the sync starts.
                MessageSender.instance.sendBytes(ImRequest.prepareSyncDone())
                ImStatus.getInstance().setStatus(StatusCode.LOGIN_SUCCESS)
                LoginSyncManager.instance.start()
            }
        }
    }

}
