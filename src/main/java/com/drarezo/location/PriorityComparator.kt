/*
 * Orders items by LocationProcessor priority, lowest first; any item that is not a processor
 * causes a ClassCastException.
 */
package com.drarezo.location

class PriorityComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as LocationProcessor).priority, (o2 as LocationProcessor).priority)
}
