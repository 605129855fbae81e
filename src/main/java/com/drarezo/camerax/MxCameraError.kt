/*
 * Failure reasons passed to the camera listener, each with a numeric code from 1 to 6 and a
 * message.
 */
package com.drarezo.camerax

enum class MxCameraError(var code: Int, var msg: String) {

    /**用户在相机页面取消*/
    USER_CANCEL_CAPTURE(1, "用户在拍照页面取消操作"),
    /**用户在水印页面取消*/
    USER_CANCEL_SKETCH(2, "用户在水印页面取消操作"),
    /**异常*/
    CAPTURE_ERROR(3,"拍照异常"),
    WATER_MARK_URI_ERROR(4,"图片地址异常"),
    PERMISSION_REQUEST_DENIED(5,"获取权限失败，请开启相关权限"),
    SOURCE_IS_NULL(6,"文件读取失败"),
}
