package com.drarezo.app.card.event

/** The workplace page with the Weex cards was shown ([isAppear] true) or left (false). */
class WeexCardPageAppearEvent(val isAppear: Boolean)
