/*
 * The intent extra key that carries the package list screen's title resource.
 */
@file:JvmName("PackageListActivityKt")

package com.drarezo.sticker.ui

const val EXTRA_TITLE = "title"
