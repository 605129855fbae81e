package com.branoro.oss.rest

/**
 * 服务返回异常
 */
class ServerException(baseResult: BaseResult<*>) :
    java.lang.Exception("server error [${baseResult.code}(${OssErrorCode.getMsg(baseResult.code)}) ${baseResult.msg}]")
