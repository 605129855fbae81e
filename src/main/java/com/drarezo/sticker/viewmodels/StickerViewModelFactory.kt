/*
 * Builds a StickerViewModel over the one repository it is given.
 */
package com.drarezo.sticker.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drarezo.sticker.database.StickerRepository

/** Makes the screens' StickerViewModel over the shared repository. */
internal class StickerViewModelFactory(private val stickerRepository: StickerRepository) : ViewModelProvider.Factory {
    /**
     * Returns a StickerViewModel whatever class is requested; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StickerViewModel(stickerRepository) as T
}
