/*
 * Command whose operation type is limited to create, update or delete, with a preview flag that
 * starts false.
 */
package com.cisco.cp.frwk.common.salcmd;

public class Command extends AbstractCommand {

    public enum OPERATION_TYPE {
        CREATE, UPDATE, DELETE;
    };

    private boolean previewFlag;

    public Command() {
        this.previewFlag = false;
    }

    /**
     * Covariant override; the cast throws ClassCastException if the inherited setter stored an
     * enum of another type.
     */
    @Override
    public OPERATION_TYPE getOperationType() {
        return (OPERATION_TYPE) operationType;

    }

    /**
     * Overloads rather than overrides, since the parameter type differs from the base setter.
     */
    public void setOperationType(OPERATION_TYPE operationType) {
        this.operationType = operationType;
    }

    public boolean isPreviewFlag() {
        return previewFlag;
    }

    public void setPreviewFlag(boolean previewFlag) {
        this.previewFlag = previewFlag;
    }
}
