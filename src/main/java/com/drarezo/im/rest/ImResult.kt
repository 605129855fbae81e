package com.drarezo.im.rest

import com.drarezo.http.result.Result

/** The IM gateway's REST answers have the gateway's common result form. */
typealias ImResult<T> = Result<T>
