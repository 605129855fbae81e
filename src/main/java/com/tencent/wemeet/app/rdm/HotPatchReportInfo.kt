/*
 * Plain holder pairing an event name with an optional string map; data may be null.
 */
package com.tencent.wemeet.app.rdm

class HotPatchReportInfo(val eventName: String, val data: Map<String, String>?)
