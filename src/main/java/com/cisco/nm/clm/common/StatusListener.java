package com.cisco.nm.clm.common;

/**
 * Receives a status about the license manager itself, such as a server that stopped answering.
 */
public interface StatusListener {
    void onStatus(String req_id, Status status);
}
