package app.permission.rx

/** One answered permission (RxPermissions' Permission under the name the code imports). */
typealias Permission = com.tbruyelle.rxpermissions2.Permission
