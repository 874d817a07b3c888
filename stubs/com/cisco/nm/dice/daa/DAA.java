package com.cisco.nm.dice.daa;

/**
 * Stand-in for the DICE library (not in the repository): one device access attribute, such as the
 * user name or a password for a device id, and how it fared when last used.
 */
public class DAA {
    private final String id;
    private final DAAType type;
    private final String value;
    private DAAUsageState usageState = DAAUsageState.NOT_USED;

    public DAA(String id, DAAType type, String value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public DAAType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public DAAUsageState getUsageState() {
        return usageState;
    }

    public void setUsageState(DAAUsageState state) {
        usageState = state;
    }
}
