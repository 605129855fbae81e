/*
 * Holds one reassignable Int visibility and accepts any integer without a range check.
 */
package com.tencent.wemeet.sdk.event

class HostControlPanelHiddenEvent(var visibility: Int) {
}
