/*
 * Holds one referrer found for a referee: the referring resource, the description that matched it,
 * whether it came from the database or the command set, its position in the command list and a
 * duplicate flag.
 */
package com.cisco.cp.engine.dichecker.util;

import com.cisco.cp.engine.datamodel.ManagedResource;

/**
 * This class is used for creating the result of DI per referrer/referee pair
 */
public class DICustomQueryResultNode {

    public enum QueryDestination {
        DB,
        COMMAND_SET
    }

    /**
     * Position in the command list for command set results; -1 for database results.
     */
    private Integer commandSetIndex;
    private QueryDestination queryDestination;
    /**
     * Starts false and is set to true for database results whose OID also appears among the
     * command set results.
     */
    private boolean duplicate;
    private ManagedResource managedResource;
    private DIReferrerInfo referrerInfo;

    public DICustomQueryResultNode(final Integer index, QueryDestination destination, ManagedResource resource, DIReferrerInfo info) {
        this.commandSetIndex = index;
        this.queryDestination = destination;
        this.duplicate = false;
        this.managedResource = resource;
        this.referrerInfo = info;
    }

    public Integer getCommandSetIndex() {
        return this.commandSetIndex;
    }

    public QueryDestination getQueryDestination() {
        return this.queryDestination;
    }

    public void setDuplicate(boolean dup) {
        this.duplicate = dup;
    }

    public boolean isDuplicate() {
        return this.duplicate;
    }

    public ManagedResource getManagedResource() {
        return this.managedResource;
    }

    public DIReferrerInfo getReferrerInfo() {
        return this.referrerInfo;
    }
}
