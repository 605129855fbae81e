package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity

/**
 * The help centre page the profile menu opens: a document list web page given the same extras
 * ("docs_list_url", "subject", "show_sub_title", "useWebTitle", "only_fix_first_page_title").
 */
class HelpCenterActivity : DocsListWebViewActivity()
