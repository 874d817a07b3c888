package com.cisco.vpnsc.dcs;

import java.io.Serializable;
import java.net.ProtocolException;

/**
 * Class used by Protocol Provider objects to communicate exception information
 * to Protocol Client users.  Typically, throw a Protocol Provider Exception
 * when something fails during the transport connection or command send/response
 * exchanges.
 */
public class ProtocolProviderException extends ProtocolException 
             implements Serializable {

    /**
     * errorMessage is kept apart from the Throwable message. setErrorMessage changes only this
     * copy, and getMessage() still returns the constructor text.
     */
    private int errorCode = 0;
    private String errorMessage = null;
    /**
     * Stays null unless the three-argument constructor or setDebugLog supplies it.
     */
    private String debugLog = null;


    /**
     * Constructs a ProtocolProviderException with an error code and error
     * message
     */
    public ProtocolProviderException(int errCode, String errMsg) { 
        super(errMsg);
        this.errorCode = errCode;
        this.errorMessage = errMsg;
    }

    /**
     * Constructs a ProtocolProviderException with an error code, error
     * message and debug log
     */
    public ProtocolProviderException(int errCode, String errMsg, String dbgLog) { 
        super(errMsg);
        this.errorCode = errCode;
        this.errorMessage = errMsg;
        this.debugLog = dbgLog;
    }

    /**
     * Constructs a ProtocolProviderException with an error code
     */
    public ProtocolProviderException(int errCode) { 
        // Puts placeholder text into both messages so that neither is null for this constructor.
        super("Error Message not set");
        this.errorMessage = new String("Error Message not set");
        this.errorCode = errCode;
    }
    
    /**
     * Retrieves the exception error code
     */
    public int getErrorCode() {
        return(this.errorCode);
    }

    /**
     * Sets the exception error message
     * @param errMsg Error message specified by caller
     */
    public void setErrorMessage(String errMsg) {
        this.errorMessage = errMsg;
    }

    /**
     * Retrieves the exception error message
     */
    public String getErrorMessage() {
        return(this.errorMessage);
    }

    /**
     * Sets the exception debug log, often used to store a transport session
     * transcript.
     * @param dbgLog Debug log specified by caller
     */
    public void setDebugLog(String dbgLog) {
        this.debugLog = dbgLog;
    }

    /** 
     *Retrieves the debug log
     */
    public String getDebugLog() {
        return(this.debugLog);
    }

    /**
     * Parts are joined with no separator. For example, code 5 with message "x" and no log gives
     * "Error Code:5Error Message: xDebug Log: <Not Set>".
     */
    public String toString() {
        StringBuffer objState = new StringBuffer();

        objState.append("Error Code:" + this.errorCode);

        if(this.errorMessage != null) {
            objState.append("Error Message: " + this.errorMessage);
        } else {
            objState.append("Error Message: <Not Set>");
        }

        if(this.debugLog != null) {
            objState.append("Debug Log:" + this.debugLog);
        } else {
            objState.append("Debug Log: <Not Set>");
        }

        return(objState.toString());
    }

}
