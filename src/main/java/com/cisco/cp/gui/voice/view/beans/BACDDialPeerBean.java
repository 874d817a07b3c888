/*
 * Holds one dial-peer entry: an Integer tag, a type string, an incoming called number, a
 * destination pattern and a session target. They are set through the five-argument constructor or
 * the setters.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class BACDDialPeerBean extends CPUIBean implements Serializable
{
	/**
	 * The empty constructor leaves tag at 0 through autoboxing. The other constructor or setTag
	 * can make it null, and then unboxing getTag() to an int throws NullPointerException.
	 */
	private Integer tag = 0;
	private String type = null;
	private String incomingCalledNumber = null;
	private String destinationPattern = null;
	private String sessionTarget = null;


	public BACDDialPeerBean(Integer dpTag,
			String  dpType,
			String  number,
			String  pattern,
			String  session)
	{
		this.tag = dpTag;
		this.type = dpType;
		this.incomingCalledNumber = number;
		this.destinationPattern = pattern;
		this.sessionTarget = session;
	}

	public BACDDialPeerBean()
	{
	}

	public Integer getTag ()
	{
		return tag;
	}

	public void setTag (Integer dpTag)
	{
		this.tag = dpTag;
	}

	public String getType ()
	{
		return type;
	}

	public void setType (String dpType)
	{
		this.type = dpType;
	}

	public String getIncomingCalledNumber ()
	{
		return incomingCalledNumber;
	}

	public void setIncomingCalledNumber (String number){
		this.incomingCalledNumber = number;
	}

	public String getDestinationPattern ()
	{
		return destinationPattern;
	}

	public void setDestinationPattern (String pattern)
	{
		this.destinationPattern = pattern;
	}

	public String getSessionTarget ()
	{
		return sessionTarget;
	}

	public void setSessionTarget (String session)
	{
		this.sessionTarget = session;
	}
}
