package com.branoro.map.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of one workplace tag as the module store hands them: the cards in order and whether
 * the user may edit them (isEdit 1).
 */
public class TagCardInfo<T> {
    public int isEdit;
    public List<T> cards = new ArrayList<>();

    public List<T> getCards() {
        return cards;
    }
}
