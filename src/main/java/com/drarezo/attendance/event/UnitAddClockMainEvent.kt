/*
 * Mutable event with a nullable result, a nullable error and a success flag defaulting to false.
 */
package com.drarezo.attendance.event

import com.drarezo.attendance.model.UnitAddClockMainResult

class UnitAddClockMainEvent {
    var unitResult: UnitAddClockMainResult? = null
    var error: String? = null
    var isSuccess: Boolean =false
}
