package com.branoro.events;

/**
 * The message receiving mode of a service account changed.
 */
public class RecModeChangeEvent {
}
