package com.drarezo.app.event

/** An H5 page asks the workplace to scroll (action "startScroll": offset, duration, speed). */
class WebViewScrollEvent(val action: String, val offset: Int, val duration: Int, val speed: Float)
