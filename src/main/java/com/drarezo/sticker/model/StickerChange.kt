package com.drarezo.sticker.model

import androidx.lifecycle.MutableLiveData

/** What changed in the user's stickers, for the screens that show them. */
class StickerChange {
    var forceUpdate: Boolean = false
    var favPacketChange: Boolean = false
}

/** The latest StickerChange; update() may be called from any thread. */
class StickerChangeLiveData : MutableLiveData<StickerChange>() {
    fun update(change: StickerChange) {
        postValue(change)
    }
}
