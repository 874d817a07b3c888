package com.cisco.vpnsc.dcs.cnsutil.xmlutil;

/**
 * Exception thrown when the requested attribute in the RuntimeBackupMap file is not found
 */
public class AttribNotFoundException extends java.lang.Exception {
    /**
     * Default constructor for AttribNotFoundException.  Constructs an AttribNotFoundException with no
     * detail message.
     */
    public AttribNotFoundException() {
        // Leaves the detail message null, so getMessage returns null for this instance.
        super();
    }

    /**
     * Constructs an AttribNotFoundException with the specified detail message.
     * @param s The detail message to use when creating an AttribNotFoundException
     */
    public AttribNotFoundException(String s) {
        // Whatever is passed here, including null, is what getMessage later returns.
        super(s);
    }
}
