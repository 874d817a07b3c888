/*
 * Summarizes one service for display: its name and pilot number, three selection flags for
 * interactive voice menu, dial by extension and voice mail, and a forwarding number for unanswered
 * calls. The full constructor sets all six. The empty one leaves the strings null.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class BACDSummaryBean extends CPUIBean implements Serializable{
	private String serviceName = null;
	private String pilotNumber = null;
	/**
	 * The three selection flags start true, so a bean from the empty constructor reports every
	 * option selected until a setter clears it; fields in BACDBean start false instead.
	 */
	private boolean interactiveVoiceMenuSelected = true;
	private boolean dialByExtensionSelected = true;
	private boolean voiceMailSelected = true;
	private String fwdUnansweredCallOtherNumber = null;

	/**
	 * Three booleans follow each other in the constructor, so any mix-up in their order still
	 * compiles and puts each flag on the wrong option.
	 */
	public BACDSummaryBean(String sName,
			String  pNumber,
			boolean  iVoiceMenuSelected,
			boolean  dExtension,
			boolean vMail,
			String otherNumber)
	{
		this.serviceName = sName;
		this.pilotNumber = pNumber;
		this.interactiveVoiceMenuSelected = iVoiceMenuSelected;
		this.dialByExtensionSelected = dExtension;
		this.voiceMailSelected = vMail;
		this.fwdUnansweredCallOtherNumber = otherNumber;
	}

	public BACDSummaryBean()
			 {}

	public String getServiceName ()
	{
		return serviceName;
	}

	public void setServiceName (String choice)
	{
		this.serviceName = choice;
	}

	public String getPilotNumber ()
	{
		return pilotNumber;
	}

	public void setPilotNumber (String choice)
	{
		this.pilotNumber = choice;
	}

	public boolean getInteractiveVoiceMenuSelected()
	{
		return interactiveVoiceMenuSelected;
	}

	public void setInteractiveVoiceMenuSelected (boolean choice)
	{
		this.interactiveVoiceMenuSelected = choice;
	}

	public boolean getDialByExtensionSelected ()
	{
		return dialByExtensionSelected;
	}

	public void setDialByExtensionSelected (boolean choice)
	{
		this.dialByExtensionSelected = choice;
	}

	public boolean getVoiceMailSelected()
	{
		return voiceMailSelected;
	}

	public void setVoiceMailSelected (boolean choice)
	{
		this.voiceMailSelected = choice;
	}

	
	public String getFwdUnansweredCallOtherNumber ()
	{
		return fwdUnansweredCallOtherNumber;
	}

	public void setFwdUnansweredCallOtherNumber (String choice)
	{
		this.fwdUnansweredCallOtherNumber = choice;
	}

}
