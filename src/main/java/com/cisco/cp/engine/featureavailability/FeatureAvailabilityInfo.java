/*
 * Serializable holder for one feature's availability: an id, a NODESTATE and a read-only flag.
 * FeatureAvailabilityReader stores it in the device's map keyed by the id.
 */
package com.cisco.cp.engine.featureavailability;

import java.io.Serializable;

public class FeatureAvailabilityInfo implements Serializable {

    private int featureId;
    private NODESTATE nodevalue;
    /**
     * Defaults to false and neither constructor sets it, so only setReadOnly changes it.
     */
    private boolean readOnly = false;
	
    /**
     * Leaves the id at 0 and the state null.
     */
    public FeatureAvailabilityInfo() {
    }

    public FeatureAvailabilityInfo(int featureId, NODESTATE nodeState) {
        this.featureId = featureId;
        this.nodevalue = nodeState;
    }



    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public NODESTATE getNodevalue() {
        return nodevalue;
    }

    public void setNodevalue(NODESTATE nodevalue) {
        this.nodevalue = nodevalue;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

	public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

}
