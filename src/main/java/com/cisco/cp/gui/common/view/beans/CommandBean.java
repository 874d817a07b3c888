package com.cisco.cp.gui.common.view.beans;

/**
 * 
 * Pairs a UI bean with the operation to be performed on it.
 * 
 * The operations allowed are: CREATE, UPDATE, DELETE
 * 
 *
 */
public class CommandBean {
    private CPUIBean beanObj;
    private int operationType;
    /**
     * Codes for operationType. The no-arg constructor leaves operationType at 0, which is none of
     * these codes.
     */
    public static final int CREATE = 1;
    public static final int UPDATE = 2;
    public static final int DELETE = 3;
    
    
    public CommandBean() {

    }

    /**
     * Nothing checks that operationType is CREATE, UPDATE or DELETE, or that beanObj is non-null.
     */
    public CommandBean(CPUIBean beanObj, int operationType) {
        this.beanObj = beanObj;
        this.operationType = operationType;
    }
    
    public CPUIBean getBeanObj() {
        return beanObj;
    }
    public void setBeanObj(CPUIBean beanObj) {
        this.beanObj = beanObj;
    }
    public int getOperationType() {
        return operationType;
    }
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

}
