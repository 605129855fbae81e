/*
 * Builds a PackageListViewModel over the one repository it is given.
 */
package com.drarezo.sticker.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drarezo.sticker.database.PackageRepository

/** Makes the screens' PackageListViewModel over the shared repository. */
internal class PackageListViewModelFactory(private val packageRepository: PackageRepository) : ViewModelProvider.Factory {
    /**
     * Returns a PackageListViewModel whatever class is requested; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PackageListViewModel(packageRepository) as T
}
