package com.branoro.map.sdk.model;

/**
 * A light app (a module's widget) offered to group chats: widgetId names the module, isAdded
 * when the group has added it.
 */
public class GroupAppInfo {
    public long widgetId;
    public boolean isAdded;
}
