package com.drarezo.main.event

/**
 * Asks the home screen to select the bottom tab with this menu item id.
 */
class HomeChangeTabEvent(var menuId: Int)
