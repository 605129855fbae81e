package com.branoro.commonui.event

/** The gateway token of the 4A sign-on (ExtClient.a4Login's answer). */
class WTokenEvent
