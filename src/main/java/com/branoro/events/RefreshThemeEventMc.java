package com.branoro.events;

/**
 * The theme changed; the main screen is rebuilt.
 */
public class RefreshThemeEventMc {
}
