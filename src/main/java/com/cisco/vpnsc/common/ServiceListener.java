package com.cisco.vpnsc.common;

/**
 * Interface to implement a service listener
 */
public interface ServiceListener {

    /**
     * Receives the event for a service that has stopped.
     */
    public void onStopped(ServiceEvent se);
}
