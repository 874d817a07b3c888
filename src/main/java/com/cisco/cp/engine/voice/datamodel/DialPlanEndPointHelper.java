/*
 * Records attribute changes of one DialPlanEndPoint as SimpleChangeset entries in the changeset of
 * a bridge object wrapped around that end point. The owner calls setAttribute before storing the
 * new value, so reading the owner's getter here yields the value being replaced.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class DialPlanEndPointHelper extends CounterPointObjectHelper {
    
    private DialPlanEndPoint dialPlanEndPoint;
    private BridgeCounterPointObject bridge;
    
    public DialPlanEndPointHelper(DialPlanEndPoint dialPlanEndPoint) {
        super();
        
        this.dialPlanEndPoint = dialPlanEndPoint;
        // One bridge per helper, so all changes for this end point collect in the same changeset.
        this.bridge = new BridgeCounterPointObject(dialPlanEndPoint);
    }
    
    public void addToCollection(int collectionId, CounterPointObject cpObj) {

    }

    public void mergeChangeset(CounterPointObject cpObj, Changeset[] changesets) {

    }

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    public void removeFromCollection(int collectionId, CounterPointObject cpObj) {

    }

    /**
     * Ids matching neither ordinal are ignored. Example: changing the type from 1 to 2 adds (0, 1,
     * 2); setting 2 again adds a record only if isEquals reports a difference.
     */
    public void setAttribute(int attributeId, Object obj) {
        if (DialPlanEndPoint.ATTRIBUTE.ENDPOINTTYPE.ordinal() == attributeId) {
            Object newValue = obj;
            // getEndPointType returns an int, boxed here to Integer so it can be compared with
            // obj, which the setter also boxes.
            Object oldValue = this.dialPlanEndPoint.getEndPointType();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attributeId, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialPlanEndPoint.ATTRIBUTE.NAME.ordinal() == attributeId) {
            Object newValue = obj;
            Object oldValue = this.dialPlanEndPoint.getName();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attributeId, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }
    }
}
