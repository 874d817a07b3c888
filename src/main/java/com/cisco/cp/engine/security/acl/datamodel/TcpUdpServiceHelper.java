/*
 * Provides the helper methods expected for a TcpUdpService, but every mutation hook is empty.
 * Adding, removing, merging and setting attributes therefore record nothing, and the two-argument
 * equals always reports false.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class TcpUdpServiceHelper extends CounterPointObjectHelper
{
    private TcpUdpService tcpUdpService;
    private BridgeCounterPointObject bridge;
   
    public TcpUdpServiceHelper(TcpUdpService tcpUdpService)
    {
        this.tcpUdpService = tcpUdpService;
        // Wraps the service once at construction so it is ready for changeset access.
        bridge = new BridgeCounterPointObject(tcpUdpService);
    }
    
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        
    }

    
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {
    }

    
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {
        // Returns false regardless of the arguments.
        return false;
    }

    
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        
    }

    
    public void setAttribute(int attrKey, Object value)
    {
    }
}
