package com.drarezo.main.event

/**
 * The user's app access rights were refreshed; posted sticky.
 */
class UserAppAccessEvent
