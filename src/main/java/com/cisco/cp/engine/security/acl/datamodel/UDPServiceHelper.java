/*
 * Gives UDPService the same helper shape as the other datamodel helpers, but every method does
 * nothing. Collection and attribute edits are dropped, nothing is written to the bridge's
 * changeset, and equals always returns false.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class UDPServiceHelper extends CounterPointObjectHelper 
{
    private UDPService uDPService;
    private BridgeCounterPointObject bridge;
    public UDPServiceHelper(UDPService uDPService)
    {
        this.uDPService = uDPService;
        // The bridge wraps the service as in the other helpers, though no method here writes to
        // its changeset.
        this.bridge = new BridgeCounterPointObject(uDPService);
    }
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        return;
    }
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {
        return;
    }

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {
        return false;
    }
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
    	return;
    }

    public void setAttribute(int attrKey, Object value)
    {
        return;
    }
}
