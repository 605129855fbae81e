/*
 * Maps OSS service error codes, held as strings, to Chinese descriptions; getMsg turns a code into
 * its text for messages such as the one ServerException builds.
 */
package com.branoro.oss.rest

/**
 *  OSS 错误码
 */
object OssErrorCode {
    /**
     * Keys are HTTP-style status strings plus service codes in the 600 and 700 ranges, and lookups
     * need the exact string, so "401" matches but " 401" does not.
     */
    @JvmField
    val ErrorMap = mapOf(
        "200" to "成功",
        "400" to "无效的请求（BadRequest）",
        "401" to "鉴权不通过（临时凭证无效，或者请求签名无效）",
        "403" to "访问被拒绝（AccessDenied）",
        "404" to "找不到指定的对象",
        "405" to "不允许调用该方法（MethodNotAllowed）",
        "408" to "请求超时（RequestTimeout）",
        "409" to "无效的bucket（BucketInvalid）",
        "411" to "缺少内容长度（MissingContentLength）",
        "412" to "不满足前提条件（PreconditionFailed）",
        "416" to "Range参数的值不合法（InvalidRange）",
        "422" to "错误的实体（Unprocessable）",
        "500" to "系统内部错误（InternalError）",
        "600" to "其它参数错误",
        "601" to "应用数量超过上限（目前一个项目最多只能创建1个应用）",
        "602" to "应用名称不合法",
        "603" to "指定应用不存在",
        "604" to "指定应用已被禁用",
        "605" to "指定应用未关联指定项目",
        "605" to "指定应用已与另一个项目关联，无法建立新的关联",
        "606" to "Bucket数量超过上限（目前一个应用最多只能创建50个桶）",
        "607" to "Bucket名称不合法",
        "608" to "指定名称的bucket已存在",
        "609" to "指定的bucket不存在",
        "610" to "对象名（文件名）不合法",
        "611" to "指定对象不存在",
        "612" to "指定的Bucket权限不合法",
        "613" to "不能删除bucket，因为它非空",
        "614" to "指定的内容(比如object/bucket/uploadid等等)在ceph中不存在",
        "615" to "指定的bucket不属于指定的app",
        "616" to "无效的Cookie",
        "617" to "Too big entity（简单上传的对象太大）",
        "618" to "无效的token",
        "619" to "获取不到指定账号的邮箱",
        "620" to "账号或密码不对",
        "700" to "其它错误",
        "701" to "DB 或 cache 错误",
        "702" to "RGW错误"
    )

    /**
     * Any code not in ErrorMap, for example "999", yields "unknown" rather than null.
     */
    fun getMsg(code: String): String {
        return ErrorMap[code] ?: "unknown"
    }
}
