package com.branoro.map.sdk.event;

/**
 * Asks the main screen to check for an app update.
 */
public class UpdateAppEvent {
}
