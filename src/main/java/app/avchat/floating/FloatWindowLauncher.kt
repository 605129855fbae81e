/*
 * Starts, notifies and stops the single and group call float services. For either kind, a service
 * whose isStart flag is already set gets the bean through a local broadcast instead of a second
 * start. Otherwise the service is started with the bean only if the overlay-permission check
 * passes. showNotice chooses the broadcast action from the bean's floatType and isGroupChat.
 */
package app.avchat.floating

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.activity.ActivityStack
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.window.AVChatFloatService
import com.drarezo.avchat.window.AVChatGroupFloatService
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.avchat.window.FloatingWindowHelper

/**
 * 悬浮窗管理器
 * 负责统一管理单人/群聊悬浮窗的展示、关闭以及权限检查
 */
object FloatWindowLauncher {
    /**
     * Exposes the object itself as a static field so Java callers can write
     * FloatWindowLauncher.instance.
     */
    @JvmField
    val instance = this


    /**
     * 启动单人悬浮窗
     */
    fun startSingleFloat(context: Context, data: AVFloatWindowBean) {
        // A running service is never restarted; the broadcast carries the new bean to it instead.
        if (AVChatFloatService.isStart) {
            showNotice(context, data) // 如果已运行，发广播通知显示
        } else if (FloatingWindowHelper.checkOverlayPermission(context, true)) {
            val intent = Intent(context, AVChatFloatService::class.java).apply {
                putExtra("data", data)
            }
            // Reached only when the check, called with the same arguments as
            // hasFloatPermissionStrict, returns true; otherwise nothing starts.
            context.startService(intent)
        }
    }

    /**
     * 启动群聊悬浮窗
     */
    fun startGroupFloat(context: Context, data: AVFloatWindowBean) {
        if (AVChatGroupFloatService.isStart) {
            showNotice(context, data)
        } else if (FloatingWindowHelper.checkOverlayPermission(context, true)) {
            val intent = Intent(context, AVChatGroupFloatService::class.java).apply {
                putExtra("data", data)
            }
            context.startService(intent)
        }
    }

    /**
     * 检查是否有悬浮窗权限
     */
    fun hasFloatPermission(context: Context): Boolean {
        // Differs from hasFloatPermissionStrict only in the boolean passed to
        // checkOverlayPermission.
        return FloatingWindowHelper.checkOverlayPermission(context, false)
    }

    /**
     * 检查是否有悬浮窗权限
     */
    fun hasFloatPermissionStrict(context: Context): Boolean {
        return FloatingWindowHelper.checkOverlayPermission(context, true)
    }

    /**
     * 当前是否在通话页面，或单人悬浮窗服务正在运行
     */
    fun isAvChatShowing(): Boolean {
        // A resumed call screen counts as showing even if no service runs; the group service's
        // flag is not consulted.
        if (ActivityStack.getTopResumedActivity() is AVBaseActivity) {
            return true
        }

        // 检测单人悬浮窗服务是否在运行
        return AVChatFloatService.isStart
    }

    /**
     * 停止悬浮窗服务
     */
    fun stopFloatServices(context: Context) {
        // Both services are stopped unconditionally, whichever of them is running.
        context.stopService(Intent(context, AVChatFloatService::class.java))
        context.stopService(Intent(context, AVChatGroupFloatService::class.java))
    }

    /**
     * 显示悬浮状态（发广播）
     */
    fun showNotice(context: Context, data: AVFloatWindowBean?) {
        // A null bean sends nothing.
        data ?: return

        // Only floatType 0 and 1 send anything. For example, floatType 1 with isGroupChat true
        // sends "show_move_notice_group"; floatType 2 sends no broadcast.
        when (data.floatType) {
            0 -> {
                val action =
                    if (data.isGroupChat) "show_top_notice_group" else "show_top_notice_single"
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent(action).putExtra("data", data))
            }

            1 -> {
                val action =
                    if (data.isGroupChat) "show_move_notice_group" else "show_move_notice_single"
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent(action).putExtra("data", data))
            }
        }
    }
}
