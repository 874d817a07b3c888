/*
 * Carries the values for editing one phone: identity fields such as MAC address, type and primary
 * extension, per-phone settings such as auto line, codec, video, expansion module and
 * night-service bell, and the option lists that go with them (supported phone types split by
 * protocol, phone loads, free FXS ports). It also keeps the engine's Phone object and an integer
 * phone type next to the string type. Every accessor stores or returns the value as given, with no
 * validation and no copying of lists.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean for CME's Phone
 *
 */
public class PhoneUIBean extends CPUIBean {

	private String macAddress;
	private String primaryExtension;
	private String type;
	private String fxsPort;
	private int autoLine;
	/**
	 * Starts as an empty list, so a reader gets an empty list rather than null until a setter
	 * replaces it; passing null to the setter makes the getter return null.
	 */
	private List configuredPhoneLoads = new ArrayList();
	private String user;
	private boolean video = false;
	private String cmeMacAddress;
	private String cmeVersion;
	/**
	 * Unlike the phone loads and FXS port lists, the three supported-type lists have no
	 * initializer and stay null until their setters are called.
	 */
	private List supportedPhoneTypes;
	private List supportedSCCPPhoneTypes;
	private List supportedSIPPhoneTypes;
	private int codecType;
	private List availableFXSPorts = new ArrayList();
	/**
	 * Named with get rather than is; JavaBeans introspection accepts either prefix for a primitive
	 * boolean, so the property is still read as video.
	 */
	public boolean getVideo() {
	    return video;
	}
   
    public void setVideo(boolean vid) {
	video = vid;
    }
    
    public Boolean getNightServiceBell() {
	return nightServiceBell;
    }
    public void setNightServiceBell(Boolean nightServiceBell) {
	this.nightServiceBell = nightServiceBell;
    }

    public boolean getAfterHoursExempt() {
	return afterHoursExempt;
    }   

    public void setAfterHoursExempt(boolean afterHoursExemptValue) {
	this.afterHoursExempt = afterHoursExemptValue;
    }
   
    /**
     * A primitive with a false default, while the night-service bell below is a Boolean that stays
     * null when never set.
     */
    private boolean afterHoursExempt = false;
    private Boolean nightServiceBell;

	private boolean oldRemoteWorker;

	private String expansionModule;
     
	public boolean isOldRemoteWorker() {
		return oldRemoteWorker;
	}

	public void setOldRemoteWorker(boolean rworker) {
		this.oldRemoteWorker = rworker;
	}

	public String getExpansionModule() {
		return expansionModule;
	}

	public void setExpansionModule(String expansionModule) {
		this.expansionModule = expansionModule;
	}

	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public String getPrimaryExtension() {
		return primaryExtension;
	}
	public void setPrimaryExtension(String primaryExtension) {
		this.primaryExtension = primaryExtension;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

    public String getUser() {
	return user;
    }
    public void setUser(String user) {
	this.user = user;
    }
    public int getAutoLine() {
	return autoLine;
    }
    public void setAutoLine(int line) {
	this.autoLine = line;
    }
     
	   public int getCodecType() {
       	return codecType;
       }
	   public void setCodecType(int codec) {
			this.codecType = codec;
	   }
  	public List getSupportedPhoneTypes() {
		return supportedPhoneTypes;
	}
	public void setSupportedPhoneTypes(List phoneTypes) {
		this.supportedPhoneTypes = phoneTypes;
	}
	public List getSupportedSCCPPhoneTypes() {
		return supportedSCCPPhoneTypes;
	}
	public void setSupportedSCCPPhoneTypes(List phoneTypes) {
		this.supportedSCCPPhoneTypes = phoneTypes;
	}
	public List getSupportedSIPPhoneTypes() {
		return supportedSIPPhoneTypes;
	}
	public void setSupportedSIPPhoneTypes(List phoneTypes) {
		this.supportedSIPPhoneTypes = phoneTypes;
	}
  	public List getConfiguredPhoneLoads() {
  		return configuredPhoneLoads;
  	}
  	public void setConfiguredPhoneLoads(List configuredPhoneLoads) {
  		this.configuredPhoneLoads = configuredPhoneLoads;
  	}
  	public String getFxsPort() {
  		return fxsPort;
  	}
  	public void setFxsPort(String fxsPort) {
  		this.fxsPort = fxsPort;
  	}
  	/**
  	 * Returns the list itself, so a caller that adds or removes ports changes this bean's list
  	 * directly.
  	 */
  	public List getAvailableFXSPorts() {
  			return availableFXSPorts;
  	}
  	public void setAvailableFXSPorts(List availableFXSPorts) {
  		this.availableFXSPorts = availableFXSPorts;
  	}
 
  	public String getCmeMacAddress() {
  		return cmeMacAddress;
  	}

  	public void setCmeMacAddress(String cmeMacAddress) {
  		this.cmeMacAddress = cmeMacAddress;
  	}

  	public String getCmeVersion() {
  		return cmeVersion;
  	}

  	public void setCmeVersion(String cme) {
  		cmeVersion = cme;
  	}
  	
  	/**
  	 * The engine-side Phone is held by reference, so changes made through the returned object
  	 * reach every other holder of that same object.
  	 */
  	private Phone phone;
  	public String getPhoneTag() {
		return phoneTag;
	}

	public void setPhoneTag(String phoneTag) {
		this.phoneTag = phoneTag;
	}

  	private String phoneTag;
  	/**
  	 * This integer type defaults to 0 and is kept apart from the string type field; nothing here
  	 * keeps the two in agreement.
  	 */
  	private int phoneType = 0;

	public Phone getPhone() {
		return phone;
	}

	public void setPhone(Phone phone) {
		this.phone = phone;
	}
	
	public int getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
	}
}
