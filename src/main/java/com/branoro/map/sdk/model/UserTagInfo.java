package com.branoro.map.sdk.model;

import java.io.Serializable;

/** A workplace tag of the user: its identifier and whether its cards may be edited (isEdit 1). */
public class UserTagInfo implements Serializable {
    public String tagIdentifier;
    public String tagName;
    public int isEdit;
}
