package com.branoro.serviceno.event

import com.branoro.serviceno.info.ServicePushInfo

/** A service account's message was received and kept ([push] is null when it could not be kept). */
class ServiceRecPushEvent(val sid: String, val push: ServicePushInfo?)
