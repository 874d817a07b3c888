/*
 * Holds voicemail mailbox defaults and usage totals for the UI, together with flags for message
 * waiting indicator (MWI) settings. It can be filled in one step by the fifteen-argument
 * constructor, or built empty and then filled through setters. Every size, capacity, expiry and
 * count is kept as a String, so any parsing or checking is left to callers. The object id is
 * assigned here but declared in CPUIBean.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class MailboxDefaultsBean extends CPUIBean implements Serializable {

	/**
	 * Fixed serial id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -7835871887691100985L;

	/**
	 * These fields have no access modifier, so classes in this package can read or write them
	 * directly, without the accessors.
	 */
	String maxGreetRecSize = null;

	String mailboxCapacity = null;

	boolean playCallerID = false;

	String voiceMailboxSize = null;

	String maxCallerMesSize = null;

	String voiceMailMesExpire = null;

	String licenseMailboxCapacity = null;

	String totalUsedMailboxSize = null;
	
	String voicemailOperatorExtension = null;

	String totalUsedGreetingsSize = null;
	
	String orphanedMailboxes = null;
	
	String defNumPerosnalMboxes = null;

	String defNumConfigurableMboxes = null;

	/**
	 * This is the only MWI flag the full constructor sets.
	 */
	boolean allowMWIConfiguration = false;

	/**
	 * configureMWI, deleteMWI and mwiStatesChanged are not constructor arguments, so they start
	 * false and change only through their setters.
	 */
	private boolean configureMWI;

	private boolean deleteMWI;

	private boolean mwiStatesChanged;
	
	/**
	 * Most arguments are adjacent Strings, so the compiler cannot catch a swapped pair; order
	 * matters. For example, the second argument lands in mailboxCapacity and the fifth in
	 * voiceMailboxSize. Null Strings are stored as given.
	 */
	public MailboxDefaultsBean(int oid, String maxGreetSize, String mboxCapacity,
			boolean pCallerID, String mailboxSize, String maxCalMesSize,
			String mailMesExpire, String licenseMboxCapacity,
			String totalUsedMboxSize, String voicemailOperatorExtensionParam,
			String totalUsedGreetSize,boolean allowMWIConfiguration, 
			String orphanedMbox, String defNumPerosnalMboxes, String defNumConfigurableMboxes) {
		this.maxGreetRecSize = maxGreetSize;
		this.mailboxCapacity = mboxCapacity;
		this.playCallerID = pCallerID;
		this.voiceMailboxSize = mailboxSize;
		this.maxCallerMesSize = maxCalMesSize;
		this.voiceMailMesExpire = mailMesExpire;
		this.licenseMailboxCapacity = licenseMboxCapacity;
		this.totalUsedMailboxSize = totalUsedMboxSize;
		this.voicemailOperatorExtension = voicemailOperatorExtensionParam;
		this.totalUsedGreetingsSize = totalUsedGreetSize;
		// The parameter has the same name as the field, so the this qualifier is needed; without
		// it the parameter would assign to itself and the field would stay false.
		this.allowMWIConfiguration = allowMWIConfiguration;
		this.orphanedMailboxes = orphanedMbox;
		this.defNumPerosnalMboxes = defNumPerosnalMboxes;
		this.defNumConfigurableMboxes = defNumConfigurableMboxes;
		// Assigned last, after all mailbox values; oid comes from CPUIBean.
		this.oid = oid;
	}

	/**
	 * Leaves every String null and every boolean false until setters run.
	 */
	public MailboxDefaultsBean() {
	}

	/**
	 * @return Returns the maxGreetRecSize.
	 */
	public String getMaxGreetRecSize() {
		return maxGreetRecSize;
	}

	/**
	 * @param maxGreetSize
	 *            The maxGreetRecSize to set.
	 */
	public void setMaxGreetRecSize(String maxGreetSize) {
		this.maxGreetRecSize = maxGreetSize;
	}

	/**
	 * @return Returns the mailboxCapacity.
	 */
	public String getMailboxCapacity() {
		return mailboxCapacity;
	}

	/**
	 * @param mboxCapacity
	 *            The mailboxCapacity to set.
	 */
	public void setMailboxCapacity(String mboxCapacity) {
		this.mailboxCapacity = mboxCapacity;
	}

	/**
	 * @return Returns the playCallerID.
	 */
	public boolean isPlayCallerID() {
		return playCallerID;
	}

	/**
	 * @param pCallerID
	 *            The playCallerID to set.
	 */
	public void setPlayCallerID(boolean pCallerID) {
		this.playCallerID = pCallerID;
	}

	/**
	 * @return Returns the voiceMailboxSize.
	 */
	public String getVoiceMailboxSize() {
		return voiceMailboxSize;
	}

	/**
	 * @param mailboxSize
	 *            The voiceMailboxSize to set.
	 */
	public void setVoiceMailboxSize(String mailboxSize) {
		this.voiceMailboxSize = mailboxSize;
	}

	/**
	 * @return Returns the maxCallerMesSize.
	 */
	public String getMaxCallerMesSize() {
		return maxCallerMesSize;
	}

	/**
	 * @param maxCalMesSize
	 *            The maxCallerMesSize to set.
	 */
	public void setMaxCallerMesSize(String maxCalMesSize) {
		this.maxCallerMesSize = maxCalMesSize;
	}

	/**
	 * @return Returns the voiceMailMesExpire.
	 */
	public String getVoiceMailMesExpire() {
		return voiceMailMesExpire;
	}

	/**
	 * @return voicemailOperatorExtension.
	 */
	public String getVoicemailOperatorExtension() {
		return voicemailOperatorExtension;
	}

	/**
	 * @param mailMesExpire
	 *            The voiceMailMesExpire to set.
	 */
	public void setVoiceMailMesExpire(String mailMesExpire) {
		this.voiceMailMesExpire = mailMesExpire;
	}

	/**
	 * @return Returns the licenseMailboxCapacity.
	 */
	public String getLicenseMailboxCapacity() {
		return licenseMailboxCapacity;
	}

	/**
	 * @param licenseMboxCapacity
	 *            The licenseMailboxCapacity to set.
	 */
	public void setLicenseMailboxCapacity(String licenseMboxCapacity) {
		this.licenseMailboxCapacity = licenseMboxCapacity;
	}

	/**
	 * @return Returns the totalUsedMailboxSize.
	 */
	public String getTotalUsedMailboxSize() {
		return totalUsedMailboxSize;
	}

	/**
	 * @param totalUsedMboxSize
	 *            The totalUsedMailboxSize to set.
	 */
	public void setTotalUsedMailboxSize(String totalUsedMboxSize) {
		this.totalUsedMailboxSize = totalUsedMboxSize;
	}
	
	/**
	 * @param voicemailOperatorExtensionParam The voicemailOperatorExtension to set.
	 */
	public void setVoicemailOperatorExtension(String voicemailOperatorExtensionParam) {
		this.voicemailOperatorExtension = voicemailOperatorExtensionParam;
	}

	/**
	 * @return totalUsedGreetingsSize.
	 */
	public String getTotalUsedGreetingsSize() {
		return totalUsedGreetingsSize;
	}

	/**
	 * @param totalUsedGreetingsSize
	 *            the totalUsedGreetingsSize to set
	 */
	public void setTotalUsedGreetingsSize(String totalUsedGreetingsSize) {
		this.totalUsedGreetingsSize = totalUsedGreetingsSize;
	}

	/**
	 * @return allowMWIConfiguration
	 */
	public boolean isAllowMWIConfiguration() {
		// Reports whether the screen may offer MWI configuration. configureMWI, deleteMWI and
		// mwiStatesChanged are separate flags, and nothing here ties them to this one.
		return allowMWIConfiguration;
	}
	/**
	 * @param allowMWIConfiguration 
	 *            sets whether MWI configuration is allowed.
	 */
	public void setAllowMWIConfiguration(boolean allowMWIConfiguration) {
		this.allowMWIConfiguration = allowMWIConfiguration;
	}
	
	/**
	 * @return boolean value.
	 */
	public boolean isConfigureMWI() {
		return configureMWI;
	}

	/**
	 * @param configureMWI
	 *            the configureMWI to set
	 */
	public void setConfigureMWI(boolean configureMWI) {
		this.configureMWI = configureMWI;
	}

	public boolean isDeleteMWI() {
		return deleteMWI;
	}

	public void setDeleteMWI(boolean deleteMWI) {
		this.deleteMWI = deleteMWI;
	}

	public boolean isMwiStatesChanged() {
		return mwiStatesChanged;
	}

	public void setMwiStatesChanged(boolean mwiStatesChanged) {
		this.mwiStatesChanged = mwiStatesChanged;
	}

	/**
	 * @return String value.
	 */
	public String getOrphanedMailboxes() {
		return orphanedMailboxes;
	}

	public void setOrphanedMailboxes(String orphanedMbox) {
		this.orphanedMailboxes = orphanedMbox;
	}
	
	public String getDefNumPerosnalMboxes() {
		return defNumPerosnalMboxes;
	}

	/**
	 * Writes the same field as setDefNumPerosnalMboxes, so callers may use either spelling. Bean
	 * tools that pair accessors by name match the getter's spelling with the setter below.
	 */
	public void setDefNumPersonalMboxes(String NumPerosnalMboxesdMbox) {
		this.defNumPerosnalMboxes = NumPerosnalMboxesdMbox;
	}

	/**
	 * Same effect as setDefNumPersonalMboxes.
	 */
	public void setDefNumPerosnalMboxes(String NumPerosnalMboxesdMbox) {
		this.defNumPerosnalMboxes = NumPerosnalMboxesdMbox;
	}
	
	public String getDefNumConfigurableMboxes() {
		return defNumConfigurableMboxes;
	}

	public void setDefNumConfigurableMboxes(String defNumConfigurableMboxes) {
		this.defNumConfigurableMboxes = defNumConfigurableMboxes;
	}
	
}
