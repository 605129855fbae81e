package com.branoro.event

/** Sticky notice that the server list (the app's server settings) has been loaded. */
class MucServerListOkEvent
