package app.core;

/**
 * Marks the application object that hosts the app-wide lifecycle events (startup, background,
 * foreground) delivered through {@link app.lifecycle.AppStateHost}.
 */
public interface AppEventHost {
}
