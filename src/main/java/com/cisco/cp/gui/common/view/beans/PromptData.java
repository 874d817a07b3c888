/*
 * Bean carrying one prompt exchange: a handler class name, a session ID, an untyped payload and an
 * operation state. The state starts at INIT (0), and the other defined states are CONTINUE (1) and
 * END (2), but setOpState stores any int.
 */
package com.cisco.cp.gui.common.view.beans;

public class PromptData extends CPUIBean{ 

    protected String handlerClassName;
    protected String sessionID;
    protected Object promptData;
    protected Object exception;
    /**
     * Takes the value INIT holds when the object is created; later changes to that static field do
     * not alter existing beans.
     */
    protected int opState = INIT;
    public static int INIT = 0;
    public static int CONTINUE = 1;
    public static int END = 2;
    
    
    public String getHandlerClassName() {
        return handlerClassName;
    }
    public void setHandlerClassName(String handlerClassName) {
        this.handlerClassName = handlerClassName;
    }
    public String getSessionID() {
        return sessionID;
    }
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
    public Object getPromptData() {
        return promptData;
    }
    public void setPromptData(Object promptData) {
        this.promptData = promptData;
    }
    public int getOpState() {
        return opState;
    }
    public void setOpState(int opState) {
        this.opState = opState;
    }
}
