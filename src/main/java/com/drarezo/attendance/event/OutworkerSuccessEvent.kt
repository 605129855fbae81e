/*
 * Event holding one mutable text field, addressDes, set at construction.
 */
package com.drarezo.attendance.event

class OutworkerSuccessEvent(var addressDes: String)
