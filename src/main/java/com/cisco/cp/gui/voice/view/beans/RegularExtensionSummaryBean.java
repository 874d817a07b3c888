/*
 * Holds one row of an extension summary: number, label, line mode, sharing, type, user and MAC
 * address as display strings, plus the linked night-service extension and pickup group beans,
 * phone association and restart flags, and call-forward targets. Permissions here are single
 * Strings, unlike RegularExtBean, which keeps lists with a selected index. typeColumnString is a
 * separate text value next to the type string and the integer extension type. Every accessor
 * stores or returns its value unchanged.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/**
 * Bean representing Regular extension in summary page of CME
 *
 */
public class RegularExtensionSummaryBean extends CPUIBean {
	
	private String extNumber;
	private String label;
	private String lineMode;
	private String shared;
	private String type;
	private String user;
	private String macAddress;
	/**
	 * The night-service and pickup group beans are held by reference, so this row shares those
	 * objects with any other holder of them.
	 */
	private NightServiceExtensionBean nsExtensionBean;
	private PickupGroupBean pickupGroup;
	/**
	 * Primitive flags default to false when never set.
	 */
	private boolean phoneAssoc;	
	private boolean restart;
	/**
	 * Each permission is one String rather than a list, so a row shows a single chosen value.
	 */
	private String permission;
	private String outgoingPermission;
	private int extensionTag;
	private String callFrwdBusyExt;
	private String callFrwdNoAns;
	private int extensionType;
	/**
	 * Text for a type column, kept apart from the type string and the extensionType code; nothing
	 * here derives one from another.
	 */
	private String typeColumnString;
	
	public PickupGroupBean getPickupGroup() {
		return pickupGroup;
	}
	public void setPickupGroup(PickupGroupBean pickupGroup) {
		this.pickupGroup = pickupGroup;
	}
	
	
	public String getExtNumber() {
		return extNumber;
	}
	public void setExtNumber(String extNumber) {
		this.extNumber = extNumber;
	}
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getLineMode() {
		return lineMode;
	}
	public void setLineMode(String lineMode) {
		this.lineMode = lineMode;
	}
	
	public String getShared() {
		return shared;
	}
	public void setShared(String shared) {
		this.shared = shared;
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
	
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	
	
	public NightServiceExtensionBean getNsExtensionBean() {
		return nsExtensionBean;
	}
	public void setNsExtensionBean(NightServiceExtensionBean nsExtensionBean) {
		this.nsExtensionBean = nsExtensionBean;
	}
	public boolean isPhoneAssoc() {
		return phoneAssoc;
	}
	public void setPhoneAssoc(boolean phoneAssoc) {
		this.phoneAssoc = phoneAssoc;
	}
	
	public boolean isRestart() {
		return restart;
	}
	public void setRestart(boolean restart) {
		this.restart = restart;
	}
	public String getPermission() {
		return permission;
	}
	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getOutgoingPermission() {
		return outgoingPermission;
	}

	public void setOutgoingPermission(String outPermission) {
		outgoingPermission = outPermission;
	}

	public int getExtensionTag() {
		return extensionTag;
	}
	public void setExtensionTag(int extensionTag) {
		this.extensionTag = extensionTag;
	}
	public String getCallFrwdBusyExt() {
		return callFrwdBusyExt;
	}
	public void setCallFrwdBusyExt(String callFrwdBusyExt) {
		this.callFrwdBusyExt = callFrwdBusyExt;
	}
	public String getCallFrwdNoAns() {
		return callFrwdNoAns;
	}
	public void setCallFrwdNoAns(String callFrwdNoAns) {
		this.callFrwdNoAns = callFrwdNoAns;
	}
	public int getExtensionType() {
		return extensionType;
	}
	public void setExtensionType(int type) {
		this.extensionType = type;
	}
	public String getTypeColumnString() {
		return typeColumnString;
	}
	public void setTypeColumnString(String type) {
		this.typeColumnString = type;
	}

}
