package com.branoro.map.sdk.event;

/**
 * Module store and settings events.
 */
public class MdEvent {

    /** The module list changed: workplace screens reload it. */
    public static class RefreshModuleEvent {
    }

    /** A module was removed. */
    public static class ModuleDeleteEvent {
    }

    /** The app language changed: screens are rebuilt in the new language. */
    public static class RefreshLanguageEvent {
    }

    /** The gesture (pattern) lock was set up. */
    public static class GestureTrainEvent {
    }
}
