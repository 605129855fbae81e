/*
 * Pairs a caption's sequence id with its text, which can change.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.caption

data class CaptionItemDate constructor(val seqId:String,var msg:String)
