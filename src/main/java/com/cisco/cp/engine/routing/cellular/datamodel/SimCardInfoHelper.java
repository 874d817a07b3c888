/*
 * Turns attribute writes on a SimCardInfo into recorded changes. setAttribute takes an ATTRIBUTE
 * ordinal and the incoming value, reads the current value through the owner's getter, and when
 * DatamodelHelperUtil.isEquals reports them different it adds a SimpleChangeset holding key, old
 * value and new value to the changeset of a BridgeCounterPointObject built around the same
 * SimCardInfo. It relies on SimCardInfo setters calling it before they assign their field.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class SimCardInfoHelper extends CounterPointObjectHelper { 
	/**
	 * Supplies the old values through its getters; set once in the constructor, which SimCardInfo
	 * calls reflectively with itself.
	 */
	private SimCardInfo simCardInfo;
	/**
	 * Wraps the same SimCardInfo; its changeset collects every SimpleChangeset this helper records
	 * for as long as the helper lives.
	 */
	private BridgeCounterPointObject bridge;
	public SimCardInfoHelper(SimCardInfo simCardInfo){
		this.simCardInfo = simCardInfo;
		this.bridge = new BridgeCounterPointObject(simCardInfo);
	}
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) { 
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) { 
	}

	@Override
	public boolean equals(CounterPointObject cpObj1,CounterPointObject cpObj2) { 
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) { 
	}

	/**
	 * Tests the key against each ordinal in turn; a key matching none of the ten is ignored and
	 * records nothing. Example: simSlot is "1" and setSimSlot("2") is called, so key 7 hits the
	 * SIMSLOT branch, old is "1", new is "2", they differ, and SimpleChangeset(7, "1", "2") is
	 * added; calling setSimSlot("1") with simSlot already "1" would add nothing.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) { 
		if(SimCardInfo.ATTRIBUTE.SIMPIN.ordinal() == attrKey) {
			final Object newSimPin = value;
			// Still the previous value, because SimCardInfo assigns its field only after this call
			// returns.
			final Object oldSimPin = this.simCardInfo.getSimPin();
			// An unchanged value produces no changeset entry, so repeated writes of the same value
			// leave the changeset as it was.
			if( !(DatamodelHelperUtil.isEquals(newSimPin, oldSimPin)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldSimPin, newSimPin);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.PUKCODE.ordinal() == attrKey) {
			final Object newPukCode = value;
			final Object oldPukCode = this.simCardInfo.getPukCode();
			if( !(DatamodelHelperUtil.isEquals(newPukCode, oldPukCode)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldPukCode, newPukCode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.MEPCODE.ordinal() == attrKey) {
			final Object newMepCode = value;
			final Object oldMepCode = this.simCardInfo.getMepCode();
			if( !(DatamodelHelperUtil.isEquals(newMepCode, oldMepCode)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldMepCode, newMepCode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.OLDSIMPIN.ordinal() == attrKey) {
			// OLDSIMPIN is tracked like any other attribute: both values here are the before and
			// after of the oldSimPin field, separate from the entries recorded under SIMPIN.
			final Object newOldSimPin = value;
			final Object oldOldSimPin = this.simCardInfo.getOldSimPin();
			if( !(DatamodelHelperUtil.isEquals(newOldSimPin, oldOldSimPin)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldOldSimPin, newOldSimPin);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.NEWSIMPIN.ordinal() == attrKey) {
			final Object newNewSimPin = value;
			final Object oldNewSimPin = this.simCardInfo.getNewSimPin();
			if( !(DatamodelHelperUtil.isEquals(newNewSimPin, oldNewSimPin)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldNewSimPin, newNewSimPin);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.CHV1CODE.ordinal() == attrKey) {
			final Object newChv1Code = value;
			final Object oldChv1Code = this.simCardInfo.getChv1Code();
			if( !(DatamodelHelperUtil.isEquals(newChv1Code, oldChv1Code)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldChv1Code, newChv1Code);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.SIMOPERATION.ordinal() == attrKey) {
			final Object newSimOperation = value;
			final Object oldSimOperation = this.simCardInfo.getSimOperation();
			if( !(DatamodelHelperUtil.isEquals(newSimOperation, oldSimOperation)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldSimOperation, newSimOperation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.SIMSLOT.ordinal() == attrKey) {
			final Object newSimSlot = value;
			final Object oldSimSlot = this.simCardInfo.getSimSlot();
			if( !(DatamodelHelperUtil.isEquals(newSimSlot, oldSimSlot)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldSimSlot, newSimSlot);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.FAILOVERTIME.ordinal() == attrKey) {
			final Object newFailOvertime = value;
			final Object oldFailOvertime = this.simCardInfo.getFailOvertime();
			if( !(DatamodelHelperUtil.isEquals(newFailOvertime, oldFailOvertime)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldFailOvertime, newFailOvertime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(SimCardInfo.ATTRIBUTE.MAXRETRIES.ordinal() == attrKey) {
			final Object newMaxRetries = value;
			final Object oldMaxRetries = this.simCardInfo.getMaxRetries();
			if( !(DatamodelHelperUtil.isEquals(newMaxRetries, oldMaxRetries)) ){
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxRetries, newMaxRetries);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
