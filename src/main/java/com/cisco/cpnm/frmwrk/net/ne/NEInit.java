package com.cisco.cpnm.frmwrk.net.ne;

/**
 * Initializes new NetworkEntity instances.
 */
public interface NEInit {

    /**
     * Implementations configure the given entity in place; nothing is returned.
     */
    public void initialize(NetworkEntity ne);
}
