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
 * Helper class for FXOTrunkDefaults
 *
 *<b>File:</b> FXOTrunkDefaultsHelper.java
 */
public class FXOTrunkDefaultsHelper extends CounterPointObjectHelper {

	/**
	 * The defaults object whose current destination number is read as the old side of a change.
	 */
	private FXOTrunkDefaults fXOTrunkDefaults;

	private BridgeCounterPointObject bridge;

	/**
	 * The FXOTrunkDefaultsHelper constructor.
	 *
	 * @param fxoTrunkDefaults Instance of the FXOTrunkDefaults.
	 */
	public FXOTrunkDefaultsHelper(FXOTrunkDefaults fxoTrunkDefaults) {
		this.fXOTrunkDefaults = fxoTrunkDefaults;
		// Changes are recorded on this bridge's changeset, which wraps the same defaults object.
		this.bridge = new BridgeCounterPointObject(fxoTrunkDefaults);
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
		// Only the supervisory disconnect settings key is tracked. For this key the value must be
		// an FXODisconnectSupervisorySettings, or the cast throws ClassCastException.
		if (FXOTrunkDefaults.ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal() == attrKey) {
			// Loads the tone frequencies now, so the settings held in the changeset do not rely on
			// lazy loading later.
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
		if (FXOTrunkDefaults.ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal() == attrKey) {
			Hibernate.initialize(((FXODisconnectSupervisorySettings) value).getToneFrequencies());
			// The removed settings are the old value and null is the new one.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * A method for setting value of the destinationNumber property and hold the old and new value and anchor it to changeset with the
	 * attribute key.
	 *
	 * @param attrKey key of the attribute of this class whose value must be updated.
	 * @param value Updated value of the attribute.
	 */
        @Override
	public void setAttribute(final int attrKey, final Object value) {
		// Only the destination number key is handled; other keys record nothing.
		if (FXOTrunkDefaults.ATTRIBUTE.DESTINATIONNUMBER.ordinal() == attrKey) {
			Object newDestinationNumber = value;
			// FXOTrunkDefaults.setDestinationNumber calls this before assigning the field, so this
			// is still the previous value.
			Object oldDestinationNumber = fXOTrunkDefaults.getDestinationNumber();
			// Setting the value it already has records nothing.
			if (!DatamodelHelperUtil.isEquals(newDestinationNumber, oldDestinationNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDestinationNumber, newDestinationNumber);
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
