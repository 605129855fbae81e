/*
 * Mutable string tags that name contact card sheet actions such as mail, call, copy and saving.
 */
package com.drarezo.contacts.model

var TAG_MAIL = "MAIL"
var TAG_CALL = "CALL"
var TAG_COPY = "COPY"
var TAG_SAVE_PROFILE_PICTURE = "SAVE_PROFILE_PICTURE"
var TAG_PHONE_UPDATE_ADDRESS_BOOK = "UPDATE_ADDRESS_BOOK"
var TAG_PHONE_ADD_ADDRESS_BOOK = "ADD_ADDRESS_BOOK"
var TAG_PHONE_SAVE = "PHONE_SAVE"
