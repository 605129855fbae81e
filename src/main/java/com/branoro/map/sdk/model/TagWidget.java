package com.branoro.map.sdk.model;

import java.io.Serializable;

/** A module that a tag's app grid lists. */
public class TagWidget implements Serializable {
    public String widgetIdentifier;
}
