package com.cisco.nm.xms.cliparser.util;

/**
 * Ordering used by Sort: negative when this sorts before rhs, positive when after.
 */
public interface Comparable
{
    int compareTo(Comparable rhs);
}
