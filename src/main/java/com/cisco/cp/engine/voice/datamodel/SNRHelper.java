/*
 * Turns attribute writes on one SNR into SimpleChangeset entries in the changeset of a
 * BridgeCounterPointObject, which is built around that SNR when the helper is constructed. SNR
 * calls setAttribute with an ATTRIBUTE ordinal and the new value before storing it. The helper
 * therefore reads the old value through the SNR getter and records an entry only when
 * DatamodelHelperUtil.isEquals reports the two values as different. Keys matching no ATTRIBUTE
 * ordinal are ignored. Fields are accessed through the same FieldHandler-aware accessor pattern
 * that SNR uses.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Records attribute changes of an SNR in the changeset of its bridge object.
 */
public class SNRHelper extends CounterPointObjectHelper implements FieldHandled {

	/** the SNR whose attribute changes are tracked. */
	private SNR sNR;
	/**
	 * Created once in the constructor; its changeset collects every change recorded by
	 * setAttribute.
	 */
	private BridgeCounterPointObject bridge;

	/** Creates a new helper for the given SNR. */
	public SNRHelper(SNR sNR) {
		super();
		$javassist_write_sNR(sNR);
		// SNR caches this helper after creating it, so this one bridge and its changeset receive
		// all later changes to that SNR.
		$javassist_write_bridge(new BridgeCounterPointObject(sNR));
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * SNR has no collection-valued attributes, so this method and removeFromCollection do nothing.
	 */
	public void addToCollection(int attributeKey, CounterPointObject value) {
	}

	public void removeFromCollection(int attributeKey,
			CounterPointObject value) {
	}

	/**
	 * Picks the SNR getter by matching attributeKey against each ATTRIBUTE ordinal. For example,
	 * setDelay(30) on an SNR whose delay is 20 arrives as key 1 with Integer 30. That matches
	 * DELAY, reads Integer 20 and, when isEquals says they differ, adds SimpleChangeset(1, 20, 30)
	 * to the bridge changeset.
	 */
	public void setAttribute(int attributeKey, Object value) {
		Object newValue = null;
		Object oldValue = null;
		
		if (SNR.ATTRIBUTE.NUMBER.ordinal() == attributeKey) { 			
			newValue = value;
			// Correct only because SNR calls this before writing the field; otherwise the old and
			// new values would already be the same.
			oldValue = $javassist_read_sNR().getNumber();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {								
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
			
		} else if (SNR.ATTRIBUTE.DELAY.ordinal() == attributeKey) { 			
			newValue = value;
			// The int getter result is autoboxed, so it is compared with the boxed new value as an
			// object.
			oldValue = $javassist_read_sNR().getDelay();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {								
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (SNR.ATTRIBUTE.TIMEOUT.ordinal() == attributeKey) { 			
			newValue = value;
			oldValue = $javassist_read_sNR().getTimeout();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {								
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (SNR.ATTRIBUTE.NOANSWERNUMBER.ordinal() == attributeKey) { 			
			newValue = value;
			oldValue = $javassist_read_sNR().getNoAnswerNumber();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {								
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (SNR.ATTRIBUTE.MOBILITY.ordinal() == attributeKey) { 			
			newValue = value;
			oldValue = $javassist_read_sNR().isMobility();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {								
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}		
		} else if (SNR.ATTRIBUTE.NUMBERLOCAL.ordinal() == attributeKey) { 			
			newValue = value;
			oldValue = $javassist_read_sNR().isNumberLocal();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {								
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}		
		} 
	}

	
	/**
	 * Does nothing; incoming changesets are not applied to the SNR.
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) { }

////////////////////
//
// Hibernate bean instrumentation  methods.
//
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

	/**
	 * Same pattern as in SNR: the handler, when set, decides the returned value and the stored
	 * value.
	 */
	public SNR $javassist_read_sNR() {
		SNR ISNR = sNR;
		return getFieldHandler()==null ? ISNR : (SNR)getFieldHandler().readObject(this, "sNR", ISNR);
	}
	
	public void $javassist_write_sNR(SNR value) {
		if (getFieldHandler()==null) this.sNR = value;
		else this.sNR = (SNR)getFieldHandler().writeObject(this, "sNR", this.sNR, value);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject IBridge = bridge;
		return getFieldHandler()==null ? IBridge : (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", IBridge);
	}
	
	public void $javassist_write_bridge(BridgeCounterPointObject value) {
		if (getFieldHandler()==null) this.bridge = value;
		else this.bridge = (BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, value);
	}

}
