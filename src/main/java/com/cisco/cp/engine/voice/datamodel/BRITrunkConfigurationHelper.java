/*
 * Turns the changes made through BRITrunkConfiguration's setters and overlap-receiving methods
 * into changeset entries. It keeps the owning configuration, to read current values, and a
 * BridgeCounterPointObject wrapping that owner. Each entry goes into the bridge's changeset
 * through DatamodelHelperUtil.addToChangeSet. Keys are ATTRIBUTE ordinals, and a key that matches
 * no branch is ignored. setAttribute must run before the owner stores the new value.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BRITrunkConfigurationHelper extends CounterPointObjectHelper implements FieldHandled {
	private BRITrunkConfiguration bRITrunkConfiguration;
	private BridgeCounterPointObject bridge;
	private transient FieldHandler fieldHandler;

	/**
	 * The bridge wraps the same owner for this helper's whole life, so all entries land in that
	 * owner's changeset.
	 */
	public BRITrunkConfigurationHelper(BRITrunkConfiguration bRITrunkConfiguration) {
		this.$javassist_write_bRITrunkConfiguration(bRITrunkConfiguration);
		this.$javassist_write_bridge(new BridgeCounterPointObject(bRITrunkConfiguration));
	}

	@Override
	public void addToCollection(int key, CounterPointObject values) {
		// Only key 7 (OVERLAPRECEIVING) is handled. The entry has no old value and the added child
		// as its new value.
		if (BRITrunkConfiguration.ATTRIBUTE.OVERLAPRECEIVING.ordinal() == key) {
			CollectionChangeset change = new CollectionChangeset(key, null, values, CollectionChangeset.OPERATION.ADD);
	    	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject bridge, Changeset[] changes) {

	}

	@Override
	public boolean equals(CounterPointObject obj1,
			CounterPointObject obj2) {
		return false;
	}


	@Override
	public void removeFromCollection(int key, CounterPointObject values) {
		// This is the mirror of addToCollection: the removed child is the old value, the new value
		// is null, and the operation is DELETE.
		if (BRITrunkConfiguration.ATTRIBUTE.OVERLAPRECEIVING.ordinal() == key) {
			CollectionChangeset change = new CollectionChangeset(key, values, null, CollectionChangeset.OPERATION.DELETE);
	    	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int key, Object value) {
		// Each branch reads the owner's current value through its getter as the old value, boxing
		// primitives. It adds a SimpleChangeset only when DatamodelHelperUtil.isEquals reports a
		// difference. For example, setCoNumber("200") while coNumber is "100" records key 5 with
		// "100" and "200". Setting the same value again records nothing.
		if (BRITrunkConfiguration.ATTRIBUTE.LAYER1EMULATION.ordinal() == key) {
			Object newValue = value;
	    	Object oldValue = this.$javassist_read_bRITrunkConfiguration().getLayer1Emulation();
        	if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
        		SimpleChangeset change = new SimpleChangeset(key, oldValue, newValue);
            	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
        	}
		}
		else if (BRITrunkConfiguration.ATTRIBUTE.PROTOCOLMODE.ordinal() == key) {
			Object newValue = value;
	    	Object oldValue = this.$javassist_read_bRITrunkConfiguration().getProtocolMode();
        	if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
        		SimpleChangeset change = new SimpleChangeset(key, oldValue, newValue);
            	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
        	}
		}
		else if (BRITrunkConfiguration.ATTRIBUTE.CONUMBER.ordinal() == key) {
			Object newValue = value;
	    	Object oldValue = this.$javassist_read_bRITrunkConfiguration().getCoNumber();
        	if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
        		SimpleChangeset change = new SimpleChangeset(key, oldValue, newValue);
            	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
        	}
		}
		else if (BRITrunkConfiguration.ATTRIBUTE.INITAPPLIED.ordinal() == key) {
			Object newValue = value;
	    	// The new value arrives as a boxed Boolean and the old one is boxed here, so both
	    	// sides compare as objects.
	    	Object oldValue = this.$javassist_read_bRITrunkConfiguration().isInitApplied();
        	if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
        		SimpleChangeset change = new SimpleChangeset(key, oldValue, newValue);
            	DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
        	}
		}
	}

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		fieldHandler = handler;
	}

	/**
	 * Gets the value of the bRITrunkConfiguration
	 *
	 */
	public BRITrunkConfiguration $javassist_read_bRITrunkConfiguration() {
		// The same accessor pattern as in BRITrunkConfiguration: use the raw field unless a
		// FieldHandler is attached.
		BRITrunkConfiguration localVar = bRITrunkConfiguration;
		if (getFieldHandler() == null) return localVar;
		return (BRITrunkConfiguration) getFieldHandler().readObject(this, "bRITrunkConfiguration", localVar);
	}

	/**
	 * @param newVal
	 */
	public void $javassist_write_bRITrunkConfiguration(BRITrunkConfiguration newVal) {
		if (getFieldHandler() == null) {
			bRITrunkConfiguration = newVal;
			return;
		}
		bRITrunkConfiguration = (BRITrunkConfiguration) getFieldHandler().writeObject(this, "bRITrunkConfiguration", bRITrunkConfiguration, newVal);
	}

	/**
	 * Gets the value of the bridge
	 *
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		// Every addToCollection, removeFromCollection and setAttribute call reads the bridge
		// through this accessor before appending to its changeset.
		BridgeCounterPointObject localVar = bridge;
		if (getFieldHandler() == null) return localVar;
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", localVar);
	}

	/**
	 * @param newVal
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject newVal) {
		if (getFieldHandler() == null) {
			bridge = newVal;
			return;
		}
		bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", bridge, newVal);
	}
}
