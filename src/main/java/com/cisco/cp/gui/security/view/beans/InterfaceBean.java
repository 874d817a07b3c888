package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Interface Bean holds all basic interface details 
 */
public class InterfaceBean extends CPUIBean implements Serializable{

	/**
	 * Intreface name 
	 */
	private String interfaceName;
	
	/**
	 * Checking the interface has crypto map or not
	 */
	private boolean iscryptopresent = false;
	
	/**
	 * Attached crypto map name 
	 */
	private String cryptoName;
	
	/**
	 * Declared after its accessors, which Java allows. It starts at 0.
	 */
	public int getNat() {
		return nat;
	}

	public void setNat(int nat) {
		this.nat = nat;
	}

	private int nat = 0;
	
	
	
	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getCryptoName() {
		return cryptoName;
	}

	public void setCryptoName(String cryptoName) {
		this.cryptoName = cryptoName;
	}

	public boolean isIscryptopresent() {
		return iscryptopresent;
	}

	public void setIscryptopresent(boolean iscryptopresent) {
		this.iscryptopresent = iscryptopresent;
	}
	
	/**
	 * Leaves the name and crypto map name null. iscryptopresent is set apart from cryptoName, and
	 * neither setter updates the other.
	 */
	public InterfaceBean(){
		
	}
	
	
}
