package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.module.breakoutroom.modules.BreakoutRoomModuleRuntime
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.ApplicationViewModelConfigurer
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.base.ActivityStackLifecycle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.mvvmContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The in-meeting screen as the SDK opens it for a joined meeting: the core has loaded the
 * in-meeting modules, the screen is started for a meeting code, and the core places the modules'
 * toolbar buttons the way its extension view service does (each inflated from the layout the
 * module's view mapping names, handed to the toolbar's children table, then listed in the
 * toolbar view model's children property).
 */
object InMeetingScreenHost {
    val modules = arrayOf<ModuleRuntime>(
        BreakoutRoomModuleRuntime, MemberModuleRuntime, ChatModuleRuntime, InviteModuleRuntime,
        AudioModuleRuntime, VideoModuleRuntime, ScreenShareModuleRuntime, RecordModuleRuntime
    )

    fun start() {
        MeetingModuleHost.start(*modules)
        // the application view model, as the SDK's start has the core build and binds it
        AppInitializer.applicationVm = StatefulViewModel.createApplicationViewModel(
            ApplicationViewModelConfigurer(RuntimeEnvironment.getApplication()))
        // a fresh process: the SDK's globals follow this test's application (Robolectric keeps the
        // first test's in its sandbox), and its process keeps its activity stack (TMSDK.init)
        AppGlobals::class.java.getDeclaredField("mApplication").apply { isAccessible = true }.set(null, null)
        AppGlobals.init(RuntimeEnvironment.getApplication())
        ActivityStackLifecycle.init(RuntimeEnvironment.getApplication())
    }

    fun stop() = MeetingModuleHost.stop(*modules)

    fun open(): InMeetingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), InMeetingActivity::class.java)
            .putExtra("meetingItem", Variant.ofMap("meeting_code" to "123456789", "subject" to "Weekly", "join_from" to 1))
        val activity = Robolectric.buildActivity(InMeetingActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // taps are throttled against the device's uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** The core's extension view service places [buttons] (module and extension id) in the toolbar. */
    fun placeInToolbar(activity: InMeetingActivity, vararg buttons: Pair<ModuleRuntime, String>): List<View> {
        val toolbar = activity.mInMeetingRootView.binding.rlInMeetingToolBar
        val views = buttons.map { (module, extension) ->
            val layout = module.config.viewMapping.getTargetLayout(LayoutIdImpl(extension))
            LayoutInflater.from(toolbar.context).inflate(layout, toolbar, false)
        }
        val items = views.map {
            Variant.ofMap("view" to toolbar.mvvmContext.childrenRefTable.add(it), "visible" to true)
        }
        MeetingCore.pushProperty(toolbar.getViewModel().nativeRef, StatefulViewModel.PROP_CHILDREN_VIEW, Variant.ofList(items))
        idle()
        return views
    }

    fun actions(ref: Long) = MeetingCore.calls("handle").filter { it.ref == ref }.map { it.id }
}
