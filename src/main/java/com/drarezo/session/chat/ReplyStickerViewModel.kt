package com.drarezo.session.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.ReplySticker
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/** The open chat's reply-sticker lists by message id, each loaded once and shared by the cells. */
class ReplyStickerViewModel : ViewModel() {
    private val lists = ConcurrentHashMap<String, LiveData<List<ReplySticker>>>()

    fun getReplyStickerList(mid: String): LiveData<List<ReplySticker>>? = lists[mid]

    /** Pulls the list from the server first when [pullRemote]; first: whether that pull succeeded. */
    fun loadReplyStickerList(mid: String, pullRemote: Boolean): Observable<Pair<Boolean, LiveData<List<ReplySticker>>>> =
        StickerCore.getInstance().getReplyStickerList(mid, pullRemote).doOnNext { lists[mid] = it.second }
}
