/*
 * Records attribute changes for one IPSla into the changeset of a BridgeCounterPointObject that
 * wraps that same IPSla. IPSla's setters call setAttribute with an ATTRIBUTE ordinal and the new
 * value before updating their field, so the helper reads the old value through the matching
 * getter. It compares the two with DatamodelHelperUtil.isEquals and, when they differ, adds a
 * SimpleChangeset of key, old value and new value.
 */
package com.cisco.cp.engine.routing.core.ipsla.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class IPSlaHelper extends CounterPointObjectHelper {

	private IPSla iPSla;
	private BridgeCounterPointObject bridge;


	/**
	 * IPSla.getHelper finds this constructor by reflection as the one taking an IPSla, so its
	 * parameter list must stay as is.
	 */
	public IPSlaHelper(IPSla iPSla) {
		this.iPSla = iPSla;
		// The bridge is created once here and reused, so every change this helper records goes
		// through this one bridge's getChangeset().
		this.bridge = new BridgeCounterPointObject(iPSla);
	}


	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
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
	}


	/**
	 * Picks the branch whose ordinal equals attrKey; a key matching no ATTRIBUTE ordinal records
	 * nothing. On a new IPSla, setTimeout(7000) arrives as attrKey 2 with a boxed 7000 while the
	 * getter yields 0, and if isEquals reports them different, SimpleChangeset(2, 0, 7000) is
	 * added.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		if (IPSla.ATTRIBUTE.IPSLAENTRYNO.ordinal() == attrKey) {
			final Object newIpslaEntryNo = value;
			// The int getter result is autoboxed so that old and new are both Objects for isEquals
			// and SimpleChangeset.
			final Object oldIpslaEntryNo = (Object) iPSla.getIpslaEntryNo();
			if (!DatamodelHelperUtil.isEquals(newIpslaEntryNo, oldIpslaEntryNo)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldIpslaEntryNo, newIpslaEntryNo);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
		else if (IPSla.ATTRIBUTE.IPADDRTRACKEDSITE.ordinal() == attrKey) {
			final Object newIpaddrTrackedSite = value;
			// A null old String is passed to isEquals as is.
			final Object oldIpaddrTrackedSite = (Object) iPSla.getIpaddrTrackedSite();
			if (!DatamodelHelperUtil.isEquals(newIpaddrTrackedSite, oldIpaddrTrackedSite)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldIpaddrTrackedSite, newIpaddrTrackedSite);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
		else if (IPSla.ATTRIBUTE.TIMEOUT.ordinal() == attrKey) {
			final Object newTimeout = value;
			// Read before IPSla.setTimeout assigns its field, so this is still the previous
			// timeout.
			final Object oldTimeout = (Object) iPSla.getTimeout();
			if (!DatamodelHelperUtil.isEquals(newTimeout, oldTimeout)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeout, newTimeout);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
		else if (IPSla.ATTRIBUTE.THRESHOLD.ordinal() == attrKey) {
			final Object newThreshold = value;
			final Object oldThreshold = (Object) iPSla.getThreshold();
			if (!DatamodelHelperUtil.isEquals(newThreshold, oldThreshold)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldThreshold, newThreshold);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
		else if (IPSla.ATTRIBUTE.FREQUENCY.ordinal() == attrKey) {
			final Object newFrequency = value;
			final Object oldFrequency = (Object) iPSla.getFrequency();
			if (!DatamodelHelperUtil.isEquals(newFrequency, oldFrequency)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldFrequency, newFrequency);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
		else if (IPSla.ATTRIBUTE.SOURCEINTERFACENAME.ordinal() == attrKey) {
			final Object newSourceInterfaceName = value;
			// Same pattern as the other branches, with String values that may be null on either
			// side.
			final Object oldSourceInterfaceName = (Object) iPSla.getSourceInterfaceName();
			if (!DatamodelHelperUtil.isEquals(newSourceInterfaceName, oldSourceInterfaceName)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldSourceInterfaceName, newSourceInterfaceName);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}


}
