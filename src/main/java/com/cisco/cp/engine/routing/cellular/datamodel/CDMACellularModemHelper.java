/*
 * Records attribute and collection changes of a CDMACellularModem into that modem's changeset,
 * reached through a BridgeCounterPointObject that wraps the same modem. setAttribute compares the
 * incoming value with the value the modem's getter returns now, and appends a SimpleChangeset
 * holding both only when DatamodelHelperUtil.isEquals says they differ. It must therefore run
 * before the modem's field is assigned. Adding or removing a radio info under the RADIOINFOS key
 * appends a CollectionChangeset marked ADD or DELETE. A key that no branch handles is ignored.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem.ATTRIBUTE;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class CDMACellularModemHelper extends CounterPointObjectHelper {

	/**
	 * The modem whose getters supply the old values; this helper only calls its getters, so
	 * assigning the modem's fields is left to the caller.
	 */
	private CDMACellularModem cDMACellularModem;
	/**
	 * Every change built by this helper is appended to the changeset this bridge exposes, so all
	 * entries end up on the wrapped modem.
	 */
	private BridgeCounterPointObject bridge;
	
	//Constructor
	public CDMACellularModemHelper(CDMACellularModem cDMACellularModem) {
		this.cDMACellularModem = cDMACellularModem;		
		bridge = new BridgeCounterPointObject(cDMACellularModem);// This is created just for accessing the getChangeset() method in CPO.
	}
	
	@Override	
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the RADIOINFOS key is handled and any other key records nothing; value must be a
		// CDMARadioInfo or the cast throws ClassCastException.
		if (ATTRIBUTE.RADIOINFOS.ordinal() == attrKey) {
			// Loads the radio info's modem association through Hibernate before the radio info is
			// stored in the changeset, so its modem is already loaded when the entry is read
			// later.
			Hibernate.initialize(((CDMARadioInfo)value).getCdmaModem());
			// An add puts the radio info in the new-value slot with a null old value;
			// removeFromCollection below uses the reverse layout.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
		
	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (ATTRIBUTE.RADIOINFOS.ordinal() == attrKey) {
			Hibernate.initialize(((CDMARadioInfo)value).getCdmaModem());
			// The removed radio info goes in the old-value slot and null in the new one, mirroring
			// the ADD entry above.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
	
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Each branch tests the key against an ordinal of CDMACellularModem.ATTRIBUTE, so keys
		// depend on the enum's declaration order; reordering the enum changes which branch a given
		// key reaches.
		if (ATTRIBUTE.ACTIVATIONDATE.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newActivationDate = value;
			// Read before the modem's own field changes; if the caller assigned the field first,
			// old and new would match and no entry would be made.
			Object oldActivationDate = cDMACellularModem.getActivationDate();
			// For example, a current date D1 and an incoming D2 give SimpleChangeset(key, D1, D2);
			// passing D1 again adds nothing, so repeated sets of an unchanged value leave the
			// changeset as it was.
			if (!DatamodelHelperUtil.isEquals(newActivationDate, oldActivationDate)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActivationDate, newActivationDate);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.MDN.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newMdn = value;
			Object oldMdn = cDMACellularModem.getMdn();
			if (!DatamodelHelperUtil.isEquals(newMdn, oldMdn)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMdn, newMdn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.MSID.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newMsid = value;
			Object oldMsid = cDMACellularModem.getMsid();
			if (!DatamodelHelperUtil.isEquals(newMsid, oldMsid)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMsid, newMsid);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.ESN.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newEsn = value;
			Object oldEsn = cDMACellularModem.getEsn();
			if (!DatamodelHelperUtil.isEquals(newEsn, oldEsn)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEsn, newEsn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.PRL.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newPrl = value;
			Object oldPrl = cDMACellularModem.getPrl();
			if (!DatamodelHelperUtil.isEquals(newPrl, oldPrl)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPrl, newPrl);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.NID.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newNid = value;
			Object oldNid = cDMACellularModem.getNid();
			if (!DatamodelHelperUtil.isEquals(newNid, oldNid)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNid, newNid);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.SID.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newSid = value;
			Object oldSid = cDMACellularModem.getSid();
			if (!DatamodelHelperUtil.isEquals(newSid, oldSid)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSid, newSid);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.MODEMACTIVATED.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newModemActivated = value;
			Object oldModemActivated = cDMACellularModem.getModemActivated();
			if (!DatamodelHelperUtil.isEquals(newModemActivated, oldModemActivated)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldModemActivated, newModemActivated);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.ECIO.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newEcio = value;
			Object oldEcio = cDMACellularModem.getEcio();
			if (!DatamodelHelperUtil.isEquals(newEcio, oldEcio)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEcio, newEcio);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.TOTALCALLDURATION.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newTotalCallDuration = value;
			Object oldTotalCallDuration = cDMACellularModem.getTotalCallDuration();
			if (!DatamodelHelperUtil.isEquals(newTotalCallDuration, oldTotalCallDuration)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTotalCallDuration, newTotalCallDuration);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.MSL.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newMsl = value;
			Object oldMsl = cDMACellularModem.getMsl();
			if (!DatamodelHelperUtil.isEquals(newMsl, oldMsl)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMsl, newMsl);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.ACTIVATIONNUMBER.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newActivationNumber = value;
			Object oldActivationNumber = cDMACellularModem.getActivationNumber();
			if (!DatamodelHelperUtil.isEquals(newActivationNumber, oldActivationNumber)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActivationNumber, newActivationNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.OMADMACTIVATION.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newOmadmActivation = value;
			// The OMADMACTIVATION, UPDATEPRL, NIALERT and DENYNIALERT keys read their old value
			// through is-getters; the incoming value arrives as an Object and is compared exactly
			// as given.
			Object oldOmadmActivation = cDMACellularModem.isOmadmActivation();
			if (!DatamodelHelperUtil.isEquals(newOmadmActivation, oldOmadmActivation)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOmadmActivation, newOmadmActivation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.UPDATEPRL.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newUpdatePRL = value;
			Object oldUpdatePRL = cDMACellularModem.isUpdatePRL();
			if (!DatamodelHelperUtil.isEquals(newUpdatePRL, oldUpdatePRL)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldUpdatePRL, newUpdatePRL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.NIALERT.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newNiAlert = value;
			Object oldNiAlert = cDMACellularModem.isNiAlert();
			if (!DatamodelHelperUtil.isEquals(newNiAlert, oldNiAlert)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNiAlert, newNiAlert);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.DMLASTSESSIONTYPE.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newDmLastSessionType = value;
			// Each branch must pair its key with the matching getter, because the old value
			// recorded is whatever that getter returns.
			Object oldDmLastSessionType = cDMACellularModem.getDmLastSessionType();
			if (!DatamodelHelperUtil.isEquals(newDmLastSessionType, oldDmLastSessionType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDmLastSessionType, newDmLastSessionType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.DMLASTSESSIONRESULT.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newDmLastSessionResult = value;
			Object oldDmLastSessionResult = cDMACellularModem.getDmLastSessionResult();
			if (!DatamodelHelperUtil.isEquals(newDmLastSessionResult, oldDmLastSessionResult)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDmLastSessionResult, newDmLastSessionResult);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.DMSESSIONSTATE.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newDmSessionState = value;
			Object oldDmSessionState = cDMACellularModem.getDmSessionState();
			if (!DatamodelHelperUtil.isEquals(newDmSessionState, oldDmSessionState)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDmSessionState, newDmSessionState);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.DMLASTSESSIONUPDATED.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newDmLastSessionUpdated = value;
			Object oldDmLastSessionUpdated = cDMACellularModem.getDmLastSessionUpdated();
			if (!DatamodelHelperUtil.isEquals(newDmLastSessionUpdated, oldDmLastSessionUpdated)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDmLastSessionUpdated, newDmLastSessionUpdated);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.NIASTATE.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newNiaState = value;
			Object oldNiaState = cDMACellularModem.getNiaState();
			if (!DatamodelHelperUtil.isEquals(newNiaState, oldNiaState)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNiaState, newNiaState);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.NISESSIONTYPE.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newNiSessionType = value;
			Object oldNiSessionType = cDMACellularModem.getNiSessionType();
			if (!DatamodelHelperUtil.isEquals(newNiSessionType, oldNiSessionType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNiSessionType, newNiSessionType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.DENYNIALERT.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newDenyNIAlert = value;
			// Last handled key; a key that matches none of the branches, including one outside the
			// enum's range, falls through and records nothing.
			Object oldDenyNIAlert = cDMACellularModem.isDenyNIAlert();
			if (!DatamodelHelperUtil.isEquals(newDenyNIAlert, oldDenyNIAlert)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDenyNIAlert, newDenyNIAlert);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
