/*
 * Delegates entirely to TransmissionDao.resetOngoingToError, with no arguments, checks or return
 * value.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao

fun resetTransmissionData() {
    TransmissionDao.resetOngoingToError()
}
