/*
 * Summarizes one paging group: its name, extension number, description, multicast IP, UDP port, a
 * member phone count, and lists of all phones and selected phones. The constructor fills these in
 * one step, setters change any single one, and getters return the stored values unchanged.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PagingGroupSummaryBean extends CPUIBean implements Serializable
{
    private String  pagingName = null;
	private String  extNumber = null;
	private String  description = null;
	private String  multicastIP = null;
	private String  udpPort = null;
	/**
	 * Boxed Integer defaulting to 0. The constructor argument named memberExts lands here, and a
	 * null argument leaves it null.
	 */
	private Integer memberPhones = 0;
	/**
	 * Stored by reference. Nothing keeps memberPhones equal to the size of selectedPhonesList.
	 */
	private java.util.List  allPhonesList = null;
	private java.util.List  selectedPhonesList = null;


	/**
	 * Arguments map in order to name, extension number, description, multicast IP, UDP port and
	 * member count, followed by the all-phones list and the selected-phones list.
	 */
	public PagingGroupSummaryBean(String name, String extNo, String pDesc, String ip, String port, Integer memberExts, java.util.List allphnsList, java.util.List selectedPhnsList, java.util.List dummyList )
	{
		pagingName = name;
		extNumber = extNo;
		description = pDesc;
		multicastIP = ip;
		udpPort = port;
		memberPhones = memberExts;
		allPhonesList = allphnsList;
		selectedPhonesList = selectedPhnsList;
	}

   	/**
   	 * Leaves all strings and lists null and memberPhones at 0.
   	 */
   	public PagingGroupSummaryBean() {}

	public String getPagingName( ) { return pagingName; }
	public void setPagingName( String name ) { pagingName = name; }

	public String getExtNumber( ) { return extNumber; }
	public void setExtNumber( String extNo ) { extNumber = extNo; }

	public String getDescription( ) { return description; }
	public void setDescription( String desc ) { description = desc; }

	public String getMulticastIP( ) { return multicastIP; }
	public void setMulticastIP( String ip ) { multicastIP = ip; }

	public String getUdpPort( ) { return udpPort; }
	public void setUdpPort( String port ) { udpPort = port; }

	public Integer getMemberPhones( ) { return memberPhones; }
	public void setMemberPhones( Integer phones ) { memberPhones = phones; }

	public java.util.List getAllPhonesList( ) { return allPhonesList; }
	public void setAllPhonesList( java.util.List allPhnsList ) { allPhonesList = allPhnsList; }

	public java.util.List getSelectedPhonesList( ) { return selectedPhonesList; }
	public void setSelectedPhonesList( java.util.List selectedPhnsList ) { selectedPhonesList = selectedPhnsList; }
}
