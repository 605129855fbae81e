package com.branoro.events;

/**
 * The first message sync finished; its loading indicator goes away.
 */
public class HideSyncLoadingEvent {
}
