/*
 * Binds ExpiredRetry to the re-login function held by the StickerCore singleton.
 */
package com.drarezo.sticker.core

import com.drarezo.http.result.Result
import com.drarezo.http.rx.ExpiredRetry

internal class StickerRetry<T : Result<*>> : ExpiredRetry<T>(StickerCore.getInstance().requestReLoginFunction)
