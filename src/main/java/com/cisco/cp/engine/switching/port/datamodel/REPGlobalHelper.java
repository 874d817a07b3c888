/*
 * Turns REPGlobal's admin VLAN link and unlink calls into collection changes. These are appended
 * to the changeset of a bridge wrapped around that REPGlobal. Only the ADMINVLAN key is acted on,
 * and calls with any other key are ignored.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class REPGlobalHelper extends CounterPointObjectHelper{
    
	private REPGlobal rEPGlobal;

	private BridgeCounterPointObject bridge;

	public REPGlobalHelper(REPGlobal rEPGlobal){
		this.rEPGlobal = rEPGlobal;
		// There is one bridge per helper, so every change for this REPGlobal collects in the same
		// changeset.
		bridge = new BridgeCounterPointObject(this.rEPGlobal);
	}
	
	public void addToCollection(int attrKey, CounterPointObject value) {
        if (REPGlobal.ATTRIBUTE.ADMINVLAN.ordinal() == attrKey) {
            // An ADD carries a null old value and the VLAN as the new value. removeFromCollection
            // mirrors this as a DELETE with the VLAN as the old value and null as the new one.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

        }
    }


    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }


    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

        return false;
    }

  
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (REPGlobal.ATTRIBUTE.ADMINVLAN.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    
    public void setAttribute(int attrKey, Object value) {

    }

}
