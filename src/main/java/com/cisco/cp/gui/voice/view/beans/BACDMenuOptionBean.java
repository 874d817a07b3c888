/*
 * Describes one menu option: its Integer index and action code, a number string, and flags for
 * whether the option is available, whether it is configured and whether a report is collected. The
 * full constructor sets all six. The empty one leaves the Integers and the string null and the
 * flags false.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class BACDMenuOptionBean extends CPUIBean implements Serializable{
	/**
	 * Integer fields start null, so unboxing getMenuOptionIndex() or getMenuAction() to int before
	 * they are set throws NullPointerException.
	 */
	private Integer menuOptionIndex = null;
	private Integer menuAction = null;
	private String number = null;
	private boolean menuOptionAvailable = false;
	private boolean menuOptionConfigured = false;
	private boolean collectReport = false;

	public BACDMenuOptionBean(Integer dpTag,
			Integer action,
			String  num,
			boolean available,
			boolean conf,
			boolean report)
	{
		// The first parameter, named dpTag, is stored as the menu option index.
		this.menuOptionIndex = dpTag;
		this.menuAction = action;
		this.number = num;
		this.menuOptionAvailable = available;
		this.menuOptionConfigured = conf;
		this.collectReport = report;
	}

	public BACDMenuOptionBean()
	{
	}

	public Integer getMenuOptionIndex ()
	{
		return menuOptionIndex;
	}

	public void setMenuOptionIndex (Integer choice)
	{
		this.menuOptionIndex = choice;
	}

	public Integer getMenuAction ()
	{
		return menuAction;
	}

	public void setMenuAction (Integer choice)
	{
		this.menuAction = choice;
	}

	public String getNumber ()
	{
		return number;
	}

	public void setNumber (String choice)
	{
		this.number = choice;
	}

	public boolean getMenuOptionAvailable ()
	{
		return menuOptionAvailable;
	}

	public void setMenuOptionAvailable (boolean choice)
	{
		this.menuOptionAvailable = choice;
	}

	public boolean getMenuOptionConfigured ()
	{
		return menuOptionConfigured;
	}

	public void setMenuOptionConfigured (boolean choice)
	{
		this.menuOptionConfigured = choice;
	}

	public boolean getCollectReport ()
	{
		return collectReport;
	}

	public void setCollectReport (boolean choice)
	{
		this.collectReport = choice;
	}
}
