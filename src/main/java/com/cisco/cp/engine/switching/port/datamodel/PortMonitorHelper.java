/*
 * Turns PortMonitor setter calls into SimpleChangesets on a BridgeCounterPointObject that wraps
 * the monitor. setAttribute picks the attribute by its PortMonitor.ATTRIBUTE ordinal and reads the
 * monitor's current value through the matching getter. It appends an old-to-new change only when
 * DatamodelHelperUtil.isEquals finds the two values different. PortMonitor creates this class
 * reflectively through the one-argument constructor, so that constructor's signature has to stay
 * as it is.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortMonitorHelper extends CounterPointObjectHelper {
    /**
     * Source of the old values; this helper only calls its getters.
     */
    private PortMonitor portMonitor;
    /**
     * Built once in the constructor around the same monitor; all changes land in its changeset.
     */
    private BridgeCounterPointObject bridge;
    public PortMonitorHelper(PortMonitor portMonitor) {
        this.portMonitor = portMonitor;
        this.bridge      = new BridgeCounterPointObject(portMonitor);
    }

    /**
     * Collection calls record nothing here, since every PortMonitor attribute goes through
     * setAttribute.
     */
    public void addToCollection(int attrKey, CounterPointObject value) { }
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) { }
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) { return false;}
    public void removeFromCollection(int attrKey, CounterPointObject value) { }
    /**
     * Has seven branches, one per PortMonitor.ATTRIBUTE constant; a key matching none of them
     * records nothing. For example, OPERSTATUS (ordinal 1) with a current value of "down" and a
     * new value of "up" appends SimpleChangeset(1, "down", "up").
     */
    public void setAttribute(int attrKey, Object value) {
        if(PortMonitor.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey){
            Object newDescription = value;
            Object oldDescription = portMonitor.getDescription();
            if(!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(PortMonitor.ATTRIBUTE.OPERSTATUS.ordinal() == attrKey){
            Object newOperStatus = value;
            Object oldOperStatus = portMonitor.getOperStatus();
            if(!DatamodelHelperUtil.isEquals(newOperStatus, oldOperStatus)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldOperStatus, newOperStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(PortMonitor.ATTRIBUTE.INTERFACENAME.ordinal() == attrKey){
            Object newInterfaceName = value;
            Object oldInterfaceName = portMonitor.getInterfaceName();
            if(!DatamodelHelperUtil.isEquals(newInterfaceName, oldInterfaceName)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldInterfaceName, newInterfaceName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(PortMonitor.ATTRIBUTE.OPERSPEED.ordinal() == attrKey){
            Object newOperSpeed = value;
            Object oldOperSpeed = portMonitor.getOperSpeed();
            if(!DatamodelHelperUtil.isEquals(newOperSpeed, oldOperSpeed)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldOperSpeed, newOperSpeed);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(PortMonitor.ATTRIBUTE.OPERDUPLEX.ordinal() == attrKey){
            Object newOperDuplex = value;
            Object oldOperDuplex = portMonitor.getOperDuplex();
            if(!DatamodelHelperUtil.isEquals(newOperDuplex, oldOperDuplex)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldOperDuplex, newOperDuplex);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(PortMonitor.ATTRIBUTE.OPERAUTOMDIX.ordinal() == attrKey){
            Object newOperAutoMDIX = value;
            Object oldOperAutoMDIX = portMonitor.getOperAutoMDIX();
            if(!DatamodelHelperUtil.isEquals(newOperAutoMDIX, oldOperAutoMDIX)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldOperAutoMDIX, newOperAutoMDIX);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(PortMonitor.ATTRIBUTE.OPERAUTOMDIXSUPPORTED.ordinal() == attrKey){
            Object newOperAutoMDIXSupported = value;
            // The primitive result is boxed to Boolean, matching the Boolean that PortMonitor's
            // setter passes as value, so isEquals compares two Booleans.
            Object oldOperAutoMDIXSupported = portMonitor.isOperAutoMDIXSupported();
            if(!DatamodelHelperUtil.isEquals(newOperAutoMDIXSupported, oldOperAutoMDIXSupported)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldOperAutoMDIXSupported, newOperAutoMDIXSupported);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

}
