package com.drarezo.favorites

import com.drarezo.im.api.model.IMMessage
import io.reactivex.functions.Function

/** Zips the messages of several favourites, in their order, into the list handed to the chooser. */
object ForwardZipper : Function<Array<Any>, ArrayList<IMMessage>> {
    override fun apply(messages: Array<Any>): ArrayList<IMMessage> = messages.mapTo(ArrayList()) { it as IMMessage }
}
