package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.permissionutils.IPermissionHandler

/**
 * A permission request whose texts and results belong to [handler] (a view's handler).
 */
class PermissionHandlerRequestAction(
    private val handler: IPermissionHandler,
    private val activity: BaseActivity
) : IPermissionHandler by handler
