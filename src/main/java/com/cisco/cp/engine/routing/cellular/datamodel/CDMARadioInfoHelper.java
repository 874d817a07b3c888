/*
 * Records changes to a CDMARadioInfo into that object's changeset through a
 * BridgeCounterPointObject. setAttribute handles the RSSI, ECIO and SERVICENAME keys. For each, it
 * compares the new value with the radio info's current getter value and appends a SimpleChangeset
 * only when they differ, which works because CDMARadioInfo calls it before assigning its field.
 * The CDMAMODEM key is recorded as a CollectionChangeset ADD or DELETE, with the modem in the
 * new-value or old-value slot.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMARadioInfo.ATTRIBUTE;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class CDMARadioInfoHelper extends CounterPointObjectHelper {

	private CDMARadioInfo cDMARadioInfo;
	private BridgeCounterPointObject bridge;
	
	//Constructor
	public CDMARadioInfoHelper(CDMARadioInfo cDMARadioInfo) {
		this.cDMARadioInfo = cDMARadioInfo;		
		bridge = new BridgeCounterPointObject(cDMARadioInfo);// This is created just for accessing the getChangeset() method in CPO.
	}
	
	@Override	
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the CDMAMODEM key is recorded; the modem is stored as given, and any other key
		// records nothing.
		if (ATTRIBUTE.CDMAMODEM.ordinal() == attrKey) {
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
		if (ATTRIBUTE.CDMAMODEM.ordinal() == attrKey) {
			// The modem being unlinked fills the old-value slot. CDMARadioInfo calls this only
			// while a modem is linked, so value is not null on that path.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
	
	@Override
	public void setAttribute(int attrKey, Object value) {
		if (ATTRIBUTE.RSSI.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newRssi = value;
			// For example, getRssi() returning "-70" with an incoming "-65" gives
			// SimpleChangeset(key, "-70", "-65"); an incoming value equal to the current one adds
			// nothing.
			Object oldRssi = cDMARadioInfo.getRssi();
			if (!DatamodelHelperUtil.isEquals(newRssi, oldRssi)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRssi, newRssi);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.ECIO.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newEcio = value;
			Object oldEcio = cDMARadioInfo.getEcio();
			if (!DatamodelHelperUtil.isEquals(newEcio, oldEcio)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEcio, newEcio);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (ATTRIBUTE.SERVICENAME.ordinal() == attrKey) {
			// Need to set the values to changeset
			Object newServiceName = value;
			// Keys other than these three, including CDMAMODEM, fall through here and record
			// nothing.
			Object oldServiceName = cDMARadioInfo.getServiceName();
			if (!DatamodelHelperUtil.isEquals(newServiceName, oldServiceName)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceName, newServiceName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
