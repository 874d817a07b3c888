package com.cisco.nm.clm.common;

/**
 * Receives the result of an asynchronous job, keyed by the request id the job was started under.
 */
public interface IDStatusListener {
    void onStatus(String req_id, IDStatus status);
}
