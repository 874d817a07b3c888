/*
 * Turns each change to a Health reading into a change record holding the old and new string.
 * Health's setters call setAttribute with the attribute ordinal before storing the new string, so
 * the getter used here still returns the previous reading. When the two differ, a SimpleChangeset
 * keyed by that ordinal is added to the changeset obtained from a bridge built around the same
 * Health.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * The intent behind HealthHelper is to record changeset when changes are made to
 * Health.
 * 
 * 
 */
public class HealthHelper extends CounterPointObjectHelper {
	/**
	 * The Health being tracked; its getters supply the old side of each change.
	 */
	private Health health;

	private BridgeCounterPointObject bridge;

	/**
	 * Constructor for HealthHelper.
	 * 
	 * @param health
	 *            specifies a Health.
	 */
	public HealthHelper(Health health) {
		this.health = health;
		// Created once per helper. Since Health caches its helper, all changes to one Health go
		// through this single bridge.
		this.bridge = new BridgeCounterPointObject(health);
	}

	/*
	 * @inheritDoc
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int,
	 * com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	/*
	 * @inheritDoc
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel
	 * .CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/*
	 * @inheritDoc
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.
	 * CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for any two objects, whatever their contents.
		return false;
	}

	/*
	 * @inheritDoc
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int,
	 * com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
	 * java.lang.Object)
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {

		// The branches test the key against each Health ordinal in turn, from BANDWIDTHUTIL at 0
		// to MEMUTILIZATION at 4. Any other key falls through and records nothing.
		if (Health.ATTRIBUTE.BANDWIDTHUTIL.ordinal() == attrKey) {
			final Object newBandWidthUtil = value;
			final Object oldBandWidthUtil = this.health.getBandWidthUtil();
			// Either side may be null, since the setters accept null. Whether a change between
			// null and a string counts is left to DatamodelHelperUtil.isEquals. Example:
			// bandWidthUtil holds "40" and the setter passes "55", so a change (0, "40", "55") is
			// added.
			if (!DatamodelHelperUtil.isEquals(newBandWidthUtil, oldBandWidthUtil)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldBandWidthUtil,
						newBandWidthUtil);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		} else if (Health.ATTRIBUTE.PACKERRRATE.ordinal() == attrKey) {
			final Object newPackErrRate = value;
			final Object oldPackErrRate = this.health.getPackErrRate();
			if (!DatamodelHelperUtil.isEquals(newPackErrRate, oldPackErrRate)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldPackErrRate,
						newPackErrRate);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		} else if (Health.ATTRIBUTE.TEMPERATURE.ordinal() == attrKey) {
			final Object newTemperature = value;
			final Object oldTemperature = this.health.getTemperature();
			if (!DatamodelHelperUtil.isEquals(newTemperature, oldTemperature)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldTemperature,
						newTemperature);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		} else if (Health.ATTRIBUTE.CPUUTILIZATION.ordinal() == attrKey) {
			final Object newCpuUtilization = value;
			final Object oldCpuUtilization = this.health.getCpuUtilization();
			if (!DatamodelHelperUtil.isEquals(newCpuUtilization, oldCpuUtilization)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldCpuUtilization,
						newCpuUtilization);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		} else if (Health.ATTRIBUTE.MEMUTILIZATION.ordinal() == attrKey) {
			final Object newMemUtilization = value;
			final Object oldMemUtilization = this.health.getMemUtilization();
			// Same pattern for the last reading: setting memUtilization again to its current value
			// adds nothing, so only actual transitions reach the changeset.
			if (!DatamodelHelperUtil.isEquals(newMemUtilization, oldMemUtilization)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldMemUtilization,
						newMemUtilization);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}

}
