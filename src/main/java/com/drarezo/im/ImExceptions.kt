package com.drarezo.im

import java.io.IOException

/** No channel: the client is not connected. */
class ImConnectException(message: String = "im not connected") : IOException(message)

/** The call was cancelled before its response arrived. */
class ImCancelException : IOException("im call canceled")

/** No response within the request's callTimeout. */
class ImCallTimeoutException : IOException("im call timeout")
