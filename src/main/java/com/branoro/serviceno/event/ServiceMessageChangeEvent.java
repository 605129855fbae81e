package com.branoro.serviceno.event;

/**
 * A service message changed (e.g. read) where no list row could be updated in place: lists of
 * service messages reload.
 */
public class ServiceMessageChangeEvent {
}
