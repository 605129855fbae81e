package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * The report-violation page: a web page opened from a member's menu with its url, title and
 * cookie extras, which UIWebViewActivity reads.
 */
class ReportViolationActivity : UIWebViewActivity()
