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
 * Helper class for FXOTrunkConfiguration
 *
 *<b>File:</b> FXOTrunkConfigurationHelper.java
 */
public class FXOTrunkConfigurationHelper extends CounterPointObjectHelper {

	/**
	 * The configuration whose current values are read as the old side of each recorded change.
	 */
	private FXOTrunkConfiguration fXOTrunkConfiguration;

	private BridgeCounterPointObject bridge;

	/**
	 * The FXOTrunkConfigurationHelper constructor.
	 *
	 * @param fxoTrunkConfiguration Instance of the FXOTrunkConfiguration.
	 */
	public FXOTrunkConfigurationHelper(FXOTrunkConfiguration fxoTrunkConfiguration) {
		this.fXOTrunkConfiguration = fxoTrunkConfiguration;
		// Changes are recorded on this bridge's changeset, which wraps the same configuration
		// object.
		this.bridge = new BridgeCounterPointObject(fxoTrunkConfiguration);
	}

	/**
	 * Method overridden in order to capture base class changeset
	 * for collections and uses the collection attribute changes
	 * whenever the actual object or collection is cleared.
	 *
	 * @param attrKey Collection attribute that changed.
	 * @param value value that is to be added to the  FXODisconnetSupervisorySettings collection.
	 */
	public void addToCollection(final int attrKey, final CounterPointObject value) {
		// Only the supervisory disconnect settings key is tracked; any other key records nothing.
		// For this key the value must be an FXODisconnectSupervisorySettings, or the cast throws
		// ClassCastException.
		if (FXOTrunkConfiguration.ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal() == attrKey) {
			// Forces Hibernate to load the tone frequencies now, so the settings held in the
			// changeset do not rely on lazy loading later.
			Hibernate.initialize(((FXODisconnectSupervisorySettings) value).getToneFrequencies());
			// An add has no old value and the added settings as its new value.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Method overridden in order to capture base class changeset
	 * for collections and uses the collection attribute changes
	 * whenever the actual object or collection is cleared.
	 *
	 * @param attrKey Collection attribute that changed.
	 * @param value value that is to be removed from the FXODisconnetSupervisorySettings collection.
	 */
	public void removeFromCollection(final int attrKey, final CounterPointObject value) {
		if (FXOTrunkConfiguration.ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal() == attrKey) {
			Hibernate.initialize(((FXODisconnectSupervisorySettings) value).getToneFrequencies());
			// Mirrors the add: the removed settings are the old value and null is the new one.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * A method for setting value of the terminationNumber property and hold the old and new value and anchor it to changeset with the
	 * attribute key.
	 *
	 * @param attrKey key of the attribute of this class whose value must be updated.
	 * @param value Updated value of the attribute.
	 */
        @Override
	public void setAttribute(final int attrKey, final Object value) {
		// Only the termination number key is handled; other keys record nothing.
		if (FXOTrunkConfiguration.ATTRIBUTE.TERMINATIONNUMBER.ordinal() == attrKey) {
			Object newTerminationNumber = value;
			// This must be read before the configuration stores the new value. If it is stored
			// first, old and new match and no change is recorded.
			Object oldTerminationNumber = fXOTrunkConfiguration.getTerminationNumber();
			// Setting the value it already has records nothing.
			if (!DatamodelHelperUtil.isEquals(newTerminationNumber, oldTerminationNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTerminationNumber, newTerminationNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
	
	/**
	 * Merge the changeset into persistent object's instance
	 *
	 * @param cpObject An object of the CounterPointObject.
	 * @param changes Instance of the changeset need to be merged.
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	/**
	 * CompareObjects
	 *
	 * @param cpObj1 unUsed
	 * @param cpObj2 unUsed
	 *
	 * @return boolean.
	 */
        @Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
}
