package app.permission.rx

import com.tbruyelle.rxpermissions2.RxPermissions

/** Runtime permission requests as Rx streams (RxPermissions under the name the code imports). */
typealias PermissionRequester = RxPermissions
