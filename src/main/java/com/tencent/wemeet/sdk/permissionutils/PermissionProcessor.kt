/*
 * Queues runtime permission requests first in, first out, and works on one at a time: the head of
 * the queue is the request in progress. The injected controller does the checks, the system
 * requests, the rationale dialogs and the settings dialog. requestPermission starts work only when
 * the queue was empty. Each request is expanded into its permission set and reported at once if
 * already granted; otherwise it is sent to the system, sometimes after a rationale dialog. The
 * system result must be passed back through checkPermissionResult, which notifies the stored
 * handler and moves on to the next request. Handlers denied without rationale are collected, and
 * once the queue is empty they get one settings guide dialog.
 */
package com.tencent.wemeet.sdk.permissionutils

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.constant.PermissionConstant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.ArrayDeque

/**
 * 实际的权限处理。通过 IPermissionController 作为请求权限和检查各种状态的执行者
 *
 * 提供了权限组的概念，权限组中的权限全部授权才算授权，只要有一个被拒绝就按拒绝处理
 */
class PermissionProcessor(
    private val mController: IPermissionController
) {
    /**
     * 当前正在请求的权限对应的回调
     */
    private var mPermissionHandler: IPermissionHandler? = null

    /**
     * 当前正在请求的权限组
     */
    private var mPermissionGroup: PermissionGroup? = null

    /**
     * 权限请求的队列
     */
    private val mPermissionRequests = ArrayDeque<IPermissionHandler>()

    /**
     * 记录发起权限请求的时间
     */
    private var mPermissionRequestTime = 0L

    /**
     * 需要引导去设置页面授权的权限回调
     */
    private val mPermissionsToGuide: ArrayList<IPermissionHandler> by lazy {
        ArrayList(4)
    }

    /**
     * 异步的去请求权限
     */
    private fun doRequestAsync(permissionsToRequest: List<String>, handler: IPermissionHandler) {
        // The handler and group stored here are read and cleared by checkPermissionResult, so only
        // one system request can be outstanding at a time.
        mPermissionHandler = handler
        mPermissionRequestTime = System.currentTimeMillis()
        mController.requestPermissionsActual(permissionsToRequest.toTypedArray())
    }

    /**
     * Removes the finished head, then starts the next request. When the queue is empty, it shows
     * the settings guide dialog for the first collected handler whose permission is still not
     * granted, so at most one guide dialog appears each time the queue empties.
     */
    private fun doRequestNextPermission() {
        mPermissionRequests.pollFirst()
        mPermissionRequests.peekFirst()?.let { doRequestPermissionCheckGroup(it) } ?: let {
            val toGuide = mPermissionsToGuide.filter { !mController.isPermissionGrantedCompat(it.permission) }
            if (toGuide.isEmpty()) {
                return
            }
            mController.showPermissionSettingsGuideDialog(toGuide[0])
            mPermissionsToGuide.clear()
        }
    }

    private fun doRequestPermissionCheckGroup(permissionHandler: IPermissionHandler) {
        val permission = permissionHandler.permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 注意这里如果单个权限也会弄成这种
            val permissions = PermissionConstant.getPermissions(permission).asList()
            // A name counts as a group when it expands to several permissions, or to one
            // permission with a different name. A plain permission that expands to itself clears
            // mPermissionGroup.
            if (permissions.size > 1 || permission != permissions[0]) {
                // A name that expands to [A, B], or to [B] where B differs from the name, becomes
                // a group; a name that expands to exactly itself does not.
                mPermissionGroup = PermissionGroup(permission, permissions)
            } else {
                mPermissionGroup = null
            }
            // If everything is already granted, no system request is made and the queue moves on.
            if (isPermissionOrGroupGranted(permission, mPermissionGroup)) {
                onPermissionGranted(permissionHandler, permission)
                return
            }

            // 首次请求该权限时只记录标记，之后才根据系统的 rationale 状态决定是否先弹说明
            val key = SP_FIRST_REQUEST_PERMISSION_PREFIX + permission
            val sp = AppGlobals.application.getAppSettings()
            var shouldShowRequestPermission = false
            val showRationale = permissionHandler.getForceShowRationale()
            // The key defaults to true. On the first request for this name, the flag is only
            // flipped, and shouldShowRequestPermission stays false.
            if (sp.getBoolean(key, true)) {
                sp.edit().putBoolean(key, false).apply()
            } else {
                // Every expanded permission must report rationale; a single one without it keeps
                // the flag false.
                shouldShowRequestPermission =
                    permissions.all { mController.shouldShowRequestPermissionRationaleCompat(it) }
            }

            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "shouldShowRequestPermissionRationale：$shouldShowRequestPermission, forceShowRationale: $showRationale" +
                        "   for ${permissionHandler.permission}",
                null, "unknown_file", "unknown_method", 0
            )

            // The handler's force flag shows the dialog even on a first request. The system
            // request is made only when the dialog invokes its callback.
            if (shouldShowRequestPermission || showRationale) {
                mController.showPermissionRationaleDialog(permissionHandler) {
                    doRequestAsync(permissions, permissionHandler)
                }
            } else {
                doRequestAsync(permissions, permissionHandler)
            }
        } else {
            // Below API level M there is no runtime request, so the handler is reported granted at
            // once.
            onPermissionGranted(permissionHandler, permission)
        }
    }

    private fun onPermissionGranted(permissionHandler: IPermissionHandler, permission: String) {
        // The queue moves on before this handler is notified, so the next request may already have
        // started when onPermissionGranted runs.
        doRequestNextPermission()
        permissionHandler.onPermissionGranted(permission)
    }

    private fun isPermissionOrGroupGranted(permission: String, permissionGroup: PermissionGroup?): Boolean =
        if (permissionGroup != null) {
            // 只要有其中一个没通过，就是未授权
            permissionGroup.permissions.all { mController.isPermissionGrantedCompat(it) }
        } else {
            // 不是权限组，就判断权限本身是否可用
            mController.isPermissionGrantedCompat(permission)
        }

    private fun permissionDenied(callback: IPermissionHandler, shouldShowRequestPermissionRationale: Boolean) {
        val permission = callback.permission
        // 如果用户点了不再提醒，系统就不会让再弹了，需要跳去设置界面，
        // 那么这种不会再弹权限的流程，需要放入“去设置页面授权的权限队列中”
        if (!shouldShowRequestPermissionRationale) {
            addToGuideList(callback)
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "permissionDenied for ${callback.permission}",
            null, "unknown_file", "unknown_method", 0
        )
        // The handler is notified before the queue moves on, the reverse of onPermissionGranted.
        callback.onPermissionDenied(permission, shouldShowRequestPermissionRationale)
        doRequestNextPermission()
    }

    private fun permissionGranted(callback: IPermissionHandler) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "permissionGranted for ${callback.permission}",
            null, "unknown_file", "unknown_method", 0
        )
        callback.onPermissionGranted(callback.permission)
        doRequestNextPermission()
    }

    private fun addToGuideList(handler: IPermissionHandler) {
        mPermissionsToGuide.add(handler)
    }

    /**
     * 处理系统返回的权限请求结果
     */
    fun checkPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        // apply returns the previous value while nulling the field, so a repeated result call
        // finds no handler and notifies nobody.
        val permissionHandler = mPermissionHandler.apply {
            mPermissionHandler = null
        }
        val permissionGroup = mPermissionGroup.apply {
            mPermissionGroup = null
        }
        // An interrupted request returns empty arrays and is reported as denied.
        val interrupted = permissions.isEmpty() || grantResults.isEmpty()
        var permissionResult = !interrupted
        // Turns false once any denied permission no longer reports rationale; a handler denied
        // this way is added to the settings guide list.
        var shouldShowRequestPermission = true
        // For a group or an interrupted request, the handler is notified once after the loop;
        // otherwise each result row notifies it directly.
        val isGroupList = permissionGroup != null || interrupted
        // zip stops at the shorter array. Empty arrays are handled below as a denied request.
        permissions.zip(grantResults.toList()).forEach { (mPermission, mGrantResult) ->
            val granted = mGrantResult == PackageManager.PERMISSION_GRANTED
            if (granted) {
                if (!isGroupList) {
                    permissionHandler?.let { permissionGranted(it) }
                }
            } else {
                if (!mController.shouldShowRequestPermissionRationaleCompat(mPermission)) {
                    shouldShowRequestPermission = false
                }
                if (!isGroupList) {
                    permissionHandler?.let { permissionDenied(it, shouldShowRequestPermission) }
                }
            }
            permissionResult = permissionResult && granted
            // Every result row is broadcast to observers, even when no handler is present.
            ModuleBase.permissionObserver.dispatchPermissionStateChange(mPermission, granted)
        }
        // 权限组：全部授权才算授权，否则按拒绝处理
        if (isGroupList) {
            // Take the group [A, B] with results [granted, denied] and no rationale for B: this
            // gives false and false, so the handler is denied and guided. An interrupted request
            // gives false with the flag still true, so it is denied without the guide.
            if (permissionResult) {
                permissionHandler?.let { permissionGranted(it) }
            } else {
                permissionHandler?.let { permissionDenied(it, shouldShowRequestPermission) }
            }
        }
    }

    fun requestPermission(handler: IPermissionHandler) {
        // Duplicates are found by permission name across all queued handlers, including the one in
        // progress. A handler with an empty name is dropped whenever the queue is not empty.
        val exists = mPermissionRequests.any {
            TextUtils.isEmpty(handler.permission) || it.permission == handler.permission
        }
        if (exists) {
            return
        }
        val empty = mPermissionRequests.isEmpty()
        mPermissionRequests.addLast(handler)
        // Only an empty queue starts processing; otherwise the handler waits until
        // doRequestNextPermission reaches it.
        if (empty) {
            doRequestPermissionCheckGroup(handler)
        }
    }

    /**
     * 用户选择不授权，按权限拒绝处理（shouldShowRequestPermissionRationale 为 true）
     */
    fun userRejectPermission(handler: IPermissionHandler) {
        // Passing true keeps this handler off the settings guide list. The queue head is then
        // removed and the next request starts.
        handler.onPermissionDenied(handler.permission, true)
        doRequestNextPermission()
    }

    companion object {
        /**
         * The requested name is appended to this prefix to form the settings key that records
         * whether the name has been requested before.
         */
        const val SP_FIRST_REQUEST_PERMISSION_PREFIX = "first_request_permisson_of_"
    }

    inner class PermissionGroup(
        val groupName: String,
        val permissions: List<String>
    )
}
