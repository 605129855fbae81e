/*
 * Carries a pair of reassignable integer raw coordinates, rawX and rawY, which are not validated.
 */
package com.tencent.wemeet.sdk.event

class CloudRecordTouchOutsideEvent(var rawX: Int, var rawY: Int) {

}
