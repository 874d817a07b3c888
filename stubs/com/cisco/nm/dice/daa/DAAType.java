package com.cisco.nm.dice.daa;

/**
 * Stand-in for the DICE library (not in the repository): the kind of a device access attribute.
 */
public final class DAAType {
    public static final DAAType PRIMARY_USERNAME = new DAAType("PRIMARY_USERNAME");
    public static final DAAType PRIMARY_PASSWORD = new DAAType("PRIMARY_PASSWORD");
    public static final DAAType ENABLE_PASSWORD = new DAAType("ENABLE_PASSWORD");

    private final String name;

    private DAAType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
