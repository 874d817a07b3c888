/*
 * Summarizes one paging extension: its name, extension number, multicast IP, UDP port, a member
 * count and two extension lists. Values arrive either all at once through the seven-argument
 * constructor or one at a time through setters. Getters return the stored references unchanged.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PagingExtensionSummaryBean extends CPUIBean implements Serializable
{
    private String  pagingName = null;
	private String  extNumber = null;
	private String  multicastIP = null;
	/**
	 * The port is kept as text. Nothing here checks that it is numeric or within the 0 to 65535
	 * range.
	 */
	private String  udpPort = null;
	/**
	 * Boxed Integer starting at 0. The constructor can replace it with null, and unboxing that
	 * null into an int throws NullPointerException.
	 */
	private Integer memberExtensions = 0;
	/**
	 * Both lists are stored by reference. Nothing keeps the selected list a subset of the full
	 * list, or keeps memberExtensions equal to its size.
	 */
	private java.util.List  allExtensionsList = null;
	private java.util.List  selectedExtensionsList = null;


	public PagingExtensionSummaryBean(String name, String extNo, String ip, String port, Integer memberExts, java.util.List allExtsList, java.util.List selectedExtsList )
	{
		pagingName = name;
		extNumber = extNo;
		multicastIP = ip;
		udpPort = port;
		memberExtensions = memberExts;
		allExtensionsList = allExtsList;
		selectedExtensionsList = selectedExtsList;
	}

	/**
	 * Keeps the defaults: null strings and lists, and a member count of 0.
	 */
	public PagingExtensionSummaryBean() {}

	public String getPagingName( ) { return pagingName; }
	public void setPagingName( String name ) { pagingName = name; }

	public String getExtNumber( ) { return extNumber; }
	public void setExtNumber( String extNo ) { extNumber = extNo; }

	public String getMulticastIP( ) { return multicastIP; }
	public void setMulticastIP( String ip ) { multicastIP = ip; }

	public String getUdpPort( ) { return udpPort; }
	public void setUdpPort( String port ) { udpPort = port; }

	public Integer getMemberExtensions( ) { return memberExtensions; }
	public void setMemberExtensions( Integer memberExts ) { memberExtensions = memberExts; }

	public java.util.List getAllExtensionsList( ) { return allExtensionsList; }
	public void setAllExtensionsList( java.util.List allExtsList ) { allExtensionsList = allExtsList; }

	public java.util.List getSelectedExtensionsList( ) { return selectedExtensionsList; }
	public void setSelectedExtensionsList( java.util.List selectedExtsList ) { selectedExtensionsList = selectedExtsList; }
}
