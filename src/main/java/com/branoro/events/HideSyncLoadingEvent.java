package com.branoro.events;

/**
 * The organisation directory's sync ended; its loading indicator goes away and open lists reload.
 */
public class HideSyncLoadingEvent {
}
