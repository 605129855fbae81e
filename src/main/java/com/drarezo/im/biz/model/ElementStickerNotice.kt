package com.drarezo.im.biz.model

import androidx.annotation.Keep
import com.drarezo.sticker.model.Sticker

/** Body of the user's own sticker-change notice: what was added/removed, whether packages changed. */
@Keep
class ElementStickerNotice {
    var add: List<Sticker>? = null
    var remove: List<Sticker>? = null
    var favPacketChange: Boolean = false
}
