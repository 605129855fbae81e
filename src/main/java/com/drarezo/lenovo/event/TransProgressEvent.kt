/*
 * Carries a mutable TransmissionInfo reference as a progress event's payload.
 */
package com.drarezo.lenovo.event

import com.drarezo.lenovo.model.TransmissionInfo

class TransProgressEvent(var info: TransmissionInfo)
