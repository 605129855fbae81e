package com.drarezo.app.model

/** The card editor's request for a tag's cards (all of them, the user's marked isAuth). */
data class EditCardsRequestBody(
    val appKey: String,
    val mobile: Boolean,
    val configId: String?,
    val tagIdentifier: String?
)
