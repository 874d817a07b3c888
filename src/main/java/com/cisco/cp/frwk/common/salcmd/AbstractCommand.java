/*
 * Base for commands that holds an operation type, the managed resource acted on and an exception
 * supporter, all set and read through plain accessors.
 */
package com.cisco.cp.frwk.common.salcmd;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ExceptionSupporter;

public abstract class AbstractCommand {

    /**
     * A raw Enum, and protected, so subclasses such as Command can store and cast their own enum
     * type.
     */
    protected Enum operationType;

    private ManagedResource managedResource;

    private ExceptionSupporter exSupport;

    public Enum getOperationType() {
        return operationType;
    }

    public void setOperationType(Enum operationType) {
        this.operationType = operationType;
    }

    public void setManagedResource(ManagedResource cpObject) {
        this.managedResource = cpObject;
    }

    public ManagedResource getManagedResource() {
        return managedResource;
    }

    public ExceptionSupporter getExSupport() {
        return exSupport;
    }

    public void setExSupport(ExceptionSupporter exSupport) {
        this.exSupport = exSupport;
    }

}
