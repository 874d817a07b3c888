package com.cisco.cpnm.frmwrk.net.ne;

/**
 * Indicates that a class has a reference to a {@link NetworkEntity}.
 *
 */
public interface NEAware {
    /**
     * NetworkEntity calls this with itself whenever it hands out an instance of an NEAware class.
     */
    public void setNE(NetworkEntity ne);
    public NetworkEntity getNE();
}
