package com.cisco.nm.dice.daa;

/**
 * Stand-in for the DICE library (not in the repository): where device access attributes are kept,
 * by device id and type.
 */
public interface DAARepositoryIf {
    /** @return the attribute of that type for the device id, or null */
    DAA getAttr(String id, DAAType type);

    /** stores the attribute under the device id, replacing one of the same type */
    void setAttr(String id, DAA attr);
}
