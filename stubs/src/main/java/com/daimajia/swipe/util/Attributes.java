package com.daimajia.swipe.util;

/** Stands in for daimajia's swipe attributes (library not served): how many rows may be open. */
public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
