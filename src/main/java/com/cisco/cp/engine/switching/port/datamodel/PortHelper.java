/*
 * Records edits to a Port as changesets on a BridgeCounterPointObject built around that port.
 * setAttribute picks one attribute by its Port.ATTRIBUTE ordinal and compares the incoming value
 * with the value the port currently returns. Only when DatamodelHelperUtil.isEquals says they
 * differ does it append a SimpleChangeset holding the old and new values. addToCollection and
 * removeFromCollection append ADD or DELETE collection changesets, but only for the SMARTPORTROLE
 * key. Because the old value is read from the port at call time, setAttribute has to run before
 * the port stores the new value, or both sides compare equal and nothing is recorded.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortHelper extends CounterPointObjectHelper {
    /**
     * The port whose getters supply the old value for every comparison in setAttribute.
     */
    private Port port;
    /**
     * Wrapper around the same port, created once per helper in the constructor; every change this
     * helper builds is appended to its changeset.
     */
    private BridgeCounterPointObject bridge;
    public   PortHelper(Port port){
        this.port    = port;
        this.bridge  = new BridgeCounterPointObject(port);
    }
    /**
     * Appends an ADD entry with a null old slot and value as the new slot. Keys other than the
     * SMARTPORTROLE ordinal are ignored and record nothing.
     */
    public void addToCollection(int attrKey, CounterPointObject value){
        if(Port.ATTRIBUTE.SMARTPORTROLE.ordinal() == attrKey){
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){ }
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){return false;}
    /**
     * Mirror of addToCollection: the removed value goes in the old slot and the new slot is null,
     * tagged DELETE. Only the SMARTPORTROLE key is handled.
     */
    public void removeFromCollection(int attrKey, CounterPointObject value){
        if(Port.ATTRIBUTE.SMARTPORTROLE.ordinal() == attrKey){
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,  CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }
    /**
     * Dispatches on attrKey by comparing it with each Port.ATTRIBUTE ordinal; a key that matches
     * none of them leaves the changeset untouched. For example, take SPEED's key with a port whose
     * getSpeed() returns "100": a value of "1000" appends one SimpleChangeset(key, "100", "1000"),
     * while a value of "100" appends nothing.
     */
    public void setAttribute(int attrKey, Object value){
        // INTERFACENAME is tested in a standalone if rather than inside the else-if chain below.
        // Enum ordinals are distinct, so a key still matches at most one branch.
        if(Port.ATTRIBUTE.INTERFACENAME.ordinal() == attrKey){
            Object newInterfaceName = value;
            Object oldInterfaceName = port.getInterfaceName();
            // isEquals alone decides whether a change exists, so setting the same value repeatedly
            // adds no entries after the first real change.
            if(!DatamodelHelperUtil.isEquals(newInterfaceName, oldInterfaceName)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldInterfaceName, newInterfaceName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        // Every branch from here follows the same steps: take value as the new value, read the
        // port's current value through its getter, and append an old-then-new SimpleChangeset when
        // they differ.
        if(Port.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey){
            Object newDescription = value;
            Object oldDescription = port.getDescription();
            if(!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.STATUSENABLED.ordinal() == attrKey){
            Object newStatusEnabled = value;
            // The getter's result is held as Object, so a primitive boolean result would be boxed
            // before isEquals compares it with value.
            Object oldStatusEnabled = port.isStatusEnabled();
            if(!DatamodelHelperUtil.isEquals(newStatusEnabled, oldStatusEnabled)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldStatusEnabled, newStatusEnabled);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.FLOWCONTROL.ordinal() == attrKey){
            Object newFlowControl = value;
            Object oldFlowControl = port.getFlowControl();
            if(!DatamodelHelperUtil.isEquals(newFlowControl, oldFlowControl)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldFlowControl, newFlowControl);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.ADMINISTRATIVEMODE.ordinal() == attrKey){
            Object newAdministrativeMode = value;
            Object oldAdministrativeMode = port.getAdministrativeMode();
            if(!DatamodelHelperUtil.isEquals(newAdministrativeMode, oldAdministrativeMode)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldAdministrativeMode, newAdministrativeMode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.PORTTYPE.ordinal() == attrKey){
            Object newPortType = value;
            Object oldPortType = port.getPortType();
            if(!DatamodelHelperUtil.isEquals(newPortType, oldPortType)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldPortType, newPortType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.RUNTIMESTATUS.ordinal() == attrKey){
            Object newRuntimeStatus = value;
            Object oldRuntimeStatus = port.getRuntimeStatus();
            if(!DatamodelHelperUtil.isEquals(newRuntimeStatus, oldRuntimeStatus)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldRuntimeStatus, newRuntimeStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.PORTFAST.ordinal() == attrKey){
            Object newPortFast = value;
            Object oldPortFast = port.getPortFast();
            if(!DatamodelHelperUtil.isEquals(newPortFast, oldPortFast)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldPortFast, newPortFast);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.DUPLEX.ordinal() == attrKey){
            Object newDuplex = value;
            Object oldDuplex = port.getDuplex();
            if(!DatamodelHelperUtil.isEquals(newDuplex, oldDuplex)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldDuplex, newDuplex);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.SPEED.ordinal() == attrKey){
            Object newSpeed = value;
            Object oldSpeed = port.getSpeed();
            if(!DatamodelHelperUtil.isEquals(newSpeed, oldSpeed)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldSpeed, newSpeed);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.AUTOMDIXENABLED.ordinal() == attrKey){
            Object newAutoMDIXEnabled = value;
            Object oldAutoMDIXEnabled = port.isAutoMDIXEnabled();
            if(!DatamodelHelperUtil.isEquals(newAutoMDIXEnabled, oldAutoMDIXEnabled)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldAutoMDIXEnabled, newAutoMDIXEnabled);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.INBOUNDACL.ordinal() == attrKey){
            // Inbound and outbound ACLs are separate keys, each compared only against its own
            // getter, so changing one never records an entry for the other.
            Object newInboundAcl = value;
            Object oldInboundAcl = port.getInboundAcl();
            if(!DatamodelHelperUtil.isEquals(newInboundAcl, oldInboundAcl)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldInboundAcl, newInboundAcl);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.OUTBOUNDACL.ordinal() == attrKey){
            Object newOutboundAcl = value;
            Object oldOutboundAcl = port.getOutboundAcl();
            if(!DatamodelHelperUtil.isEquals(newOutboundAcl, oldOutboundAcl)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldOutboundAcl, newOutboundAcl);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.AUTOMDIXSUPPORTED.ordinal() == attrKey){
            Object newAutoMDIXSupported = value;
            Object oldAutoMDIXSupported = port.isAutoMDIXSupported();
            if(!DatamodelHelperUtil.isEquals(newAutoMDIXSupported, oldAutoMDIXSupported)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldAutoMDIXSupported, newAutoMDIXSupported);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.MACINBOUNDACL.ordinal() == attrKey){
            Object newMacinboundAcl = value;
            Object oldMacinboundAcl = port.getMacinboundAcl();
            if(!DatamodelHelperUtil.isEquals(newMacinboundAcl, oldMacinboundAcl)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldMacinboundAcl, newMacinboundAcl);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.MACACLNAME.ordinal() == attrKey){
            Object newMacaclName = value;
            Object oldMacaclName = port.getMacaclName();
            if(!DatamodelHelperUtil.isEquals(newMacaclName, oldMacaclName)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldMacaclName, newMacaclName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.ORDERINDEX.ordinal() == attrKey){
            Object newOrderIndex = value;
            Object oldOrderIndex = port.getOrderIndex();
            if(!DatamodelHelperUtil.isEquals(newOrderIndex, oldOrderIndex)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldOrderIndex, newOrderIndex);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if(Port.ATTRIBUTE.GROUPNO.ordinal() == attrKey){
            // This is the last branch. An attribute added to Port.ATTRIBUTE needs its own branch
            // in this chain, otherwise setting it records nothing.
            Object newGroupNo = value;
            Object oldGroupNo = port.getGroupNo();
            if(!DatamodelHelperUtil.isEquals(newGroupNo, oldGroupNo)) {
                SimpleChangeset change  = new SimpleChangeset(attrKey, oldGroupNo, newGroupNo);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
