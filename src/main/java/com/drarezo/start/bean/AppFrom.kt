/*
 * Keeps a shared, mutable record of how the app was started, defaulting to FROM_BOOT.
 */
package com.drarezo.start.bean

/**
 * Desc: app从哪里启动的
 */
class AppFrom {
    companion object {
        const val FROM_PUSH = 1
        const val FROM_BOOT = 2 //普通启动,默认状态
        const val FROM_NORMAL = 3

        var appFromWhere = FROM_BOOT
    }
}
