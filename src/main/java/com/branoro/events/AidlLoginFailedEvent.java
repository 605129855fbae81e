package com.branoro.events;

/**
 * The account login failed; told to the other processes.
 */
public class AidlLoginFailedEvent {
}
