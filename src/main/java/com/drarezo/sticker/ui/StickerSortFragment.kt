package com.drarezo.sticker.ui

/**
 * Package-wide default column count.
 */
const val DEFAULT_COLUMN = 5
