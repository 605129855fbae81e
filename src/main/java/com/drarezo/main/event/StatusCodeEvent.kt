/*
 * Event wrapping a nullable StatusCode; isSuccess is true only for LOGIN_SUCCESS, and false for
 * null or any other code.
 */
package com.drarezo.main.event

import com.drarezo.im.api.type.StatusCode

class StatusCodeEvent(var code: StatusCode?){
    fun isSuccess(): Boolean = code == StatusCode.LOGIN_SUCCESS
}
