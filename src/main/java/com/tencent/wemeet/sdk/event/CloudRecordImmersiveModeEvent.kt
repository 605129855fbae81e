/*
 * Carries one reassignable Boolean, newValue, with no default value or logic.
 */
package com.tencent.wemeet.sdk.event

class CloudRecordImmersiveModeEvent(var newValue: Boolean){

}
