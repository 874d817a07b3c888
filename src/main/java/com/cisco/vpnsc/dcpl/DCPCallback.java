package com.cisco.vpnsc.dcpl;

/**
 * A DCPCallback is an interface to receive call backs whenever a DCPComponent changes its property.
 *
 */
public interface DCPCallback {
    /**
     * This is called when a Property of a DCPComponent is changed. This method has to return true
     * when things went good, false otherwise.
     * @param name - name of the property
     * @param newValue - this is the new value of the property.
     * @return true if the change was successful, a false means the change was rejected or invalid.
     */
    public boolean handleChange(String name,String newValue);
}
