/*
 * Pairs one chosen operator hunt group name with the raw list of hunt groups to choose from. Both
 * start null in the empty constructor.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class BACDOpHGBean extends CPUIBean implements Serializable{
	private String operatorHuntGroup = null;
	/**
	 * Raw List, so elements come back as Object and must be cast by the reader.
	 */
	private List  huntGroupList= null;

	public BACDOpHGBean(String operatorHG,
			List  hgList)
	{
		this.operatorHuntGroup = operatorHG;
		this.huntGroupList = hgList;
	}

	public BACDOpHGBean()
	{
	}

	public String getOperatorHuntGroup ()
	{
		return operatorHuntGroup;
	}

	public void setOperatorHuntGroup (String choice)
	{
		this.operatorHuntGroup = choice;
	}

	public List getHuntGroupList ()
	{
		return huntGroupList;
	}

	public void setHuntGroupList (List choice)
	{
		this.huntGroupList = choice;
	}

}
