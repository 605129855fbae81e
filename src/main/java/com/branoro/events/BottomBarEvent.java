package com.branoro.events;

/**
 * Shows or hides the home screen's bottom navigation bar.
 */
public class BottomBarEvent {
    public boolean visible;

    public BottomBarEvent(boolean visible) {
        this.visible = visible;
    }
}
