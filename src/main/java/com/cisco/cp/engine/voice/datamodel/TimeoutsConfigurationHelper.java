/*
 * Records attribute changes of a TimeoutsConfiguration as change set entries. Each setter of
 * TimeoutsConfiguration passes the attribute's enum ordinal and its new value to setAttribute,
 * which reads the still-unchanged old value through the matching getter and, when the two differ,
 * adds a SimpleChangeset to the changeset held by a BridgeCounterPointObject built around the same
 * configuration. One helper is created by reflection per configuration and kept, so all changes of
 * that configuration go to the same bridge.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class TimeoutsConfigurationHelper extends CounterPointObjectHelper{

	
	
	/**
	 * Read-only source of the old values; setAttribute never writes to it.
	 */
	private TimeoutsConfiguration timeoutsConfiguration;

	/**
	 * Holds the changeset that setAttribute appends to, for as long as this helper lives.
	 */
	private  BridgeCounterPointObject bridge;
	
	
	
	/**
	 * Stores the owning configuration and creates its bridge object.
	 * 
	 * @param timeoutsConfiguration
	 *            the configuration whose changes are tracked
	 */
	public TimeoutsConfigurationHelper(TimeoutsConfiguration timeoutsConfiguration) {
		this.timeoutsConfiguration = timeoutsConfiguration;
		// The bridge wraps the same configuration instance whose changes it will collect.
		this.bridge = new BridgeCounterPointObject(timeoutsConfiguration);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/**
	 * Returns false for any two objects, whatever their contents.
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}
	
	/**
	 * Records a change set entry in the bridge when the new value of the
	 * specified attribute differs from the current one.
	 * 
	 * @param attrKey
	 *            attribute id defined in the datamodel enum
	 *            
	 * @param obj
	 *            new value for the specified attribute
	 * 
	 */
	public void setAttribute(final int attrKey, Object obj) {
		// Keys are ATTRIBUTE ordinals, 0 for CALLDISCONNECTTIMEOUT up to 5 for INITAPPLIED, not
		// the private 1 to 5 constants of TimeoutsConfiguration; a key matching no branch records
		// nothing.
		if (TimeoutsConfiguration.ATTRIBUTE.CALLDISCONNECTTIMEOUT.ordinal() == attrKey) {
			final Object newCallDisconnectTimeout = obj;
			// The getter still returns the old value because each setter calls setAttribute before
			// assigning its field; swapping that order would make old and new the same, so the
			// change would be missed.
			final Object oldCallDisconnectTimeout = timeoutsConfiguration
					.getCallDisconnectTimeout();

			if (!DatamodelHelperUtil.isEquals(newCallDisconnectTimeout,
					oldCallDisconnectTimeout)) {
				// Example: with the default 60, setCallDisconnectTimeout(90) gives key 0, old 60
				// and new 90, and that triple is stored.
				final SimpleChangeset change = new SimpleChangeset(attrKey,
						oldCallDisconnectTimeout, newCallDisconnectTimeout);

				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (TimeoutsConfiguration.ATTRIBUTE.INITIALTIMEOUT.ordinal() == attrKey) {
			final Object newInitialTimeout = obj;
			final Object oldInitialTimeout = timeoutsConfiguration
					.getInitialTimeout();

			if (!DatamodelHelperUtil.isEquals(newInitialTimeout,
					oldInitialTimeout)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey,
						oldInitialTimeout, newInitialTimeout);

				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (TimeoutsConfiguration.ATTRIBUTE.INTERDIGITTIMEOUT.ordinal() == attrKey) {
			final Object newInterdigitTimeout = obj;
			final Object oldInterdigitTimeout = timeoutsConfiguration
					.getInterdigitTimeout();

			if (!DatamodelHelperUtil.isEquals(newInterdigitTimeout,
					oldInterdigitTimeout)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey,
						oldInterdigitTimeout, newInterdigitTimeout);

				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (TimeoutsConfiguration.ATTRIBUTE.RINGINGTIMEOUT.ordinal() == attrKey) {
			final Object newRingingTimeout = obj;
			final Object oldRingingTimeout = timeoutsConfiguration
					.getRingingTimeout();

			if (!DatamodelHelperUtil
					.isEquals(newRingingTimeout, oldRingingTimeout)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey,
						oldRingingTimeout, newRingingTimeout);

				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (TimeoutsConfiguration.ATTRIBUTE.WAITRELEASETIMEOUT.ordinal() == attrKey) {
			final Object newWaitReleaseTimeout = obj;
			final Object oldWaitReleaseTimeout = timeoutsConfiguration
					.getWaitReleaseTimeout();

			if (!DatamodelHelperUtil.isEquals(newWaitReleaseTimeout,
					oldWaitReleaseTimeout)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey,
						oldWaitReleaseTimeout, newWaitReleaseTimeout);

				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (TimeoutsConfiguration.ATTRIBUTE.INITAPPLIED.ordinal() == attrKey) {
			final Object newInitApplied = obj;
			// The boolean is boxed here just as the int getters are, so isEquals receives two
			// objects in every branch.
			final Object oldInitApplied = timeoutsConfiguration
					.isInitApplied();

			if (!DatamodelHelperUtil.isEquals(newInitApplied,
					oldInitApplied)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey,
						oldInitApplied, newInitApplied);

				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} 
		
	}
	
	
}
