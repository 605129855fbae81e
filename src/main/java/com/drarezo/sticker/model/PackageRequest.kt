package com.drarezo.sticker.model

/** Adds or removes one package for the user. */
data class PackageRequest(val id: String, val appKey: String)
