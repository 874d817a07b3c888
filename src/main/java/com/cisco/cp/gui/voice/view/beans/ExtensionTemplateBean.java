package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds template settings together with the list of extensions. Most forwarding values are Strings
 * stored as given, without parsing or range checks.
 */
public class ExtensionTemplateBean extends CPUIBean implements Serializable{
//	 Call Forwarding parameters
	 private int templateId;
	 private String pickupGroupNumber;//Ext
	 private String callFwdBusyExt;
	 private String callFwdNoAnsExt;
	 /**
	  * Timeout kept as text. Any string, including null, is accepted.
	  */
	 private String callFwdNoAnsTimeout;//Ext
	 private String  forAllCalls;//Ext
	 /**
	  * Stored as text and not parsed here.
	  */
	 private String callFwdMaxLen;//Ext
	 /**
	  * The four translation values are independent Strings, null until set.
	  */
	 private String translatecalled;
	 private String translatecalling;
	 private String translationincoming;
	 private String translationoutgoing;
	 /**
	  * Defaults to false, as do the other booleans.
	  */
	 private boolean statusWatch;
	 
	 
	 //Services
	 private boolean messageWaiting;
	 /**
	  * int, so it is 0 until set. The property name follows getHoldTomeout as spelled, so renaming
	  * the accessor renames the property.
	  */
	 private int holdTomeout;// Ext
	 /**
	  * int, so it is 0 until set.
	  */
	 private int huntStopChannel;//Ext	 // Alert mode
	 private String alertMode;//Ext
	 private String description;//Ext
	 private boolean blockCallerId; // Block caller ID Starts
	 /**
	  * Integer, so null is possible here, unlike the int fields, which read 0 when unset.
	  */
	 private Integer incomingPermissionIndex; //CoR List
	 private Integer outgoingPermissionIndex;//CoR List
	 /**
	  * Raw List, null until set, and kept by reference.
	  */
	 private List permissions = null;
	
	 /**
	  * Package-private, unlike the other fields, so same-package code can reach it without the
	  * accessors. Null until set.
	  */
	 List extensions =null;

	/**
	 * All fields keep their defaults: booleans false, ints 0 and references null.
	 */
	public ExtensionTemplateBean(){
		super();
	}
	
	/**
	 * Sets only these six fields, and the rest keep their defaults. The extensions list is stored
	 * as passed, not copied.
	 */
	public ExtensionTemplateBean(int templateId,
			String pickupGroupNumber, String callFwdBusyExt,
			String callFwdNoAnsExt, String callFwdNoAnsTimeout, List extensions) {
		super();
		this.templateId = templateId;
		this.pickupGroupNumber = pickupGroupNumber;
		this.callFwdBusyExt = callFwdBusyExt;
		this.callFwdNoAnsExt = callFwdNoAnsExt;
		this.callFwdNoAnsTimeout = callFwdNoAnsTimeout;
		this.extensions = extensions;
	}
	/**
	 * @return Returns the pickupGroupNumber.
	 */
	public String getPickupGroupNumber() {
		return pickupGroupNumber;
	}
	/**
	 * @param pickupGroupNumber The pickupGroupNumber to set.
	 */
	public void setPickupGroupNumber(String pickupGroupNumber) {
		this.pickupGroupNumber = pickupGroupNumber;
	}
	/**
	 * @return Returns the callFwdBusyExt.
	 */
	public String getCallFwdBusyExt() {
		return callFwdBusyExt;
	}
	/**
	 * @param callFwdBusyExt The callFwdBusyExt to set.
	 */
	public void setCallFwdBusyExt(String callFwdBusyExt) {
		this.callFwdBusyExt = callFwdBusyExt;
	}
	/**
	 * @return Returns the callFwdNoAnsExt.
	 */
	public String getCallFwdNoAnsExt() {
		return callFwdNoAnsExt;
	}
	/**
	 * @param callFwdNoAnsExt The callFwdNoAnsExt to set.
	 */
	public void setCallFwdNoAnsExt(String callFwdNoAnsExt) {
		this.callFwdNoAnsExt = callFwdNoAnsExt;
	}
	/**
	 * @return Returns the callFwdNoAnsTimeout.
	 */
	public String getCallFwdNoAnsTimeout() {
		return callFwdNoAnsTimeout;
	}
	/**
	 * @param callFwdNoAnsTimeout The callFwdNoAnsTimeout to set.
	 */
	public void setCallFwdNoAnsTimeout(String callFwdNoAnsTimeout) {
		this.callFwdNoAnsTimeout = callFwdNoAnsTimeout;
	}
	
	/**
	 * @return Returns the templateId.
	 */
	public int getTemplateId() {
		return templateId;
	}
	/**
	 * @param templateId The templateId to set.
	 */
	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}
	/**
	 * @return Returns the extensions.
	 */
	public List getExtensions() {
		return extensions;
	}
	/**
	 * @param extensions The extensions to set.
	 */
	public void setExtensions(List extensions) {
		// Stores the reference, so later changes to the list are visible through getExtensions.
		this.extensions = extensions;
	}
	/**
	 * @return Returns the forAllCalls.
	 */
	public String getForAllCalls() {
		return forAllCalls;
	}
	/**
	 * @param forAllCalls The forAllCalls to set.
	 */
	public void setForAllCalls(String forAllCalls) {
		this.forAllCalls = forAllCalls;
	}
	/**
	 * @return Returns the callFwdMaxLen.
	 */
	public String getCallFwdMaxLen() {
		return callFwdMaxLen;
	}
	/**
	 * @param callFwdMaxLen The callFwdMaxLen to set.
	 */
	public void setCallFwdMaxLen(String callFwdMaxLen) {
		this.callFwdMaxLen = callFwdMaxLen;
	}
	/**
	 * @return Returns the translatecalled.
	 */
	public String getTranslatecalled() {
		return translatecalled;
	}
	/**
	 * @param translatecalled The translatecalled to set.
	 */
	public void setTranslatecalled(String translatecalled) {
		this.translatecalled = translatecalled;
	}
	/**
	 * @return Returns the translatecalling.
	 */
	public String getTranslatecalling() {
		return translatecalling;
	}
	/**
	 * @param translatecalling The translatecalling to set.
	 */
	public void setTranslatecalling(String translatecalling) {
		this.translatecalling = translatecalling;
	}
	/**
	 * @return Returns the translationincoming.
	 */
	public String getTranslationincoming() {
		return translationincoming;
	}
	/**
	 * @param translationincoming The translationincoming to set.
	 */
	public void setTranslationincoming(String translationincoming) {
		this.translationincoming = translationincoming;
	}
	/**
	 * @return Returns the translationoutgoing.
	 */
	public String getTranslationoutgoing() {
		return translationoutgoing;
	}
	/**
	 * @param translationoutgoing The translationoutgoing to set.
	 */
	public void setTranslationoutgoing(String translationoutgoing) {
		this.translationoutgoing = translationoutgoing;
	}
	/**
	 * @return Returns the statusWatch.
	 */
	public boolean isStatusWatch() {
		return statusWatch;
	}
	/**
	 * @param statusWatch The statusWatch to set.
	 */
	public void setStatusWatch(boolean statusWatch) {
		this.statusWatch = statusWatch;
	}
	/**
	 * @return Returns the messageWaiting.
	 */
	public boolean isMessageWaiting() {
		return messageWaiting;
	}
	/**
	 * @param messageWaiting The messageWaiting to set.
	 */
	public void setMessageWaiting(boolean messageWaiting) {
		this.messageWaiting = messageWaiting;
	}
	/**
	 * @return Returns the holdTomeout.
	 */
	public int getHoldTomeout() {
		return holdTomeout;
	}
	/**
	 * @param holdTomeout The holdTomeout to set.
	 */
	public void setHoldTomeout(int holdTomeout) {
		this.holdTomeout = holdTomeout;
	}
	/**
	 * @return Returns the huntStopChannel.
	 */
	public int getHuntStopChannel() {
		return huntStopChannel;
	}
	/**
	 * @param huntStopChannel The huntStopChannel to set.
	 */
	public void setHuntStopChannel(int huntStopChannel) {
		this.huntStopChannel = huntStopChannel;
	}
	/**
	 * @return Returns the alertMode.
	 */
	public String getAlertMode() {
		return alertMode;
	}
	/**
	 * @param alertMode The alertMode to set.
	 */
	public void setAlertMode(String alertMode) {
		this.alertMode = alertMode;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the blockCallerId.
	 */
	public boolean isBlockCallerId() {
		return blockCallerId;
	}
	/**
	 * @param blockCallerId The blockCallerId to set.
	 */
	public void setBlockCallerId(boolean blockCallerId) {
		this.blockCallerId = blockCallerId;
	}
	/**
	 * @return Returns the incomingPermissionIndex.
	 */
	public Integer getIncomingPermissionIndex() {
		return incomingPermissionIndex;
	}
	/**
	 * @param incomingPermissionIndex The incomingPermissionIndex to set.
	 */
	public void setIncomingPermissionIndex(Integer incomingPermissionIndex) {
		this.incomingPermissionIndex = incomingPermissionIndex;
	}
	/**
	 * @return Returns the outgoingPermissionIndex.
	 */
	public Integer getOutgoingPermissionIndex() {
		return outgoingPermissionIndex;
	}
	/**
	 * @param outgoingPermissionIndex The outgoingPermissionIndex to set.
	 */
	public void setOutgoingPermissionIndex(Integer outgoingPermissionIndex) {
		this.outgoingPermissionIndex = outgoingPermissionIndex;
	}
	/**
	 * @return Returns the permissions.
	 */
	public List getPermissions() {
		return permissions;
	}
	/**
	 * @param permissions The permissions to set.
	 */
	public void setPermissions(List permissions) {
		this.permissions = permissions;
	}
}
