package com.drarezo.contacts.model

/**
 * The rows of a contact card: all visible ones, or the short form (base rows only).
 */
interface VCardModel {
    fun getFields(base: Boolean): List<VCardField>

    fun getItem(base: Boolean, position: Int): VCardField

    fun getMailItem(): List<VCardField>

    fun getPhoneItem(): List<VCardField>

    fun getViewType(base: Boolean, position: Int): Int
}
