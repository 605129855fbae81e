package com.drarezo.weex

/**
 * The web-socket client the Weex inspector talks to its debugger over (OkHttp 3); handed to
 * WeexInspector when a debug code is scanned.
 */
class OkHttp3WSClient
