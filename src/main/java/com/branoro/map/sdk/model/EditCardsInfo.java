package com.branoro.map.sdk.model;

/**
 * A card in the card editor: isAuth means it is among the user's cards; a locked card (isLock 1)
 * stays in place and does not count against the limit.
 */
public class EditCardsInfo {
    public String id;
    public String widgetId;
    public String name;
    public boolean isAuth;
    public int isLock;
}
