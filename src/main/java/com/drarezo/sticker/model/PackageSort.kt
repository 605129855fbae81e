package com.drarezo.sticker.model

/** A package's new position: higher seq shows first. */
data class PackageSort(val id: String, val seq: Int)

/** The user's packages in their new order. */
data class PackageSortRequest(val sortList: List<PackageSort>, val appKey: String)
