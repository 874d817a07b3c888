package com.cisco.nm.dice.daa;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DICE library (not in the repository): an in-memory repository of device access
 * attributes.
 */
public class SimpleRepository implements DAARepositoryIf {
    private final Map<String, DAA> attrs = new HashMap<String, DAA>();

    public synchronized DAA getAttr(String id, DAAType type) {
        return attrs.get(id + "/" + type);
    }

    public synchronized void setAttr(String id, DAA attr) {
        attrs.put(id + "/" + attr.getType(), attr);
    }
}
