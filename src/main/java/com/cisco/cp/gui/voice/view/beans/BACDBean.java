/*
 * Gathers the values of one service for display and editing. They are a service name and pilot
 * number, whether an interactive voice menu is allowed and selected, five raw lists of choices,
 * and single values for prompt, voice mail number, forwarding number, retry count and timers,
 * operator hunt group and dial-peer tag. The full constructor sets every field. The empty one
 * leaves strings and lists null and booleans false, for setters to fill one by one.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class BACDBean extends CPUIBean implements Serializable{

	private String serviceName = null;
	private String pilotNumber = null;
	private boolean interactiveVoiceMenuAllowed = false;
	private boolean interactiveVoiceMenuSelected = false;
	/**
	 * Raw List with no element type: any object can be stored, and readers must cast each element
	 * themselves.
	 */
	private List cueAAList = null;
	private List huntGroupList = null;
	private List menuOptionList = null;
	private List promptList = null;
	private String promptSelected = null;
	private String voiceMailNumber = null;
	private String fwdUnansweredCallOtherNumber = null;
	/**
	 * The retry count and both timers are held as strings, so nothing here parses them or checks
	 * them as numbers; a value such as "abc" is kept as given.
	 */
	private String alternateDestinationRetryCount = null;
	private String callRetryTimer = null;
	private String maxTimeCallRetryTimer = null;
	private String operatorHuntGroup = null;
	private List dialPeerList = null;
	private String dialPeerTagSelected = null;


	/**
	 * Parameter order differs from field order: hgList comes before cueList and vMail before
	 * prmpt. Both pairs share a type, so passing arguments in field order compiles but swaps the
	 * hunt group and auto-attendant lists and swaps the voice mail number with the selected
	 * prompt.
	 */
	public BACDBean(String sName,
			String  pNumber,
			boolean  iAllowed,
			boolean  iSelected,
			List  hgList,
			List  cueList,
			List menuList,
			List prmptList,
			String vMail,
			String prmpt,
			String otherNumber,
			String destRetryCount,
			String retryTimer,
			String maxRetryTimer,
			String operatorHG,
			List dpList,
			String dp)
	{
		this.serviceName = sName;
		this.pilotNumber = pNumber;
		this.interactiveVoiceMenuAllowed = iAllowed;
		this.interactiveVoiceMenuSelected = iSelected;
		this.huntGroupList = hgList;
		this.cueAAList = cueList;
		this.menuOptionList = menuList;
		this.promptList = prmptList;
		this.voiceMailNumber = vMail;
		this.promptSelected = prmpt;
	    this.fwdUnansweredCallOtherNumber = otherNumber;
	    this.alternateDestinationRetryCount = destRetryCount;
	    this.callRetryTimer = retryTimer;
	    this.maxTimeCallRetryTimer = maxRetryTimer;
	    this.operatorHuntGroup = operatorHG;
	    this.dialPeerList = dpList;
	    this.dialPeerTagSelected = dp;
		}

	public BACDBean()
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

	public boolean getInteractiveVoiceMenuAllowed ()
	{
		return interactiveVoiceMenuAllowed;
	}

	public void setInteractiveVoiceMenuAllowed (boolean choice)
	{
		this.interactiveVoiceMenuAllowed = choice;
	}

	public boolean getInteractiveVoiceMenuSelected ()
	{
		return interactiveVoiceMenuSelected;
	}

	public void setInteractiveVoiceMenuSelected (boolean choice)
	{
		this.interactiveVoiceMenuSelected = choice;
	}

	/**
	 * List getters hand back the stored reference itself, so a caller that changes the returned
	 * list changes the bean's list too.
	 */
	public List getHuntGroupList ()
	{
		return huntGroupList;
	}

	public void setHuntGroupList (List choice)
	{
		huntGroupList = choice;
	}

	public List getCueAAList ()
	{
		return cueAAList;
	}

	public void setCueAAList (List choice)
	{
		cueAAList = choice;
	}

	public List getMenuOptionList ()
	{
		return menuOptionList;
	}

	public void setMenuOptionList (List choice)
	{
		menuOptionList = choice;
	}

	public List getPromptList ()
	{
		return promptList;
	}

	public void setPromptList (List choice)
	{
		promptList = choice;
	}

	public String getPromptSelected ()
	{
		return promptSelected;
	}

	public void setPromptSelected (String choice)
	{
		promptSelected = choice;
	}

	public String getVoiceMailNumber ()
	{
		return voiceMailNumber;
	}

	public void setVoiceMailNumber (String choice)
	{
		voiceMailNumber = choice;
	}

	public String getFwdUnansweredCallOtherNumber ()
	{
		return fwdUnansweredCallOtherNumber;
	}

	public void setFwdUnansweredCallOtherNumber (String choice)
	{
		fwdUnansweredCallOtherNumber = choice;
	}

	public String getAlternateDestinationRetryCount ()
	{
		return alternateDestinationRetryCount;
	}

	public void setAlternateDestinationRetryCount (String choice)
	{
		alternateDestinationRetryCount = choice;
	}

	public String getCallRetryTimer ()
	{
		return callRetryTimer;
	}

	public void setCallRetryTimer (String choice)
	{
		callRetryTimer = choice;
	}

	public String getMaxTimeCallRetryTimer ()
	{
		return maxTimeCallRetryTimer;
	}

	public void setMaxTimeCallRetryTimer (String choice)
	{
		maxTimeCallRetryTimer = choice;
	}

	public String getOperatorHuntGroup ()
	{
		return operatorHuntGroup;
	}

	public void setOperatorHuntGroup (String choice)
	{
		operatorHuntGroup = choice;
	}

	public List getDialPeerList ()
	{
		return dialPeerList;
	}

	public void setDialPeerList (List choice)
	{
		dialPeerList = choice;
	}

	public String getDialPeerTagSelected ()
	{
		return dialPeerTagSelected;
	}

	public void setDialPeerTagSelected (String choice)
	{
		dialPeerTagSelected = choice;
	}
}
