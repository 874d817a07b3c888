/*
 * Holds the parsed result of an exec command sent to CNS: a result flag, the subject, identifiers,
 * error and warning details and the command's response text.
 * CNSXmlEventHandler.toCNSExecCommandResponse creates one with the no-argument constructor and
 * fills it through the setters while parsing, so the response text is built up by repeated
 * setResponse calls. The flag stays FAILURE unless a recognised status word is seen.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;

/**
 * This class represents a exec command response from CNS.
 *
 */

public class CNSExecCommandResponse
{
    /**
     * Result flag values, the same numbers CNSResponse uses; the handler maps the status words
     * success, warning and failure onto them.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int WARNING = 2;

    // Default is set to FAILURE.
    private int     resultFlag  = FAILURE;
    private String  subject     = null;
    private String  identifier  = null;
    private String  configId    = null;
    private boolean errorInfo   = false;
    private String  errorMsg    = null;
    private String  warningMsg  = null;
    private String  lineNum     = null;
    /**
     * Accumulated response text; the no-argument constructor starts it as an empty string, so
     * appended chunks build on nothing rather than on the text "null".
     */
    private String  theresponse = null;

    /**
     * Starts every string field empty instead of null, so getters return "" for fields the parsed
     * message never set and setResponse appends to an empty start.
     */
    public CNSExecCommandResponse()
    {
        subject     = new String();
        identifier  = new String();
        configId    = new String();
        errorMsg    = new String();
        warningMsg  = new String();
        lineNum     = new String();
        theresponse = new String();
    }

    /**
     * Stores each argument as given with no checks; the response starts as the passed text, so
     * later setResponse calls append after it.
     */
    public CNSExecCommandResponse(
        int resultFlag, String subject, String configId, String identifier,
        boolean errorInfo, String errorMsg, String lineNum, String warningMsg,
        String response)
    {
    	DCSLogger.debug("CNSExecCommandResponse : Entering CNSExecCommandResponse constructor");
        this.resultFlag     = resultFlag;
        this.subject        = subject;
        this.configId       = configId;
        this.identifier     = identifier;
        this.errorInfo      = errorInfo;
        this.errorMsg       = errorMsg;
        this.lineNum        = lineNum;
        this.warningMsg     = warningMsg;
       	this.theresponse = response;
       	DCSLogger.debug("CNSExecCommandResponse : Exiting CNSExecCommandResponse constructor");
    }

    public int getResultFlag ()
    {
        return resultFlag;
    }

    public void setResultFlag (int resultFlag)
    {
        this.resultFlag = resultFlag;
    }

    public String getResponse ()
    {
        return theresponse;
    }

    // Appends to the response collected so far.
    public void setResponse (String response)
    {
        // Example: with the response at "show " and a chunk "version" arriving, getResponse then
        // returns "show version"; call it once per chunk, and never to replace the text.
        this.theresponse = this.theresponse + response;
    }
    
    public String getSubject ()
    {
        return subject;
    }

    public void setSubject (String subject)
    {
        this.subject = subject;
    }

    public String getConfigId ()
    {
        return configId;
    }

    public void setConfigId (String configId)
    {
        this.configId = configId;
    }

    public String getIdentifier ()
    {
        return identifier;
    }

    public void setIdentifier (String identifier)
    {
        this.identifier = identifier;
    }

    public boolean getErrorInfo ()
    {
        return errorInfo;
    }

    public void setErrorInfo (boolean errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    public String getErrorMsg ()
    {
        return errorMsg;
    }

    public void setErrorMsg (String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public String getLineNum ()
    {
        return lineNum;
    }

    public void setLineNum (String lineNum)
    {
        this.lineNum = lineNum;
    }

    public String getWarningMsg ()
    {
        return warningMsg;
    }

    public void setWarningMsg (String warningMsg)
    {
    	 this.warningMsg = warningMsg;

    }
}
