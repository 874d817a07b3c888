/*
 * Turns a CongestionAvoidance setter call into a change record. setAttribute picks a branch by
 * comparing the key with the ATTRIBUTE ordinals and reads the field's current value through its
 * getter. When DatamodelHelperUtil.isEquals finds the old and new values different, it adds a
 * SimpleChangeset of key, old value and new value to the changeset of a bridge wrapped around the
 * data object. It relies on being called before the field is assigned, as every setter in
 * CongestionAvoidance does, and a key matching no ordinal adds nothing.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class CongestionAvoidanceHelper extends CounterPointObjectHelper {

	private CongestionAvoidance congestionAvoidance;
	/**
	 * Built once in the constructor; every recorded change goes into its changeset.
	 */
	private BridgeCounterPointObject bridge;

    /**
     * Keeps the data object so setAttribute can read old values, and wraps it in the bridge.
     */
    public CongestionAvoidanceHelper(CongestionAvoidance congestionAvoidance) {
    	this.congestionAvoidance = congestionAvoidance;
    	this.bridge = new BridgeCounterPointObject(this.congestionAvoidance);
    }

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/**
	 * Returns false for any two objects, whatever their contents.
	 */
	@Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    	return false;
    	
    }

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
        // For example, key 0 with value "10" while getQue1Limit() returns "5" yields
        // SimpleChangeset(0, "5", "10").
        if (CongestionAvoidance.ATTRIBUTE.QUE1LIMIT.ordinal()==attrKey)  {
            Object newQue1Limit = value;
            Object oldQue1Limit = this.congestionAvoidance.getQue1Limit();

            // When isEquals reports a match nothing is added, so repeating a setter with the same
            // value leaves the changeset as it was.
            if (!DatamodelHelperUtil.isEquals(newQue1Limit, oldQue1Limit)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldQue1Limit, newQue1Limit);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionAvoidance.ATTRIBUTE.QUE2LIMIT.ordinal()==attrKey)  {
            Object newQue2Limit = value;
            Object oldQue2Limit = this.congestionAvoidance.getQue2Limit();

            if (!DatamodelHelperUtil.isEquals(newQue2Limit, oldQue2Limit)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldQue2Limit, newQue2Limit);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionAvoidance.ATTRIBUTE.QUE3LIMIT.ordinal()==attrKey)  {
            Object newQue3Limit = value;
            Object oldQue3Limit = this.congestionAvoidance.getQue3Limit();

            if (!DatamodelHelperUtil.isEquals(newQue3Limit, oldQue3Limit)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldQue3Limit, newQue3Limit);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionAvoidance.ATTRIBUTE.QUE2VALUE.ordinal()==attrKey)  {
            Object newQue2Value = value;
            Object oldQue2Value = this.congestionAvoidance.getQue2Value();

            if (!DatamodelHelperUtil.isEquals(newQue2Value, oldQue2Value)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldQue2Value, newQue2Value);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionAvoidance.ATTRIBUTE.QUE3VALUE.ordinal()==attrKey)  {
            Object newQue3Value = value;
            Object oldQue3Value = this.congestionAvoidance.getQue3Value();

            if (!DatamodelHelperUtil.isEquals(newQue3Value, oldQue3Value)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldQue3Value, newQue3Value);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionAvoidance.ATTRIBUTE.CLASSTYPE.ordinal()==attrKey)  {
            Object newClassType = value;
            Object oldClassType = this.congestionAvoidance.getClassType();

            if (!DatamodelHelperUtil.isEquals(newClassType, oldClassType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldClassType, newClassType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
	}
}
