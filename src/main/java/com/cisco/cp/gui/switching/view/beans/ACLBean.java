package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class is the ACLBean for 
 * ACL function of the SwitchUI
 * application. 
 */
public class ACLBean extends CPUIBean implements Serializable 
{ 
    /**
     * aclName starts as an empty string, so getAclName returns non-null until a caller sets null.
     * acltype starts at 0.
     */
    String aclName = ""; 
	int acltype; 

	/**
	 * Returns aclName 
	 * @return the aclName 
	 */
	public String getAclName() 
	{
		return aclName;
	}

	/**
	 * Set aclName
	 * @param aclName to set 
	 */
	public void setAclName(String aclName) 
	{
		this.aclName = aclName;
	}


	/**
	 * Returns acltype 
	 * @return the acltype 
	 */
	public int getAcltype() 
	{
		return this.acltype;
	}

	/**
	 * Set acltype
	 * @param acltype to set 
	 */
	public void setAcltype(int acltype) 
	{
		this.acltype = acltype;
	}

	/*
	* Used to log debugging info.
	*/
	public String toString() 
	{
		StringBuffer buff = new StringBuffer();
		// oid is inherited from CPUIBean.
		buff.append("ACLBean OID: " + this.oid);
		buff.append("aclName: " + this.aclName);
		buff.append("acltype: " + this.acltype);
		return buff.toString();
	}
     
}
