package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * UI bean for advanced telephony settings. The fields are package-private, so classes in this
 * package can read and write them without going through the accessors.
 */
public class AdvTelephonyBean extends CPUIBean implements Serializable {

    String sysMessage;
    /**
     * The int values this field can take are not defined in this class.
     */
    int dirSchemaType;
    String moh;
    String defaultPIN;
    // Timeouts
    String interdigitTimeout;
    String busyTimeout;
    String ringingTimeout;
    // Services
    String authenticationURL;
    String directoriesURL;
    String informationURL;
    String messagesURL;
    String proxyServerURL;
    String servicesURL;
    String idleURL;
    /**
     * This is also held as text, like the other timeouts.
     */
    String idleURLTimeout;
    // Web Access
    String webSysUser;
    String webSysPass;
    String webCustUser;
    String webCustPass;
    
    /**
     * A raw List, so this class does not fix the element type. The getter and setter pass the same
     * reference through without copying it.
     */
    List mohFiles;
    
    /**
     * Defaults to false until it is set.
     */
    boolean pinOverride = false;
    
    /**
     * A raw List like mohFiles. Callers must agree on the element type.
     */
    List transferPatterns;
    
    List dialPlanPatterns;
    
    //Flag to indicate if to enable the Custom Account 
    boolean enableCustAccount = false;
    
    /**
     * The meaning of the int values is not defined in this class.
     */
    int rtrMode;
    
    /**
     * Leaves every String and List field null and every int 0. Only the two booleans have explicit
     * false defaults.
     */
    public AdvTelephonyBean() {
	}
	
	/**
	 * @return Returns the authenticationURL.
	 */
	public String getAuthenticationURL() {
		return authenticationURL;
	}
	/**
	 * @param authenticationURL The authenticationURL to set.
	 */
	public void setAuthenticationURL(String authenticationURL) {
		this.authenticationURL = authenticationURL;
	}
	/**
	 * @return Returns the busyTimeout.
	 */
	public String getBusyTimeout() {
		return busyTimeout;
	}
	/**
	 * @param busyTimeout The busyTimeout to set.
	 */
	public void setBusyTimeout(String busyTimeout) {
		this.busyTimeout = busyTimeout;
	}
	/**
	 * @return Returns the defaultPIN.
	 */
	public String getDefaultPIN() {
		return defaultPIN;
	}
	/**
	 * @param defaultPIN The defaultPIN to set.
	 */
	public void setDefaultPIN(String defaultPIN) {
		this.defaultPIN = defaultPIN;
	}
	/**
	 * @return Returns the directoriesURL.
	 */
	public String getDirectoriesURL() {
		return directoriesURL;
	}
	/**
	 * @param directoriesURL The directoriesURL to set.
	 */
	public void setDirectoriesURL(String directoriesURL) {
		this.directoriesURL = directoriesURL;
	}
	/**
	 * @return Returns the dirSchemaType.
	 */
	public int getDirSchemaType() {
		return dirSchemaType;
	}
	/**
	 * @param dirSchemaType The dirSchemaType to set.
	 */
	public void setDirSchemaType(int dirSchemaType) {
		this.dirSchemaType = dirSchemaType;
	}
	/**
	 * @return Returns the dialPlanPatterns.
	 */
	public List getDialPlanPatterns() {
		// Returns the stored list itself, so changes made by the caller show up in this bean.
		return dialPlanPatterns;
	}
	/**
	 * @param dialPlanPatterns The dialPlanPatterns to set.
	 */
	public void setDialPlanPatterns(List dialPlanPatterns) {
		// Stores the caller's list reference directly, and null is accepted.
		this.dialPlanPatterns = dialPlanPatterns;
	}
	/**
	 * @return Returns the idleURL.
	 */
	public String getIdleURL() {
		return idleURL;
	}
	/**
	 * @param idleURL The idleURL to set.
	 */
	public void setIdleURL(String idleURL) {
		this.idleURL = idleURL;
	}
	/**
	 * @return Returns the idleURLTimeout.
	 */
	public String getIdleURLTimeout() {
		return idleURLTimeout;
	}
	/**
	 * @param idleURLTimeout The idleURLTimeout to set.
	 */
	public void setIdleURLTimeout(String idleURLTimeout) {
		this.idleURLTimeout = idleURLTimeout;
	}
	/**
	 * @return Returns the informationURL.
	 */
	public String getInformationURL() {
		return informationURL;
	}
	/**
	 * @param informationURL The informationURL to set.
	 */
	public void setInformationURL(String informationURL) {
		this.informationURL = informationURL;
	}
	/**
	 * @return Returns the interdigitTimeout.
	 */
	public String getInterdigitTimeout() {
		return interdigitTimeout;
	}
	/**
	 * @param interdigitTimeout The interdigitTimeout to set.
	 */
	public void setInterdigitTimeout(String interdigitTimeout) {
		this.interdigitTimeout = interdigitTimeout;
	}
	/**
	 * @return Returns the messagesURL.
	 */
	public String getMessagesURL() {
		return messagesURL;
	}
	/**
	 * @param messagesURL The messagesURL to set.
	 */
	public void setMessagesURL(String messagesURL) {
		this.messagesURL = messagesURL;
	}
	/**
	 * @return Returns the moh.
	 */
	public String getMoh() {
		return moh;
	}
	/**
	 * @param moh The moh to set.
	 */
	public void setMoh(String moh) {
		this.moh = moh;
	}
	/**
	 * @return Returns the mohFiles.
	 */
	public List getMohFiles() {
		return mohFiles;
	}
	/**
	 * @param mohFiles The mohFiles to set.
	 */
	public void setMohFiles(List mohFiles) {
		this.mohFiles = mohFiles;
	}
	
	/**
	 * @return Returns the pinOverride.
	 */
	public boolean isPinOverride() {
		return pinOverride;
	}
	
	/**
	 * @param pinOverride The pinOverride to set.
	 */
	public void setPinOverride(boolean pinOverride) {
		this.pinOverride = pinOverride;
	}
	
	/**
	 * @return Returns the proxyServer URL
	 */
	public String getProxyServerURL() {
		return proxyServerURL;
	}
	/**
	 * @param proxyServerURL The proxyServerURL to set.
	 */
	public void setProxyServerURL(String proxyServerURL) {
		this.proxyServerURL = proxyServerURL;
	}
	
	
	
	/**
	 * @return Returns the ringingTimeout.
	 */
	public String getRingingTimeout() {
		return ringingTimeout;
	}
	/**
	 * @param ringingTimeout The ringingTimeout to set.
	 */
	public void setRingingTimeout(String ringingTimeout) {
		this.ringingTimeout = ringingTimeout;
	}
	/**
	 * @return Returns the servicesURL.
	 */
	public String getServicesURL() {
		return servicesURL;
	}
	/**
	 * @param servicesURL The servicesURL to set.
	 */
	public void setServicesURL(String servicesURL) {
		this.servicesURL = servicesURL;
	}
	/**
	 * @return Returns the sysMessage.
	 */
	public String getSysMessage() {
		return sysMessage;
	}
	/**
	 * @param sysMessage The sysMessage to set.
	 */
	public void setSysMessage(String sysMessage) {
		this.sysMessage = sysMessage;
	}
	/**
	 * @return Returns the transferPatterns.
	 */
	public List getTransferPatterns() {
		return transferPatterns;
	}
	/**
	 * @param transferPatterns The transferPatterns to set.
	 */
	public void setTransferPatterns(List transferPatterns) {
		this.transferPatterns = transferPatterns;
	}
	
	/**
	 * @return Returns the enableCustAccount.
	 */
	public boolean isEnableCustAccount() {
		return enableCustAccount;
	}
	
	/**
	 * @param enableCustAccount The enableCustAccount to set.
	 */
	public void setEnableCustAccount(boolean enableCustAccount) {
		this.enableCustAccount = enableCustAccount;
	}
	
	/**
	 * @return Returns the webCustPass.
	 */
	public String getWebCustPass() {
		return webCustPass;
	}
	/**
	 * @param webCustPass The webCustPass to set.
	 */
	public void setWebCustPass(String webCustPass) {
		this.webCustPass = webCustPass;
	}
	/**
	 * @return Returns the webCustUser.
	 */
	public String getWebCustUser() {
		return webCustUser;
	}
	/**
	 * @param webCustUser The webCustUser to set.
	 */
	public void setWebCustUser(String webCustUser) {
		this.webCustUser = webCustUser;
	}
	/**
	 * @return Returns the webSysPass.
	 */
	public String getWebSysPass() {
		return webSysPass;
	}
	/**
	 * @param webSysPass The webSysPass to set.
	 */
	public void setWebSysPass(String webSysPass) {
		this.webSysPass = webSysPass;
	}
	/**
	 * @return Returns the webSysUser.
	 */
	public String getWebSysUser() {
		return webSysUser;
	}
	/**
	 * @param webSysUser The webSysUser to set.
	 */
	public void setWebSysUser(String webSysUser) {
		this.webSysUser = webSysUser;
	}
	/**
	 * @return Returns the rtrMode.
	 */
	public int getRtrMode() {
		return rtrMode;
	}
	/**
	 * @param rtrMode The rtrMode to set.
	 */
	public void setRtrMode(int rtrMode) {
		this.rtrMode = rtrMode;
	}
}
