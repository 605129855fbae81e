/*
 * Carries a mutable TransmissionInfo reference as an upload event's payload.
 */
package com.drarezo.lenovo.event

import com.drarezo.lenovo.model.TransmissionInfo

class TransUploadEvent(var info: TransmissionInfo)
