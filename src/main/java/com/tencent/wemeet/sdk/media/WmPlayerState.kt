package com.tencent.wemeet.sdk.media

/**
 * 播放的中间状态
 */
object WmPlayerState {
    // 未知
     val UNKNOWN = 0
    // 准备
     val PREPARE = 1
    // 正在播放
     val PLAYING = 2
    // 播放暂停
     val PAUSE = 3
    // 播放停止
     val STOP = 4
    // 播放完成
     val COMPILED = 5
}
