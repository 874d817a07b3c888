package com.cisco.vpnsc.util;

/**
 * Processes objects handed off to it.
 */
public interface TPRequestProcessor {
    /**
     * Process the given handoff object.
     */
    void process(Object handoff) throws Exception;
}
