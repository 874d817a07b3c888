/*
 * Translates TCPService port associations into collection changesets on that service. Each change
 * is added through DatamodelHelperUtil to the changeset reached through a bridge wrapping the
 * service. An ADD entry carries the new port with a null old value, and a DELETE entry carries the
 * removed port with a null new value. Keys other than SOURCEPORT and DESTPORT are ignored. Merging
 * and attribute setting do nothing here.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class TCPServiceHelper extends CounterPointObjectHelper
{
    private TCPService tCPService;
    private BridgeCounterPointObject bridge;
   
    public TCPServiceHelper(TCPService tCPService)
    {
        this.tCPService = tCPService;
        // The bridge is created once per helper and reused for every change, so all entries go to
        // the same service's changeset.
        bridge = new BridgeCounterPointObject(tCPService);
    }
    
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        // The source and destination branches build identical entries and differ only in the key
        // they carry.
        if (TCPService.ATTRIBUTE.SOURCEPORT.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (TCPService.ATTRIBUTE.DESTPORT.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {
    }

    
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {
        // Returns false for any pair of arguments, including the same object passed twice.
        return false;
    }

    
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        if (TCPService.ATTRIBUTE.SOURCEPORT.ordinal() == attrKey)
        {
            // The removed port is in the old-value position and the new value is null, the reverse
            // of the ADD entry above.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (TCPService.ATTRIBUTE.DESTPORT.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }        
    }

    
    public void setAttribute(int attrKey, Object value)
    {
    }
}
