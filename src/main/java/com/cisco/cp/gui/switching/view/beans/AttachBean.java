package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/**
 * This class is the AttachBean for ACL function of the SwitchUI
 * application. 
 */
public class AttachBean extends CPUIBean {
	/**
	 * Every field starts as null, and the setters store values unchanged, so any getter can return
	 * null. No toString is defined here, so logging uses the inherited one.
	 */
	private String interfaceName;
	private String inboundAcl;
	private String outboundAcl;
	private String portType;
	/**
	 * The MAC ACL names are kept apart from inboundAcl and outboundAcl. Setting one never changes
	 * the others.
	 */
	private String macinboundAcl;
	private String macaclName;

	/**
	 * Returns inboundAcl name 
	 * @return the inboundAcl name 
	 */
	public String getInboundAcl()
	{
		return this.inboundAcl;
	}
	/**
	 * Set inboundAcl name 
	 * @param inboundAcl to set
	 */
	public void setInboundAcl(String inboundAcl)
	{
		this.inboundAcl = inboundAcl;
	}
	/**
	 * Returns interfaceName 
	 * @return the interfaceName 
	 */
	public String getInterfaceName()
	{
		return this.interfaceName;
	}
	/**
	 * Set interfaceName name 
	 * @param interfaceName to set
	 */
	public void setInterfaceName(String interfaceName)
	{
		this.interfaceName = interfaceName;
	}

	/**
	 * Returns outboundAcl name 
	 * @return the outboundAcl name 
	 */
	public String getOutboundAcl()
	{
		return this.outboundAcl;
	}

	/**
	 * Set outboundAcl name 
	 * @param outboundAcl to set
	 */
	public void setOutboundAcl(String outboundAcl)
	{
		this.outboundAcl = outboundAcl;
	}
	/**
	 * Returns portType 
	 * @return the portType 
	 */
	public String getPortType()
	{
		return this.portType;
	}
	/**
	 * Set portType 
	 * @param portType to set
	 */	
	public void setPortType(String portType)
	{
		this.portType = portType;
	}

	/**
	 * Returns MACinboundAcl name 
	 * @return the macinboundAcl name 
	 */
	public String getMacinboundAcl()
	{
		return this.macinboundAcl;
	}
	/**
	 * Set macinboundAcl name 
	 * @param macinboundAcl to set
	 */
	public void setMacinboundAcl(String macinboundAcl)
	{
		this.macinboundAcl = macinboundAcl;
	}

	/**
	 * Returns macaclName 
	 * @return the macaclName 
	 */
	public String getMacaclName()
	{
		return this.macaclName;
	}
	/**
	 * Set macaclName 
	 * @param macaclName to set
	 */
	public void setMacaclName(String macaclName)
	{
		this.macaclName = macaclName;
	}
	
}
