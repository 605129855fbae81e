package com.tencent.tmboard.sdk.view

/**
 * Result of WhiteBoardView.saveCurBoard: true when the picture was written to the gallery.
 */
interface SaveCurBoardCallback {
    fun onSavedResult(result: Boolean)
}
