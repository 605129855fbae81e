package com.tencent.wemeet.sdk.appcommon.event

/**
 * 在com.tencent.wemeet.appcommon 加载完毕的时候发送的事件，利用 sticky 特性，保证 module 被加载之前就绪
 * */
object AppCommonLoadedEvent {

}
