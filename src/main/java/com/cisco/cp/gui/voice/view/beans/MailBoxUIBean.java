package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/*
 * File name: MailBoxUIBean.java Purpose: To hold the details of the mailbox
 * 
 */
public class MailBoxUIBean extends CPUIBean {
	/**
	 * Only the setter changes userId; origUserId is a separate field that neither setter touches.
	 * Callers that need to compare the two must set both.
	 */
	private String userId;

	private String origUserId;

	private String password;

	private String pin;

	private String description;

	/**
	 * This is null until setAssociatedExtension is called.
	 */
	private ExtensionDisplayUIBean associatedExtension;

	private String zeroOutNumber;

	/**
	 * The int fields start at 0 when they are never set, so an unset size or time reads the same
	 * as a real 0.
	 */
	private int expirationTime;

	private int mailboxSize;

	private int messageSize;

	private String greetingType;

	/**
	 * The Boolean fields start as null, not false. Unboxing one that was never set throws
	 * NullPointerException.
	 */
	private Boolean tutorialEnable;

	private Boolean mailboxEnable;

	/**
	 * The list has a raw type, so its element type is not checked at compile time.
	 */
	private List userExtensions;

	/**
	 * The getter for this flag is getIsMailBoxPresent, so the bean property is named
	 * "isMailBoxPresent" and not "mailBoxPresent".
	 */
	private Boolean isMailBoxPresent;

	private int availableMBoxSize;

	/**
	 * @return Returns the userId.
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            The userId to set.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return Returns the origUserId.
	 */
	public String getOrigUserId() {
		return origUserId;
	}

	/**
	 * @param origUserId
	 *            The origUserId to set.
	 */
	public void setOrigUserId(String origUserId) {
		this.origUserId = origUserId;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return associatedExtension
	 */
	public ExtensionDisplayUIBean getAssociatedExtension() {
		return associatedExtension;
	}

	/**
	 * @param associatedExtension
	 *            the associatedExtension to set
	 */
	public void setAssociatedExtension(ExtensionDisplayUIBean associatedExtension) {
		this.associatedExtension = associatedExtension;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Returns the expirationTime.
	 */
	public int getExpirationTime() {
		return expirationTime;
	}

	/**
	 * @param expirationTime
	 *            The expirationTime to set.
	 */
	public void setExpirationTime(int expirationTime) {
		this.expirationTime = expirationTime;
	}

	/**
	 * @return greetingType
	 */
	public String getGreetingType() {
		return greetingType;
	}

	/**
	 * @param greetingType
	 *            the greetingType to set
	 */
	public void setGreetingType(String greetingType) {
		this.greetingType = greetingType;
	}

	/**
	 * @return Returns the mailboxEnable.
	 */
	public Boolean getMailboxEnable() {
		return mailboxEnable;
	}

	/**
	 * @param mailboxEnable
	 *            The mailboxEnable to set.
	 */
	public void setMailboxEnable(Boolean mailboxEnable) {
		this.mailboxEnable = mailboxEnable;
	}

	/**
	 * @return Returns the mailboxSize.
	 */
	public int getMailboxSize() {
		return mailboxSize;
	}

	/**
	 * @param mailboxSize
	 *            The mailboxSize to set.
	 */
	public void setMailboxSize(int mailboxSize) {
		this.mailboxSize = mailboxSize;
	}

	/**
	 * @return Returns the messageSize.
	 */
	public int getMessageSize() {
		return messageSize;
	}

	/**
	 * @param messageSize
	 *            The messageSize to set.
	 */
	public void setMessageSize(int messageSize) {
		this.messageSize = messageSize;
	}

	/**
	 * @return Returns the pin.
	 */
	public String getPin() {
		return pin;
	}

	/**
	 * @param pin
	 *            The pin to set.
	 */
	public void setPin(String pin) {
		this.pin = pin;
	}

	/**
	 * @return Returns the tutorialEnable.
	 */
	public Boolean getTutorialEnable() {
		return tutorialEnable;
	}

	/**
	 * @param tutorialEnable
	 *            The tutorialEnable to set.
	 */
	public void setTutorialEnable(Boolean tutorialEnable) {
		this.tutorialEnable = tutorialEnable;
	}

	/**
	 * @return zeroOutNumber
	 */
	public String getZeroOutNumber() {
		return zeroOutNumber;
	}

	/**
	 * @param zeroOutNumber
	 *            the zeroOutNumber to set
	 */
	public void setZeroOutNumber(String zeroOutNumber) {
		this.zeroOutNumber = zeroOutNumber;
	}

	/**
	 * @return userExtensions
	 */
	public List getUserExtensions() {
		// This returns the stored list itself, not a copy. Changes the caller makes to it show up
		// in this bean.
		return userExtensions;
	}

	/**
	 * @param userExtensions
	 *            the userExtensions to set
	 */
	public void setUserExtensions(List userExtensions) {
		// The list reference is stored as given, and null is accepted.
		this.userExtensions = userExtensions;
	}

	/**
	 * @return Returns the isMailBoxPresent.
	 */
	public Boolean getIsMailBoxPresent() {
		return isMailBoxPresent;
	}

	/**
	 * @param isMailBoxPresent
	 *            The isMailBoxPresent to set.
	 */
	public void setIsMailBoxPresent(Boolean isMailBoxPresent) {
		this.isMailBoxPresent = isMailBoxPresent;
	}

	/**
	 * @return Returns the availableMBoxSize.
	 */
	public int getAvailableMBoxSize() {
		return availableMBoxSize;
	}

	/**
	 * @param availablemboxSize
	 *            The availableMBoxSize to set.
	 */
	public void setAvailableMBoxSize(int availablemboxSize) {
		this.availableMBoxSize = availablemboxSize;
	}
}
