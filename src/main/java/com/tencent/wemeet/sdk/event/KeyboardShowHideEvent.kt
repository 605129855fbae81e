/*
 * Carries a single reassignable Boolean, show, with no further logic.
 */
package com.tencent.wemeet.sdk.event

class KeyboardShowHideEvent(var show: Boolean) {
}
