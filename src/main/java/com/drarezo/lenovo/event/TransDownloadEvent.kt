/*
 * Carries a mutable TransmissionInfo reference as a download event's payload.
 */
package com.drarezo.lenovo.event

import com.drarezo.lenovo.model.TransmissionInfo

class TransDownloadEvent(var info: TransmissionInfo)
