package com.drarezo.app.card.event

/** The mail data changed: the Weex cards refresh. */
class MailWeexCardEvent
