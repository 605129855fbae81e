package com.branoro.events;

/**
 * Shows (show true) or hides the app-wide loading dialog; posted sticky.
 */
public class ShowLoadingDialogEvent {
    public final boolean show;

    private ShowLoadingDialogEvent(boolean show) {
        this.show = show;
    }

    public static ShowLoadingDialogEvent showLoading() {
        return new ShowLoadingDialogEvent(true);
    }

    public static ShowLoadingDialogEvent hideLoading() {
        return new ShowLoadingDialogEvent(false);
    }
}
