package com.drarezo.app.card.event

/** The user pulled the workplace to refresh: the Weex cards refresh their content. */
class WeexRefreshByUserEvent
