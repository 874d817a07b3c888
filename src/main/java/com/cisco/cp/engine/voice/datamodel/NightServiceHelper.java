/*
 * Records edits to a NightService as changesets on a bridge object built around that NightService.
 * setAttribute handles the night service type and the start and stop times. It compares the
 * incoming value with the current getter value and logs an old/new pair only when they differ, so
 * it has to run before the setter overwrites the field. addToCollection and removeFromCollection
 * log add or delete entries for the night service phone list, and they ignore keys they do not
 * recognise.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class NightServiceHelper extends CounterPointObjectHelper {

	private NightService nightService;
	/**
	 * Created once in the constructor; every changeset recorded by this helper goes into this
	 * bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;

	public NightServiceHelper(NightService nightService) {
		super();
		this.nightService = nightService;
		this.bridge = new BridgeCounterPointObject(nightService);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject cpoToAdd) {
		CollectionChangeset collChangeset;

		if(NightService.ATTRIBUTE.NIGHTSERVICEPHONES.ordinal() == attrKey) {
			// The object must be a Phone or the cast throws ClassCastException; Hibernate loads
			// its template and SIP COR permission before the phone is put into the recorded entry.
			org.hibernate.Hibernate.initialize(((Phone)cpoToAdd).getTemplate());
			org.hibernate.Hibernate.initialize(((Phone)cpoToAdd).getCorPermissionForSIP());

			// Add entries carry null as the old value and the phone as the new value; the delete
			// entry below mirrors this, with the phone as the old value and null as the new one.
			collChangeset = new CollectionChangeset(attrKey, null, cpoToAdd, CollectionChangeset.OPERATION.ADD);

			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), collChangeset);			
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpoSnapShot, Changeset[] changeset) {
	}

	@Override
	public boolean equals(CounterPointObject cpo1, CounterPointObject cpo2) {
		// Reports any two objects as unequal.
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject cpoToRemove) {
		CollectionChangeset collChangeset;
		if(NightService.ATTRIBUTE.NIGHTSERVICEPHONES.ordinal() == attrKey) {

			org.hibernate.Hibernate.initialize(((Phone)cpoToRemove).getTemplate());
			org.hibernate.Hibernate.initialize(((Phone)cpoToRemove).getCorPermissionForSIP());

			collChangeset = new CollectionChangeset(attrKey, cpoToRemove, null, CollectionChangeset.OPERATION.DELETE);

			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), collChangeset);
		}
	}

	public void setAttribute(int attrKey, Object value) {
		SimpleChangeset simpleChangeset;

		if (NightService.ATTRIBUTE.NIGHTSERVICETYPE.ordinal() == attrKey) {
			Object newNightServiceType = value; 
			Object oldNightServiceType = nightService.getNightServiceType(); 
			// Example: if the start time is currently T1, setAttribute with the STARTTIME key and
			// T1 records nothing, while T2 records a SimpleChangeset from T1 to T2.
			if(!DatamodelHelperUtil.isEquals(newNightServiceType, oldNightServiceType)) {
				simpleChangeset = new SimpleChangeset(attrKey, oldNightServiceType, newNightServiceType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), simpleChangeset);
			}
		} else if (NightService.ATTRIBUTE.STARTTIME.ordinal() == attrKey) {
			Object newStartTime = value; 
			Object oldStartTime = nightService.getStartTime(); 
			if(!DatamodelHelperUtil.isEquals(newStartTime, oldStartTime)) {
				simpleChangeset = new SimpleChangeset(attrKey, oldStartTime, newStartTime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), simpleChangeset);
			}
		} else if (NightService.ATTRIBUTE.STOPTIME.ordinal() == attrKey) {
			Object newStopTime = value; 
			Object oldStopTime = nightService.getStopTime(); 
			if(!DatamodelHelperUtil.isEquals(newStopTime, oldStopTime)) {
				simpleChangeset = new SimpleChangeset(attrKey, oldStopTime, newStopTime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), simpleChangeset);
			}
		}		
	}

}
