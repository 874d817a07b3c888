/*
 * Carries one row of bulk user data: identity, phone, extension, line, mailbox and call-forward
 * values, all strings except the mailbox flag. Two further fields, recordStatus and recordNumber,
 * describe the row itself rather than the user. Status text builds up through appendRecordStatus,
 * which joins messages with newlines, while setRecordStatus replaces the whole text. String
 * constants name line-mode and protocol values, but nothing in the class checks lineMode or
 * protocol against them.
 */
package com.cisco.cp.gui.voice.view.beans;

public class BulkUserDataRecord {

	private String firstName;
	private String lastName;
	private String userId;
	private String password;
	private String macAddress;
	private String phoneType;
	private String protocol;
	private String primaryExtension;
	private String secondaryExtension;
	private String lineMode;
	private String extensionLabel;
	/**
	 * Primitive flag, so a record that never had setMailbox called reports false rather than an
	 * unknown value.
	 */
	private boolean mailbox;
	private String callForwardingBusy;
	private String callForwardNoAnswer;
	/**
	 * The timeout is stored as text, and no numeric parsing or range check happens here.
	 */
	private String callForwardNoAnswerTimeout;

	private String recordStatus;
	/**
	 * Defaults to 0 when never set, so a caller cannot tell an unset number from a real row
	 * numbered 0.
	 */
	private int recordNumber;

	public String getCallForwardingBusy() {
		return callForwardingBusy;
	}

	public void setCallForwardingBusy(String callForwardingBusy) {
		this.callForwardingBusy = callForwardingBusy;
	}

	public String getCallForwardNoAnswer() {
		return callForwardNoAnswer;
	}

	public void setCallForwardNoAnswer(String callForwardNoAnswer) {
		this.callForwardNoAnswer = callForwardNoAnswer;
	}

	public String getCallForwardNoAnswerTimeout() {
		return callForwardNoAnswerTimeout;
	}

	public void setCallForwardNoAnswerTimeout(String callForwardNoAnswerTimeout) {
		this.callForwardNoAnswerTimeout = callForwardNoAnswerTimeout;
	}

	/**
	 * Line-mode names offered as constants; the setters accept any string.
	 */
	public final static String DUAL_LINE = "dual";
	public final static String SINGLE_LINE = "single";
	public final static String OCTO_LINE = "octo";

	/**
	 * Protocol names offered as constants; setProtocol stores whatever it is given, including
	 * other casing.
	 */
	public final static String SCCP_TYPE = "SCCP";
	public final static String SIP_TYPE = "SIP";

	public String getExtensionLabel() {
		return extensionLabel;
	}

	public void setExtensionLabel(String extensionLabel) {
		this.extensionLabel = extensionLabel;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLineMode() {
		return lineMode;
	}

	public void setLineMode(String lineMode) {
		this.lineMode = lineMode;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public boolean isMailbox() {
		return mailbox;
	}

	public void setMailbox(boolean mailbox) {
		this.mailbox = mailbox;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getPrimaryExtension() {
		return primaryExtension;
	}

	public void setPrimaryExtension(String primaryExtension) {
		this.primaryExtension = primaryExtension;
	}

	public int getRecordNumber() {
		return recordNumber;
	}

	public void setRecordNumber(int recordNumber) {
		this.recordNumber = recordNumber;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}

	/**
	 * Starts the status with the given text when none is set, and otherwise appends a newline and
	 * the text. For example, null then "a" gives "a", and a further "b" gives "a\nb". Appending
	 * null to a null status leaves it null, appending null to existing text adds the literal word
	 * null, and an existing empty string yields "\nb".
	 */
	public void appendRecordStatus(String recordStatus) {
		this.recordStatus = this.recordStatus == null ? recordStatus : this.recordStatus + "\n" + recordStatus;
	}

	public String getSecondaryExtension() {
		return secondaryExtension;
	}

	public void setSecondaryExtension(String secondaryExtension) {
		this.secondaryExtension = secondaryExtension;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
