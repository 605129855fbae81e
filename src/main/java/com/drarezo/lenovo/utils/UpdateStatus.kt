/*
 * Writes the given status for the record id through TransmissionDao, with no validation and no
 * events.
 */
package com.drarezo.lenovo.utils

import com.drarezo.lenovo.database.TransmissionDao

fun updateStatus(id: Long, status: Int) {
    TransmissionDao.updateStatus(id, status)
}
