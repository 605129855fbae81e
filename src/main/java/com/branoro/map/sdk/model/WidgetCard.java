package com.branoro.map.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One card of the user's workplace: a native card (cardType 0; platformType 1 the app grid, 2 the
 * banner) or a module's widget card (cardType 1, widgetId), at cardIndex under its tag.
 */
public class WidgetCard implements Serializable {
    public String id;
    public String name;
    public String tagIdentifier;
    public String widgetId;
    public int cardType;
    public int platformType;
    public int cardIndex;
    /** 0: the app grid lists just tagWidgets; otherwise all favourite apps */
    public int isTagConfig = 1;
    public List<TagWidget> tagWidgets = new ArrayList<>();
}
