package com.tencent.wemeet.sdk.media

/**
 * The controls over a player: PlayerManager tells them the player's state changes.
 */
abstract class BaseViewController {
    open fun onPrepare() {}

    open fun onPlaying() {}

    open fun onPause() {}

    open fun onCompletion() {}

    open fun onError(what: Int, extra: Int) {}

    open fun onVideoSizeChanged(width: Int, height: Int) {}

    open fun onDestroy() {}
}
