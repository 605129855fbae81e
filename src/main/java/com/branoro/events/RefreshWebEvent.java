package com.branoro.events;

/**
 * The web pages should reload.
 */
public class RefreshWebEvent {
}
