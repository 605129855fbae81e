package com.branoro.events;

/**
 * The title of the current home page changed.
 */
public class TitleBarEvent {
    public String title;

    public TitleBarEvent(String title) {
        this.title = title;
    }
}
