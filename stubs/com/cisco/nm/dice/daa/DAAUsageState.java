package com.cisco.nm.dice.daa;

/**
 * Stand-in for the DICE library (not in the repository): what happened the last time a device
 * access attribute was used.
 */
public final class DAAUsageState {
    public static final DAAUsageState NOT_USED = new DAAUsageState("NOT_USED");
    public static final DAAUsageState SUCCEEDED = new DAAUsageState("SUCCEEDED");
    public static final DAAUsageState FAILED = new DAAUsageState("FAILED");

    private final String name;

    private DAAUsageState(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
