/*
 * Callback contract for the tree-shaped contact list: current level, loading state with tip text,
 * selected count and department title.
 */
package com.tencent.wemeet.module.companycontacts.view

interface IUpdateListView  {

    /**
     * 接收树状结构的层级
     */
    fun archListLevel(data: Long)

    /**
     * 树状结构加载状态
     */
    fun onDataLoadState(isLoading: Boolean, tips: String)

    /**
     * 邀请列表，选中的个数
     */
    fun archListCountsChanged(data: Long)

    fun archListDeptTitle(data: String)

}
