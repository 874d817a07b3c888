/*
 * Holds one dashboard response: a status that starts as OK and XML text that stays null until set.
 */
package com.cisco.cp.gui.common.dashboard.framework;

public class DashboardReply {
	
	public static final String STATUS_OK = "OK";
	public static final String STATUS_ERROR = "ERROR";
	private String status = STATUS_OK;
	
	private String replyXMLString;
	
	public void setStatus(String code)
	{
		status = code;
	}
	public void setReplyString(String replyStr)
	{
		replyXMLString = replyStr;
	}
	public String getStatus()
	{
		return status;
	}
	public boolean isStatusOK()
	{
		// A null status from setStatus makes this throw.
		return status.equals(STATUS_OK);
	}
	
	public String getReplyString()
	{
		return replyXMLString;
	}

}
