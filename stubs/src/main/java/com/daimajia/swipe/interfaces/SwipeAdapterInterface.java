package com.daimajia.swipe.interfaces;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

/**
 * Stands in for daimajia's swipe adapter interface (library not served): an adapter tells its
 * swipe manager which view of a row is the SwipeLayout.
 */
public interface SwipeAdapterInterface extends SwipeItemRecyclerMangerImpl.Host {
}
