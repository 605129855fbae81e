/*
 * Immutable value holding one isWebinar flag, with data-class equality and copy.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

data class DismissUserList(val isWebinar: Boolean)
