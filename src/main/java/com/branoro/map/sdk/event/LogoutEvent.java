package com.branoro.map.sdk.event;

/**
 * Posted once logout has ended: screens go back to the login page.
 */
public class LogoutEvent {
}
