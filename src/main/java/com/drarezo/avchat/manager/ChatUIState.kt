package com.drarezo.avchat.manager

/**
 * Every state except NORMAL combines the call side, audio or video, and whether connected.
 */
enum class ChatUIState {
    NORMAL,                         ///未开始状态
    CREATE_AUDIO_NOT_CONNECT,       ///连接阶段
    CREATE_AUDIO_CONNECT,           ///连接成功，通话中
    RECEIVE_AUDIO_NOT_CONNECT,      ///来电
    RECEIVE_AUDIO_CONNECT,          ///接听，通话中
    CREATE_VIDEO_NOT_CONNECT ,      ///连接阶段
    CREATE_VIDEO_CONNECT ,          ///连接成功，通话中
    RECEIVE_VIDEO_NOT_CONNECT,      ///来电
    RECEIVE_VIDEO_CONNECT ,         ///接听，通话中
}
