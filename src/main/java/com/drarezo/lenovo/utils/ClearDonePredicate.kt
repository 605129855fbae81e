/*
 * Passes a list of transmissions only when it holds at least one entry, which filters out empty
 * lists.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.model.TransmissionWrap
import io.reactivex.functions.Predicate

object ClearDonePredicate :Predicate<List<TransmissionWrap>>{
    override fun test(it: List<TransmissionWrap>): Boolean {
        return it.isNotEmpty()
    }
}
