/*
 * Navigation calls that invite pages make on their host, plus whether a page handles back itself.
 */
package com.tencent.wemeet.module.companycontacts.activity

interface UserFragmentController {
    fun toSearchPage()
    fun toSelectPage()
    fun toSelectedPage()
    fun popBackFragment()
    fun enterFolder()
    fun activityFinish()

    fun onBackPressed():Boolean
}
