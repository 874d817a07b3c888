/*
 * Records pending edits to a telephony-system object as changeset entries instead of applying
 * them. Each call maps an integer attribute key to one branch by comparing it with the ordinal of
 * a TelephonySystem.ATTRIBUTE constant. Scalar edits become SimpleChangeset entries that carry the
 * old value, read from the wrapped object, and the new value passed in. List edits become
 * CollectionChangeset ADD or DELETE entries. Every entry goes through
 * DatamodelHelperUtil.addToChangeSet into the changeset of the one BridgeCounterPointObject that
 * the constructor builds around the same telephony system, and none of these methods writes to the
 * telephony system itself.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * Bound to one TelephonySystem for its lifetime: both fields are set once in the constructor and
 * never reassigned in this class, so every entry this helper produces describes that one object.
 */
public class TelephonySystemHelper extends CounterPointObjectHelper {

	/**
	 * Supplies the old side of every SimpleChangeset through its getters; this class only reads
	 * from it and never calls a setter on it.
	 */
	private TelephonySystem telephonySystem;
	/**
	 * Holds the changeset that all entries from this helper go into; each method calls
	 * getChangeset on every use instead of keeping the changeset in a field of its own.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * Creates a fresh bridge around the given system, so two helpers built for the same system
	 * hold two distinct bridge objects.
	 */
	public TelephonySystemHelper(TelephonySystem telephonySystem) {
		this.telephonySystem = telephonySystem;
		this.bridge = new BridgeCounterPointObject(telephonySystem);
	}

	/**
	 * Queues the addition of a pattern to one of the two pattern lists. TRANSFERPATTERNLIST
	 * expects a TransferPattern and DIALPLANPATTERNLIST expects a DialPlanPattern. A value of
	 * another type fails with ClassCastException, and a null value fails with
	 * NullPointerException, before anything is queued. Any other key matches neither branch and
	 * records nothing.
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Keys are compared with ordinal(), so callers must pass the position of the constant
		// within ATTRIBUTE; reordering that enum changes which integer selects which list.
		if (TelephonySystem.ATTRIBUTE.TRANSFERPATTERNLIST.ordinal() == attrKey) {
			// Forces the pattern's lazily loaded telephony reference to load now, so the queued
			// entry holds an initialized object that can still be read once the Hibernate session
			// has closed.
			Hibernate.initialize(((TransferPattern) value).getTelephony());
			// An ADD is encoded with a null old side and the pattern as the new side;
			// removeFromCollection uses the mirror layout, with the pattern as the old side.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			// Only the bridge's changeset receives the entry; the pattern list on the telephony
			// system is not touched here.
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (TelephonySystem.ATTRIBUTE.DIALPLANPATTERNLIST.ordinal() == attrKey) {
			// Same steps as the transfer branch with a DialPlanPattern cast; the stored attrKey is
			// the only thing that tells an entry for this list apart from one for the transfer
			// list.
			Hibernate.initialize(((DialPlanPattern) value).getTelephony());
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} 
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/**
	 * Returns false for every pair, including the same object passed twice, so this helper never
	 * reports two objects as equal.
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * Queues the removal of a pattern from one of the two lists. It uses the same key dispatch,
	 * casts and failures on null or mismatched types as addToCollection. The value is not checked
	 * against the current list contents, so a pattern that is not in the list still produces a
	 * DELETE entry.
	 */
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (TelephonySystem.ATTRIBUTE.TRANSFERPATTERNLIST.ordinal() == attrKey) {
			// The lazy reference is loaded for the same reason as in addToCollection, because the
			// removed pattern becomes the old side of the queued entry.
			Hibernate.initialize(((TransferPattern) value).getTelephony());
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (TelephonySystem.ATTRIBUTE.DIALPLANPATTERNLIST.ordinal() == attrKey) {
			Hibernate.initialize(((DialPlanPattern) value).getTelephony());
			// For example, removing dial-plan pattern P queues (DIALPLANPATTERNLIST ordinal, P,
			// null, DELETE), with the pattern in the old slot and null in the new slot.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} 
	}

	/**
	 * Queues a change to one scalar attribute when the new value differs from the current one. A
	 * chain of branches matches attrKey against ATTRIBUTE ordinals. Each branch reads the current
	 * value through the matching getter, compares it with value through
	 * DatamodelHelperUtil.isEquals and, only on a difference, queues a SimpleChangeset of key, old
	 * and new. A key that no branch matches, such as either of the two list attributes, queues
	 * nothing. Both sides are held as Object, so value is never checked here against the type the
	 * getter returns.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		// With a current value of 24, passing 48 queues (MAXPHONES ordinal, 24, 48), while passing
		// 24 queues nothing as long as isEquals reports the two as equal.
		if (TelephonySystem.ATTRIBUTE.MAXPHONES.ordinal() == attrKey) {
			Object newMaxPhones = value;
			// The old value is read live on each call, and this method never writes the new one
			// back. Setting 24 to 48 and then to 60, with no other code updating the object in
			// between, compares against 24 both times and queues (24, 48) followed by (24, 60).
			Object oldMaxPhones = this.telephonySystem.getMaxPhones();
			// This comparison decides whether any entry is queued at all; without it,
			// re-submitting an unchanged value would add an entry that changes nothing.
			if (!DatamodelHelperUtil.isEquals(newMaxPhones, oldMaxPhones)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxPhones, newMaxPhones);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.MAXEXTENSIONS.ordinal() == attrKey){
			Object newMaxExtensions = value;
			Object oldMaxExtensions = this.telephonySystem.getMaxExtensions();
			if (!DatamodelHelperUtil.isEquals(newMaxExtensions, oldMaxExtensions)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxExtensions, newMaxExtensions);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.ENABLEFLASH.ordinal() == attrKey){
			Object newEnableFlash = value;
			// Flag attributes such as this one are read through is-prefixed getters; apart from
			// the getter, the branch follows the same compare-then-queue steps as the numeric
			// ones.
			Object oldEnableFlash = this.telephonySystem.isEnableFlash();
			if (!DatamodelHelperUtil.isEquals(newEnableFlash, oldEnableFlash)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableFlash, newEnableFlash);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.ENABLEHLOG.ordinal() == attrKey){
			Object newEnableHlog = value;
			Object oldEnableHlog = this.telephonySystem.isEnableHlog();
			if (!DatamodelHelperUtil.isEquals(newEnableHlog, oldEnableHlog)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableHlog, newEnableHlog);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.RESET.ordinal() == attrKey){
			Object newReset = value;
			// The old side always comes from the object and never from entries queued earlier. If
			// the object holds false, setting RESET to true twice before the object changes queues
			// two entries, each from false to true.
			Object oldReset = this.telephonySystem.isReset();
			if (!DatamodelHelperUtil.isEquals(newReset, oldReset)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldReset, newReset);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.RESTART.ordinal() == attrKey){
			Object newRestart = value;
			// RESTART is handled independently of RESET: each key has its own branch, so setting
			// both queues two separate entries.
			Object oldRestart = this.telephonySystem.isRestart();
			if (!DatamodelHelperUtil.isEquals(newRestart, oldRestart)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRestart, newRestart);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.DATEFORMAT.ordinal() == attrKey){
			Object newDateFormat = value;
			Object oldDateFormat = this.telephonySystem.getDateFormat();
			if (!DatamodelHelperUtil.isEquals(newDateFormat, oldDateFormat)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDateFormat, newDateFormat);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.TIMEFORMAT.ordinal() == attrKey){
			Object newTimeFormat = value;
			Object oldTimeFormat = this.telephonySystem.getTimeFormat();
			if (!DatamodelHelperUtil.isEquals(newTimeFormat, oldTimeFormat)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeFormat, newTimeFormat);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.SOURCEIPADDRESS.ordinal() == attrKey){
			Object newSourceIPAddress = value;
			// No format check is made on the address; whatever value is given is compared and,
			// when it differs, queued as is.
			Object oldSourceIPAddress = this.telephonySystem.getSourceIPAddress();
			if (!DatamodelHelperUtil.isEquals(newSourceIPAddress, oldSourceIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSourceIPAddress, newSourceIPAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.AUTOREGEPHONE.ordinal() == attrKey){
			Object newAutoRegEphone = value;
			Object oldAutoRegEphone = this.telephonySystem.isAutoRegEphone();
			if (!DatamodelHelperUtil.isEquals(newAutoRegEphone, oldAutoRegEphone)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAutoRegEphone, newAutoRegEphone);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.CNFCREATION.ordinal() == attrKey){
			Object newCnfCreation = value;
			Object oldCnfCreation = this.telephonySystem.isCnfCreation();
			if (!DatamodelHelperUtil.isEquals(newCnfCreation, oldCnfCreation)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCnfCreation, newCnfCreation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.MOHMULTICASTIP.ordinal() == attrKey){
			Object newMohMulticastIP = value;
			Object oldMohMulticastIP = this.telephonySystem.getMohMulticastIP();
			if (!DatamodelHelperUtil.isEquals(newMohMulticastIP, oldMohMulticastIP)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMohMulticastIP, newMohMulticastIP);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.MOHPORT.ordinal() == attrKey){
			Object newMohPort = value;
			// The port is compared and queued without any range check, so an out-of-range number
			// is recorded like any other value.
			Object oldMohPort = this.telephonySystem.getMohPort();
			if (!DatamodelHelperUtil.isEquals(newMohPort, oldMohPort)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMohPort, newMohPort);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.MAXREDIRECT.ordinal() == attrKey){
			Object newMaxRedirect = value;
			Object oldMaxRedirect = this.telephonySystem.getMaxRedirect();
			if (!DatamodelHelperUtil.isEquals(newMaxRedirect, oldMaxRedirect)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxRedirect, newMaxRedirect);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.VOICEMAILNUMBER.ordinal() == attrKey){
			Object newVoicemailNumber = value;
			// A null value reaches isEquals unchanged, so whether clearing an attribute counts as
			// a change depends on how that helper treats null.
			Object oldVoicemailNumber = this.telephonySystem.getVoicemailNumber();
			if (!DatamodelHelperUtil.isEquals(newVoicemailNumber, oldVoicemailNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldVoicemailNumber, newVoicemailNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.PREFERENCEORDER.ordinal() == attrKey){
			Object newPreferenceOrder = value;
			Object oldPreferenceOrder = this.telephonySystem.getPreferenceOrder();
			if (!DatamodelHelperUtil.isEquals(newPreferenceOrder, oldPreferenceOrder)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPreferenceOrder, newPreferenceOrder);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.NOREG.ordinal() == attrKey){
			Object newNoReg = value;
			Object oldNoReg = this.telephonySystem.isNoReg();
			if (!DatamodelHelperUtil.isEquals(newNoReg, oldNoReg)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNoReg, newNoReg);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.NOREGTYPE.ordinal() == attrKey){
			Object newNoRegType = value;
			Object oldNoRegType = this.telephonySystem.getNoRegType();
			if (!DatamodelHelperUtil.isEquals(newNoRegType, oldNoRegType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNoRegType, newNoRegType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.PORTNUMBER.ordinal() == attrKey){
			Object newPortNumber = value;
			Object oldPortNumber = this.telephonySystem.getPortNumber();
			if (!DatamodelHelperUtil.isEquals(newPortNumber, oldPortNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPortNumber, newPortNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.SECONDARYIP.ordinal() == attrKey){
			Object newSecondaryIP = value;
			Object oldSecondaryIP = this.telephonySystem.getSecondaryIP();
			if (!DatamodelHelperUtil.isEquals(newSecondaryIP, oldSecondaryIP)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryIP, newSecondaryIP);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.REHOMETIMER.ordinal() == attrKey){
			Object newRehomeTimer = value;
			Object oldRehomeTimer = this.telephonySystem.getRehomeTimer();
			if (!DatamodelHelperUtil.isEquals(newRehomeTimer, oldRehomeTimer)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRehomeTimer, newRehomeTimer);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.MATCHTYPE.ordinal() == attrKey){
			Object newMatchType = value;
			Object oldMatchType = this.telephonySystem.getMatchType();
			if (!DatamodelHelperUtil.isEquals(newMatchType, oldMatchType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMatchType, newMatchType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.SDSPFARMUNITS.ordinal() == attrKey){
			Object newSdspfarmUnits = value;
			Object oldSdspfarmUnits = this.telephonySystem.getSdspfarmUnits();
			if (!DatamodelHelperUtil.isEquals(newSdspfarmUnits, oldSdspfarmUnits)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSdspfarmUnits, newSdspfarmUnits);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.TIMEZONEID.ordinal() == attrKey){
			Object newTimezoneID = value;
			// The zone identifier is stored as given and is not resolved against any time-zone
			// table in this branch.
			Object oldTimezoneID = this.telephonySystem.getTimezoneID();
			if (!DatamodelHelperUtil.isEquals(newTimezoneID, oldTimezoneID)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTimezoneID, newTimezoneID);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.WEBADMINUSERNAME.ordinal() == attrKey){
			Object newWebAdminUserName = value;
			Object oldWebAdminUserName = this.telephonySystem.getWebAdminUserName();
			if (!DatamodelHelperUtil.isEquals(newWebAdminUserName, oldWebAdminUserName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWebAdminUserName, newWebAdminUserName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.WEBADMINPASSWORD.ordinal() == attrKey){
			Object newWebAdminPassword = value;
			// Old and new values are placed in the entry exactly as they are, with no masking or
			// hashing in this branch.
			Object oldWebAdminPassword = this.telephonySystem.getWebAdminPassword();
			if (!DatamodelHelperUtil.isEquals(newWebAdminPassword, oldWebAdminPassword)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWebAdminPassword, newWebAdminPassword);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.SECONDARYDIALTONE.ordinal() == attrKey){
			Object newSecondaryDialtone = value;
			Object oldSecondaryDialtone = this.telephonySystem.getSecondaryDialtone();
			if (!DatamodelHelperUtil.isEquals(newSecondaryDialtone, oldSecondaryDialtone)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryDialtone, newSecondaryDialtone);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.SYSTEMMESSAGE.ordinal() == attrKey){
			Object newSystemMessage = value;
			Object oldSystemMessage = this.telephonySystem.getSystemMessage();
			if (!DatamodelHelperUtil.isEquals(newSystemMessage, oldSystemMessage)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSystemMessage, newSystemMessage);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.DIRNAMINGSCHEMA.ordinal() == attrKey){
			Object newDirNamingSchema = value;
			Object oldDirNamingSchema = this.telephonySystem.getDirNamingSchema();
			if (!DatamodelHelperUtil.isEquals(newDirNamingSchema, oldDirNamingSchema)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDirNamingSchema, newDirNamingSchema);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.MOH.ordinal() == attrKey){
			Object newMoh = value;
			Object oldMoh = this.telephonySystem.getMoh();
			if (!DatamodelHelperUtil.isEquals(newMoh, oldMoh)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMoh, newMoh);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.DEFAULTPIN.ordinal() == attrKey){
			Object newDefaultPin = value;
			Object oldDefaultPin = this.telephonySystem.getDefaultPin();
			if (!DatamodelHelperUtil.isEquals(newDefaultPin, oldDefaultPin)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDefaultPin, newDefaultPin);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.PINOVERRIDE.ordinal() == attrKey){
			Object newPinOverride = value;
			Object oldPinOverride = this.telephonySystem.isPinOverride();
			if (!DatamodelHelperUtil.isEquals(newPinOverride, oldPinOverride)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPinOverride, newPinOverride);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.WEBCUSTUSERNAME.ordinal() == attrKey){
			Object newWebCustUserName = value;
			Object oldWebCustUserName = this.telephonySystem.getWebCustUserName();
			if (!DatamodelHelperUtil.isEquals(newWebCustUserName, oldWebCustUserName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWebCustUserName, newWebCustUserName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.WEBCUSTPASSWORD.ordinal() == attrKey){
			Object newWebCustPassword = value;
			Object oldWebCustPassword = this.telephonySystem.getWebCustPassword();
			if (!DatamodelHelperUtil.isEquals(newWebCustPassword, oldWebCustPassword)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWebCustPassword, newWebCustPassword);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.TIMEOUTINTERDIGIT.ordinal() == attrKey){
			Object newTimeoutInterdigit = value;
			Object oldTimeoutInterdigit = this.telephonySystem.getTimeoutInterdigit();
			if (!DatamodelHelperUtil.isEquals(newTimeoutInterdigit, oldTimeoutInterdigit)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeoutInterdigit, newTimeoutInterdigit);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.TIMEOUTBUSY.ordinal() == attrKey){
			Object newTimeoutBusy = value;
			Object oldTimeoutBusy = this.telephonySystem.getTimeoutBusy();
			if (!DatamodelHelperUtil.isEquals(newTimeoutBusy, oldTimeoutBusy)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeoutBusy, newTimeoutBusy);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.TIMEOUTRINGING.ordinal() == attrKey){
			Object newTimeoutRinging = value;
			Object oldTimeoutRinging = this.telephonySystem.getTimeoutRinging();
			if (!DatamodelHelperUtil.isEquals(newTimeoutRinging, oldTimeoutRinging)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeoutRinging, newTimeoutRinging);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.AUTHENTICATIONURL.ordinal() == attrKey){
			Object newAuthenticationURL = value;
			// URL attributes are queued without validation; a malformed URL is compared and
			// recorded like any other value.
			Object oldAuthenticationURL = this.telephonySystem.getAuthenticationURL();
			if (!DatamodelHelperUtil.isEquals(newAuthenticationURL, oldAuthenticationURL)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAuthenticationURL, newAuthenticationURL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.DIRECTORIESURL.ordinal() == attrKey){
			Object newDirectoriesURL = value;
			Object oldDirectoriesURL = this.telephonySystem.getDirectoriesURL();
			if (!DatamodelHelperUtil.isEquals(newDirectoriesURL, oldDirectoriesURL)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDirectoriesURL, newDirectoriesURL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.INFORMATIONURL.ordinal() == attrKey){
			Object newInformationURL = value;
			Object oldInformationURL = this.telephonySystem.getInformationURL();
			if (!DatamodelHelperUtil.isEquals(newInformationURL, oldInformationURL)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldInformationURL, newInformationURL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.MESSAGESURL.ordinal() == attrKey){
			Object newMessagesURL = value;
			Object oldMessagesURL = this.telephonySystem.getMessagesURL();
			if (!DatamodelHelperUtil.isEquals(newMessagesURL, oldMessagesURL)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMessagesURL, newMessagesURL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.PROXYSERVERURL.ordinal() == attrKey){
			Object newProxyServerURL = value;
			Object oldProxyServerURL = this.telephonySystem.getProxyServerURL();
			if (!DatamodelHelperUtil.isEquals(newProxyServerURL, oldProxyServerURL)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldProxyServerURL, newProxyServerURL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.SERVICESURL.ordinal() == attrKey){
			Object newServicesURL = value;
			Object oldServicesURL = this.telephonySystem.getServicesURL();
			if (!DatamodelHelperUtil.isEquals(newServicesURL, oldServicesURL)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServicesURL, newServicesURL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.IDLEURL.ordinal() == attrKey){
			Object newIdleURL = value;
			Object oldIdleURL = this.telephonySystem.getIdleURL();
			if (!DatamodelHelperUtil.isEquals(newIdleURL, oldIdleURL)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIdleURL, newIdleURL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.IDLEURLTIMEOUT.ordinal() == attrKey){
			Object newIdleURLTimeout = value;
			// This timeout has a branch of its own, separate from the IDLEURL branch above, so
			// changing the idle URL and its timeout together queues two entries.
			Object oldIdleURLTimeout = this.telephonySystem.getIdleURLTimeout();
			if (!DatamodelHelperUtil.isEquals(newIdleURLTimeout, oldIdleURLTimeout)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIdleURLTimeout, newIdleURLTimeout);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.AUTHUSERNAME.ordinal() == attrKey){
			Object newAuthUserName = value;
			Object oldAuthUserName = this.telephonySystem.getAuthUserName();
			if (!DatamodelHelperUtil.isEquals(newAuthUserName, oldAuthUserName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAuthUserName, newAuthUserName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.AUTHPASSWORD.ordinal() == attrKey){
			Object newAuthPassword = value;
			Object oldAuthPassword = this.telephonySystem.getAuthPassword();
			if (!DatamodelHelperUtil.isEquals(newAuthPassword, oldAuthPassword)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAuthPassword, newAuthPassword);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.SERVICEURLNAME.ordinal() == attrKey){
			Object newServiceURLName = value;
			Object oldServiceURLName = this.telephonySystem.getServiceURLName();
			if (!DatamodelHelperUtil.isEquals(newServiceURLName, oldServiceURLName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceURLName, newServiceURLName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.LICENSERESPONSE.ordinal() == attrKey){
			Object newLicenseResponse = value;
			Object oldLicenseResponse = this.telephonySystem.getLicenseResponse();
			if (!DatamodelHelperUtil.isEquals(newLicenseResponse, oldLicenseResponse)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldLicenseResponse, newLicenseResponse);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.DEVICELICENSECHECK.ordinal() == attrKey){
			Object newDeviceLicenseCheck = value;
			// As with the other flag branches, the comparison sees whatever object the caller
			// passes, so a value that is not a Boolean can still be queued for this attribute.
			Object oldDeviceLicenseCheck = this.telephonySystem.isDeviceLicenseCheck();
			if (!DatamodelHelperUtil.isEquals(newDeviceLicenseCheck, oldDeviceLicenseCheck)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDeviceLicenseCheck, newDeviceLicenseCheck);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.SUPPORTEDENDPOINTS.ordinal() == attrKey){
			Object newSupportedEndPoints = value;
			// The whole value is compared as one object; if it holds several endpoints, any
			// difference at all yields one entry that replaces the full old value with the full
			// new one.
			Object oldSupportedEndPoints = this.telephonySystem.getSupportedEndPoints();
			if (!DatamodelHelperUtil.isEquals(newSupportedEndPoints, oldSupportedEndPoints)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSupportedEndPoints, newSupportedEndPoints);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.TFTPPATH.ordinal() == attrKey){
			Object newTftpPath = value;
			Object oldTftpPath = this.telephonySystem.getTftpPath();
			if (!DatamodelHelperUtil.isEquals(newTftpPath, oldTftpPath)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTftpPath, newTftpPath);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.CNFFILELOCATION.ordinal() == attrKey){
			Object newCnfFileLocation = value;
			Object oldCnfFileLocation = this.telephonySystem.getCnfFileLocation();
			if (!DatamodelHelperUtil.isEquals(newCnfFileLocation, oldCnfFileLocation)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCnfFileLocation, newCnfFileLocation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(TelephonySystem.ATTRIBUTE.DUMMYCHANGE.ordinal() == attrKey){
			// Final branch of the chain. A key that matches none of the ordinals above falls
			// through here too, and the method returns without queuing anything.
			Object newDummyChange = value;
			// The current flag comes from isDummyChange, so a value equal to it is dropped just as
			// in every other branch.
			Object oldDummyChange = this.telephonySystem.isDummyChange();
			if (!DatamodelHelperUtil.isEquals(newDummyChange, oldDummyChange)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDummyChange, newDummyChange);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
