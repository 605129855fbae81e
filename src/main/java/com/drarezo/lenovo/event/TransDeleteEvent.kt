/*
 * Carries a mutable TransmissionWrap reference as a delete event's payload.
 */
package com.drarezo.lenovo.event

import com.drarezo.lenovo.model.TransmissionWrap

class TransDeleteEvent(var wrap: TransmissionWrap)
