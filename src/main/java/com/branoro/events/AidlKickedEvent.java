package com.branoro.events;

/**
 * The IM server kicked this client out; told to the other processes.
 */
public class AidlKickedEvent {
}
