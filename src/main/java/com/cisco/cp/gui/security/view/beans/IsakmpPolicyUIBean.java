/*
 * Backs an ISAKMP policy form: one selected value each for encryption, hash, DH group and
 * authentication, a priority and a lifetime, plus lists of choices and a Boolean trigger flag. The
 * selected values start with fixed defaults and are never checked against the lists.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class IsakmpPolicyUIBean extends CPUIBean implements Serializable {
	
	/**
	 * Fixed so serialized instances still load after compatible edits to the class; changing it
	 * makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1164440497673744121L;

	public Boolean getTriggerEasyVPNServerBusinessLogic() {
		return triggerEasyVPNServerBusinessLogic;
	}

	public void setTriggerEasyVPNServerBusinessLogic(
			Boolean triggerEasyVPNServerBusinessLogic) {
		this.triggerEasyVPNServerBusinessLogic = triggerEasyVPNServerBusinessLogic;
	}

	public List getAvailableAuth() {
		return availableAuth;
	}

	public void setAvailableAuth(List availableAuth) {
		this.availableAuth = availableAuth;
	}

	public List getAvailableDh() {
		return availableDh;
	}

	public void setAvailableDh(List availableDh) {
		this.availableDh = availableDh;
	}

	public List getAvailableEncryption() {
		return availableEncryption;
	}

	public void setAvailableEncryption(List availableEncryption) {
		this.availableEncryption = availableEncryption;
	}

	public List getAvailableHash() {
		return availableHash;
	}

	public void setAvailableHash(List availableHash) {
		this.availableHash = availableHash;
	}

	/**
	 * Defaults to 0 and is not range-checked.
	 */
	private int priority;
    /**
     * Plain strings, so a setter accepts any text; setAvailableEncryption and the other list
     * setters do not change these selections.
     */
    private String encryption="DES";
    private String hash="SHA";
    private String dh="Group 1";
    private String auth="RSA Signature";
    /**
     * Default 86400; setLifetime stores any int, including 0 or negatives.
     */
    private int lifetime = 86400; 
    private List availableEncryption;
    private List availableHash;
    private List availableDh;
    private List availableAuth;
    
    /**
     * Boxed Boolean that starts null; unboxing it before a value is set throws
     * NullPointerException.
     */
    private Boolean triggerEasyVPNServerBusinessLogic;
    
	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public String getEncryption() {
		return encryption;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getLifetime() {
		return lifetime;
	}

	public void setLifetime(int lifetime) {
		this.lifetime = lifetime;
	}
    
    
}
