package com.drarezo.contacts.model;

import java.util.List;

/**
 * The rows of a contact card: all visible ones, or the short form (base rows only). Java, so the
 * card reads its mail and phone rows as properties (mailItem, phoneItem).
 */
public interface VCardModel {
    List<VCardField> getFields(boolean base);

    VCardField getItem(boolean base, int position);

    List<VCardField> getMailItem();

    List<VCardField> getPhoneItem();

    int getViewType(boolean base, int position);
}
