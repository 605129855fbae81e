package com.tencent.wemeet.sdk.appcommon.modularization

/**
 * 对上层 module 开放的 layout id 标识 package 路径，隐藏最后的 layout resource id，代表某种类型的 view 的 layout，通过后续的映射拿到真正的 layout resource id。
 * 用来保证相同格式的 layoutId 由相同的 layout 去创建。
 * */
sealed class LayoutId {
    /**
     * Empty companion; extension functions can be declared on it as LayoutId members.
     */
    companion object
}
