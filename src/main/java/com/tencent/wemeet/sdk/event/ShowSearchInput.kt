package com.tencent.wemeet.sdk.event

/**
 * The member list's search row was tapped: the members panel shows its search box.
 */
class ShowSearchInput
