package com.cisco.vpnsc.dcpl;

/**
 * Thrown when a property asked for has no value.
 */
public class NoSuchProperty extends Exception {

    public NoSuchProperty(String property) {
        super(property);
    }
}
