/*
 * Serializable result of one device request: the request id, an integer status code, the current
 * and previous configuration text, the response to an executed command, a debug log, an optional
 * Throwable and a map of command outputs. The constructors set the status code and optionally the
 * request id and debug log; setters fill in everything else. The getters for the two
 * configurations and the command response pass the stored text through
 * DCSUtil.removeCRFromEachLine on every call. The fields therefore keep the raw text while callers
 * see the processed form.
 */
package com.cisco.vpnsc.dcs;

import java.io.Serializable;
import java.util.Map;

public class DeviceResponse implements Serializable
{
    private int requestId = 0;
    private int statusCode = 0;
    private String deviceCurrentConfig = null;
    private String devicePreviousConfig = null;
    private String executeCommandResponse = null;
    private String debugLog = null;
    /**
     * Set separately from statusCode; nothing in this class keeps the two consistent with each
     * other.
     */
    private Throwable error = null;
    private Map<String, String> commandOutputMap = null;
    
    public Throwable getError() {
		return error;
	}

	public void setError(Throwable error) {
		this.error = error;
	}

	/**
	 * With this constructor the request id stays 0.
	 */
	public DeviceResponse(int statCode)
    {
        this.statusCode = statCode;
    }

    public DeviceResponse(int statCode, int reqId)
    {
        this.statusCode = statCode;
        this.requestId = reqId;
    }

    public DeviceResponse(int statCode, int reqId, String dbgLog)
    {
        this.statusCode = statCode;
        this.requestId = reqId;
        this.debugLog = dbgLog;
    }

    public void setRequestId(int reqId)
    {
        this.requestId = reqId;
    }

    public int getRequestId()
    {
        return (this.requestId);
    }

    public void setStatusCode(int sCode)
    {
        this.statusCode = sCode;
    }

    public int getStatusCode()
    {
        return (this.statusCode);
    }

    public void setDeviceCurrentConfiguration(String devConfig)
    {
        this.deviceCurrentConfig = devConfig;
    }

    public String getDeviceCurrentConfiguration()
    {
        return(DCSUtil.removeCRFromEachLine(this.deviceCurrentConfig));
    }

    public void setDevicePreviousConfiguration(String devPrevConfig)
    {
        this.devicePreviousConfig = devPrevConfig;
    }

    public String getDevicePreviousConfiguration()
    {
        return(DCSUtil.removeCRFromEachLine(this.devicePreviousConfig));
    }

    public void setExecuteCommandResponse(String cmdResponse)
    {
        this.executeCommandResponse = cmdResponse;
    }

    public String getExecuteCommandResponse()
    {
        return(DCSUtil.removeCRFromEachLine(this.executeCommandResponse));
    }

    public void setDebugLog(String dbgLog)
    {
        this.debugLog = dbgLog;
    }

    public String getDebugLog()
    {
        return(this.debugLog);
    }

    /**
     * Builds the text from the raw fields, not from the removeCRFromEachLine output, and writes
     * <Not Set> for each text field that is null. The error and the command output map are not
     * included.
     */
    public String toString()
    {
        StringBuffer objState = new StringBuffer();

        objState.append("Request Id:" + this.requestId);
        objState.append("Status Code:" + this.statusCode);
        if(this.devicePreviousConfig != null)
        {
            objState.append("Device Previous Config:" + this.devicePreviousConfig);
        }
        else
        {
            objState.append("Device Previous Config:<Not Set>");
        }

        if( this.deviceCurrentConfig != null)
        {
            objState.append("Device Current Config:" + this.deviceCurrentConfig);
        }
        else
        {
            objState.append("Device Current Config:<Not Set>");
        }

        if( this.executeCommandResponse != null)
        {
            objState.append("Execute Command Response:" + this.executeCommandResponse);
        }
        else
        {
            objState.append("Execute Command Response:<Not Set>");
        }

        if(this.debugLog != null)
        {
            objState.append("Debug Log:" + this.debugLog);
        }
        else
        {
            objState.append("Debug Log:<Not Set>");
        }

        return(objState.toString());
    }

	public Map<String, String> getCommandOutputMap() {
		return commandOutputMap;
	}

	/**
	 * Stores the caller's map reference, so later changes to that map are visible through
	 * getCommandOutputMap.
	 */
	public void setCommandOutputMap(Map<String, String> commandOutputMap) {
		this.commandOutputMap = commandOutputMap;
	}
}
