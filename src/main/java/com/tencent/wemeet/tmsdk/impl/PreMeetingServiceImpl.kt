/*
 * Relays pre-meeting requests between IPC service id 3 and the module service obtained from
 * TmSdkModuleRuntime.getService(1). Incoming action ids are mapped to methods that each issue one
 * call on that service with its own call id and arguments. Three subscribed service events are
 * turned back into callback actions 1 to 3, each with a code, a message and an optional Bundle. If
 * getService(1) returns null, preMeetingService stays null, no events are subscribed, and every
 * request method silently does nothing.
 */
package com.tencent.wemeet.tmsdk.impl

import android.os.Bundle
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.api.PreMeetingService
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import com.tencent.wemeet.tmsdk.util.put

class PreMeetingServiceImpl: ServiceImpl(3), PreMeetingService {
    @JvmField
    var preMeetingService: Service? = null

    /**
     * Action id and service call id differ: action 1 joinMeeting issues call 0, 2
     * showPreMeetingView call 1, 3 showScreenCastView call 2, 5 showHistoricalMeetingView call 3,
     * 6 showMeetingDetailView call 4, 7 showJoinMeetingView call 6, 8 showScheduleMeetingView call
     * 7, 9 showMeetingSettingView call 5; action 4 is not registered.
     */
    init {
        registerActionFunc(2, this::showPreMeetingView)
        registerActionFunc(1, this::joinMeeting)
        registerActionFunc(3, this::showScreenCastView)
        registerActionFunc(5, this::showHistoricalMeetingView)
        registerActionFunc(6, this::showMeetingDetailView)
        registerActionFunc(7, this::showJoinMeetingView)
        registerActionFunc(8, this::showScheduleMeetingView)
        registerActionFunc(9, this::showMeetingSettingView)

        // apply runs the subscriptions on the returned service before it is stored, and only when
        // it is non-null.
        preMeetingService = TmSdkModuleRuntime.getService(1)?.apply {
                // 入会结果
            subscribe(1, object: Service.OnEventCallback {
                override fun onEvent(params: Variant.Map) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "join result:$params", null, "unknown_file", "unknown_method", 0)
                    val bundle = Bundle()
                    // The Bundle always carries meeting_code, set to an empty string when the
                    // event omits it.
                    if(params.has("meeting_code")){
                        bundle.put("meeting_code", params.getString("meeting_code"))
                    }else{
                        bundle.putString("meeting_code", "")
                    }

                    // Join results use callback action 1, screen-cast failures action 2 and
                    // generic results action 3, each forwarding the event's code and msg.
                    callback(1, params.getInt("code"), params.getString("msg"), bundle)
                }
            })
            // 投屏失败
            subscribe(2,object: Service.OnEventCallback {
                override fun onEvent(params: Variant.Map) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "screen cast fail:$params", null, "unknown_file", "unknown_method", 0)
                    callback(2, params.getInt("code"), params.getString("msg"))
                }
            })
            // 通用结果事件
            subscribe(3,object: Service.OnEventCallback {
                override fun onEvent(params: Variant.Map) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "action result:$params", null, "unknown_file", "unknown_method", 0)
                    val bundle = Bundle()
                    // Only action_type is copied into the Bundle; the event's other fields are
                    // logged but not forwarded.
                    bundle.putInt("action_type", params.getInt("action_type"))
                    callback(3, params.getInt("code"), params.getString("msg"), bundle)
                }
            })
        }
    }

    override fun setCallback(callback: PreMeetingCallback?) {
    }

    override fun removeCallback() {
    }

    override fun joinMeeting(joinParams: JoinParams?) {
        // A null JoinParams is logged and dropped; otherwise all eight fields go as one map to
        // service call 0 under snake_case keys, with no checks on the individual values.
        if(joinParams != null){
            preMeetingService?.call(
                0, Variant.ofMap(
                    "meeting_code" to joinParams.meetingCode,
                    "user_display_name" to joinParams.userDisplayName,
                    "mic_on" to joinParams.micOn,
                    "speaker_on" to joinParams.speakerOn,
                    "camera_on" to joinParams.cameraOn,
                    "face_beauty_on" to joinParams.faceBeautyOn,
                    "password" to joinParams.password,
                    "invite_url" to joinParams.inviteUrl
                )
            )
        }else{
            LoggerHolder.log(1, LogTag.DEFAULT.name, "error null join params!", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun showPreMeetingView() {
        preMeetingService?.call(1, Variant.NULLPTR)
    }

    override fun showScreenCastView() {
        preMeetingService?.call(2, Variant.NULLPTR)
    }

    override fun showMeetingDetailView(meetingId: String, currentSubMeetingId: String) {
        // currentSubMeetingId is sent under period_id, and the third argument is an empty map.
        preMeetingService?.call(4,
            Variant.ofMap("meeting_id" to meetingId, "period_id" to currentSubMeetingId),
            Variant.ofMap()
        )
    }

    override fun showHistoricalMeetingView() {
        // These view calls send Variant.NULLPTR as parameters plus Variant.EMPTY as a third
        // argument, whereas showPreMeetingView and showScreenCastView pass only the first two.
        preMeetingService?.call(3, Variant.NULLPTR, Variant.EMPTY)
    }

    override fun showMeetingSettingView() {
        preMeetingService?.call(5, Variant.NULLPTR, Variant.EMPTY)
    }

    override fun showJoinMeetingView() {
        preMeetingService?.call(6, Variant.NULLPTR, Variant.EMPTY)
    }

    override fun showScheduleMeetingView(meetingType: Int) {
        // meetingType is forwarded unchanged under meeting_type to service call 7.
        preMeetingService?.call(7,
            Variant.ofMap("meeting_type" to meetingType)
        )
    }
}
