/*
 * Exposes two package lists for the UI to observe, each fetched once from the repository when the
 * view model is built and kept for its lifetime.
 */
package com.drarezo.sticker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.drarezo.sticker.database.PackageRepository
import com.drarezo.sticker.model.StickerPackage

internal class PackageListViewModel(packageRepository: PackageRepository) : ViewModel() {
    val packageList: LiveData<List<StickerPackage>> = packageRepository.getPackageList()

    val myPackageList: LiveData<List<StickerPackage>> = packageRepository.getMyPackageList()
}
