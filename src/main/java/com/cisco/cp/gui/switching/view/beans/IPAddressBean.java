/*
 * Carries one address entry: a VLAN number, an address value, subnet and gateway strings, and two
 * boolean flags. Every field is set and read through plain accessors, with no validation and no
 * checks between fields.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class IPAddressBean extends CPUIBean implements Serializable {
  	
	/**
	 * Holds 0 until setVlanId is called, since int fields start at zero.
	 */
	private int vlanId;
  	private String value;
  	private String subnet;
  	private String gateway; 
  	/**
  	 * Both flags default to false and are stored apart from the subnet and gateway text, so
  	 * setting one never changes the other.
  	 */
  	private boolean gatewayField;
 	private boolean subField;
  
  
  	public void setSubField(boolean isField){
  		this.subField = isField;
  	}
  
  
  	public boolean getSubField(){
  		return this.subField;
  	}
  
  
  	public void setGatewayField(boolean isField){
  		this.gatewayField = isField;
  	}
  
  
  	public boolean getGatewayField(){
  		return this.gatewayField;
  	}

	public void setValue(String value){
		this.value = value;
	}

	public String getValue(){
		return this.value;
	}

	public void setSubnet(String value){
		this.subnet = value;
	}

	public String getSubnet(){
		return this.subnet;
	}

	public void setGateway(String value){
		this.gateway = value;
	}

	public String getGateway(){
		return this.gateway;
	}

	public void setVlanId(int id){
		this.vlanId = id;
	}

	public int getVlanId(){
		return this.vlanId;
	}
}
