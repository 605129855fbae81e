/*
 * Passes the sticker repository's custom-sticker LiveData and its change notifier through to the
 * UI.
 */
package com.drarezo.sticker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerChangeLiveData

internal class StickerViewModel(private val stickerRepository: StickerRepository) : ViewModel() {

    /**
     * This is a getter, not a stored field, so every read asks the repository again; whether it
     * returns the same object depends on the repository.
     */
    val customStickerLiveData: LiveData<List<Sticker>>
        get() = stickerRepository.getCustomStickerLiveData()

    val stickerChangeLiveData: StickerChangeLiveData
        get() = stickerRepository.stickerChange

}
