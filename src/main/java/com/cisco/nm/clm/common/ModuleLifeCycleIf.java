package com.cisco.nm.clm.common;

/**
 * Lets a running job be told to stop.
 */
public interface ModuleLifeCycleIf {
    void stop();
}
