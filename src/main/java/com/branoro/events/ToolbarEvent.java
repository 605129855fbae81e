package com.branoro.events;

/**
 * Shows or hides the home screen's toolbar.
 */
public class ToolbarEvent {
    public boolean visible;

    public ToolbarEvent(boolean visible) {
        this.visible = visible;
    }
}
