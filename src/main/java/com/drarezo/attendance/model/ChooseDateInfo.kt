/*
 * Pairs a chosen date with a loading flag that defaults to true.
 */
package com.drarezo.attendance.model

import java.util.Date

data class ChooseDateInfo(var date: Date, var showLoading: Boolean = true)
