package com.branoro.events;

/**
 * Changes of the user's contacts: one was added, removed, changed, or its memo edited.
 */
public class ContactChangeEvent {

    public static class AddContactEvent extends ContactChangeEvent {
    }

    public static class RemoveContactEvent extends ContactChangeEvent {
    }

    public static class ChangeEvent extends ContactChangeEvent {
    }

    public static class MemoEvent extends ContactChangeEvent {
    }
}
