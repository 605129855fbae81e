package com.branoro.type;

/**
 * Which screen opened the main screen; carried in MainActivity's "from" extra.
 */
public enum MainFromType {
    SPLASH,
    LOGIN,
    GUIDE,
    MAIN
}
