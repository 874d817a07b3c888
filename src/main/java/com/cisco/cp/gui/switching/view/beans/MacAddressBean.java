/*
 * Pairs a MAC address string with a VLAN number and an output interface string, exposed through
 * accessors. toString prints all three after the inherited oid.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class MacAddressBean extends CPUIBean implements Serializable {
  private String macAddress; 
  private int vlanID;
  private String outputInterface;
  

  public String getMacAddress(){
    return this.macAddress;
  }
  
  
  public void setMacAddress(String macAddress){
    this.macAddress = macAddress;
  }
  
  
  public int getVlanID(){
    return this.vlanID;
  }
  
  
  public void setVlanID(int vlanID){
    this.vlanID = vlanID;
  }
  
  
  /**
   * Bean introspection strips the get or set prefix and decapitalizes the rest, so this
   * lowercase-o pair still maps to the property outputInterface.
   */
  public String getoutputInterface(){
    return this.outputInterface;
  }
  
  
  public void setoutputInterface(String outputInterface){
    this.outputInterface = outputInterface;
  }


  public String toString() {
		// Values are joined with no separator; vlanID prints as 0 if it was never set, and the
		// string fields print as "null".
		StringBuffer buff = new StringBuffer();
		buff.append("MAC Address OID: "+oid);
		buff.append("VLAN ID: "+vlanID);
		buff.append("MAC Address: "+macAddress);
		buff.append("Interface: "+outputInterface);
		buff.append("End of MAC Address");
		return buff.toString();
	}
}
