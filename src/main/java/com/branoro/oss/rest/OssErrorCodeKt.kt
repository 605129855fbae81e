/*
 * Executes a Retrofit call synchronously and throws ServerException when the body is a BaseResult
 * whose isSuccess is false; other bodies, including null, pass through unchanged.
 */
@file:JvmName("OssErrorCodeKt")

package com.branoro.oss.rest

import java.io.IOException
import retrofit2.Call
import retrofit2.Response

/**
 *  OSS 错误码
 */

const val AUTH_ERROR = "401"

@Throws(ServerException::class, IOException::class)
fun <T> Call<T>.executeWithBaseResult(): Response<T> {
    val result = execute()
    val body = result.body()
    if (body is BaseResult<*>) {
        if (!(body as BaseResult<*>).isSuccess) {
            throw ServerException(body)
        }
    }
    return result
}
