/*
 * Queues edits to an EnergyWiseModule as change entries instead of applying them to the module.
 * The constructor wraps the module in a BridgeCounterPointObject, and each mutator appends entries
 * to the changeset that bridge.getChangeset() returns. setAttribute reads the module's current
 * value through its getter and appends a SimpleChangeset holding old and new values only when they
 * differ. addToCollection and removeFromCollection append CollectionChangeset ADD or DELETE
 * entries for two collection attributes without any comparison. No method here writes to the
 * module; its getters only supply old values.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Maps integer attribute keys, matched against EnergyWiseModule.ATTRIBUTE ordinals, to change
 * entries for one module instance; a key that matches no branch in a mutator records nothing and
 * raises no error.
 */
public class EnergyWiseModuleHelper extends CounterPointObjectHelper {

    /**
     * Module whose getters give the old value of each compared attribute; it is assigned only in
     * the constructor and never modified by this class.
     */
    private EnergyWiseModule energyWiseModule = null;
    /**
     * Wrapper around the same module; its changeset is the single place all three mutators append
     * to.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Constructor
     *
     * @param energyWiseModule The counterpoint object
     */
    public EnergyWiseModuleHelper(EnergyWiseModule energyWiseModule) {
        super();

        // Must be non-null before any mutator runs, because every setAttribute branch calls a
        // getter on it; a null module would fail at the first matching key.
        this.energyWiseModule = energyWiseModule;
        // Built from the constructor argument rather than the field, but both refer to the same
        // module, so entries are recorded against the object the old values are read from.
        this.bridge = new BridgeCounterPointObject(energyWiseModule);
    }

    /**
     * @see  CounterPointObjectHelper#mergeChangeset(CounterPointObject, Changeset[])
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject,
                               Changeset[] changes) {

    }

    /**
     * @see  CounterPointObjectHelper#equals(CounterPointObject,
     *       CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1,
                          CounterPointObject cpObj2) {
        return false;
    }


    /**
     * Compares value with the attribute's stored value and queues a SimpleChangeset(attrKey, old,
     * new) only when DatamodelHelperUtil.isEquals says they differ. The comparison is against the
     * module, not against entries already queued: if isEnabled() returns true, a call with false
     * queues (true, false), and a later call with true adds no entry, so this method does not
     * withdraw the queued false. Keys for REFINTERFACE, PLATFORM or any unknown ordinal match no
     * branch and are ignored.
     */
    @Override
    public void setAttribute(int attrKey,
                             Object value) {
        // Keys are matched by enum ordinal, so attrKey must come from the same ATTRIBUTE enum;
        // each branch below repeats these read, compare and append steps with a different getter.
        if (EnergyWiseModule.ATTRIBUTE.ENABLED.ordinal() == attrKey) {
            Object newEnabled = value;
            // The cast to Object autoboxes the getter's result if it is a primitive, so it can be
            // compared with value and stored in the change entry.
            Object oldEnabled = (Object) energyWiseModule.isEnabled();


            // value is queued exactly as given; this method does no conversion or validation
            // before it reaches the changeset.
            if (!DatamodelHelperUtil.isEquals(newEnabled, oldEnabled)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldEnabled, newEnabled);
                // Nothing is written to the module itself; the change exists only as this entry in
                // the bridge's changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.DOMAIN.ordinal() == attrKey) {
            Object newDomain = value;
            Object oldDomain = (Object) energyWiseModule.getDomain();


            // A null on either side is handed to isEquals like any other pair, so how a cleared
            // domain compares with a stored one is decided there.
            if (!DatamodelHelperUtil.isEquals(newDomain, oldDomain)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldDomain, newDomain);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.SHAREDPW.ordinal() == attrKey) {
            Object newSharedpw = value;
            Object oldSharedpw = (Object) energyWiseModule.getSharedpw();


            if (!DatamodelHelperUtil.isEquals(newSharedpw, oldSharedpw)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldSharedpw, newSharedpw);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.MODULETYPE.ordinal() ==
                   attrKey) {
            Object newModuleType = value;
            // Every branch queues the value as an Object, so the entry keeps whatever type the
            // caller passed for the module type.
            Object oldModuleType = (Object) energyWiseModule.getModuleType();


            if (!DatamodelHelperUtil.isEquals(newModuleType, oldModuleType)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldModuleType, newModuleType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.NTP.ordinal() == attrKey) {
            Object newNtp = value;
            Object oldNtp = (Object) energyWiseModule.isNtp();


            if (!DatamodelHelperUtil.isEquals(newNtp, oldNtp)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldNtp, newNtp);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.ENCRYPTED.ordinal() == attrKey) {
            Object newEncrypted = value;
            Object oldEncrypted = (Object) energyWiseModule.isEncrypted();


            if (!DatamodelHelperUtil.isEquals(newEncrypted, oldEncrypted)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldEncrypted, newEncrypted);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.MANAGEMENTPW.ordinal() ==
                   attrKey) {
            Object newManagementpw = value;
            Object oldManagementpw = (Object) energyWiseModule.getManagementpw();


            if (!DatamodelHelperUtil.isEquals(newManagementpw,
                                              oldManagementpw)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldManagementpw,
                                        newManagementpw);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.MANAGEMENTPORT.ordinal() ==
                   attrKey) {
            Object newManagementport = value;
            Object oldManagementport = (Object) energyWiseModule.getManagementport();


            if (!DatamodelHelperUtil.isEquals(newManagementport,
                                              oldManagementport)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldManagementport,
                                        newManagementport);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.ALLOWSAVE.ordinal() == attrKey) {
            Object newAllowsave = value;
            Object oldAllowsave = (Object) energyWiseModule.isAllowsave();


            if (!DatamodelHelperUtil.isEquals(newAllowsave, oldAllowsave)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldAllowsave, newAllowsave);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.PORT.ordinal() == attrKey) {
            Object newPort = value;
            Object oldPort = (Object) energyWiseModule.getPort();


            if (!DatamodelHelperUtil.isEquals(newPort, oldPort)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldPort, newPort);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.INTERFACEID.ordinal() ==
                   attrKey) {
            Object newInterfaceId = value;
            Object oldInterfaceId = (Object) energyWiseModule.getInterfaceId();


            if (!DatamodelHelperUtil.isEquals(newInterfaceId, oldInterfaceId)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldInterfaceId,
                                        newInterfaceId);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.NEIGHBORLIST.ordinal() ==
                   attrKey) {
            Object newNeighborList = value;
            // Whole-value attributes such as this list are compared and queued as single objects:
            // a changed list yields one entry holding both complete lists, not the per-element
            // entries that addToCollection makes.
            Object oldNeighborList = (Object) energyWiseModule.getNeighborList();


            if (!DatamodelHelperUtil.isEquals(newNeighborList, oldNeighborList)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldNeighborList,
                                        newNeighborList);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.NEIGHBORPORTS.ordinal() ==
                   attrKey) {
            Object newNeighborPorts = value;
            Object oldNeighborPorts = (Object) energyWiseModule.getNeighborPorts();


            if (!DatamodelHelperUtil.isEquals(newNeighborPorts,
                                              oldNeighborPorts)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldNeighborPorts,
                                        newNeighborPorts);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.ENDPOINTSECURITYMODE.ordinal() ==
                   attrKey) {
            Object newEndPointSecurityMode = value;
            Object oldEndPointSecurityMode = (Object) energyWiseModule.getEndPointSecurityMode();


            if (!DatamodelHelperUtil.isEquals(newEndPointSecurityMode,
                                              oldEndPointSecurityMode)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldEndPointSecurityMode,
                                        newEndPointSecurityMode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.ENDPOINTENCRYPTED.ordinal() ==
                   attrKey) {
            Object newEndPointEncrypted = value;
            Object oldEndPointEncrypted = (Object) energyWiseModule.isEndPointEncrypted();


            if (!DatamodelHelperUtil.isEquals(newEndPointEncrypted,
                                              oldEndPointEncrypted)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldEndPointEncrypted,
                                        newEndPointEncrypted);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {
            Object newIpAddress = value;
            // IPADDRESS and IPADDRESSES have separate branches and getters, so setting one never
            // queues an entry for the other.
            Object oldIpAddress = (Object) energyWiseModule.getIpAddress();


            if (!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldIpAddress, newIpAddress);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.VERSION.ordinal() == attrKey) {
            Object newVersion = value;
            Object oldVersion = (Object) energyWiseModule.getVersion();


            if (!DatamodelHelperUtil.isEquals(newVersion, oldVersion)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldVersion, newVersion);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.ENDPOINTSECRET.ordinal() ==
                   attrKey) {
            Object newEndPointSecret = value;
            Object oldEndPointSecret = (Object) energyWiseModule.getEndPointSecret();


            if (!DatamodelHelperUtil.isEquals(newEndPointSecret,
                                              oldEndPointSecret)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldEndPointSecret,
                                        newEndPointSecret);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.UDPPORT.ordinal() == attrKey) {
            Object newUdpPort = value;
            // PORT, MANAGEMENTPORT and UDPPORT are separate keys, each compared only with its own
            // getter, so a value sent under one key cannot affect the others.
            Object oldUdpPort = (Object) energyWiseModule.getUdpPort();


            if (!DatamodelHelperUtil.isEquals(newUdpPort, oldUdpPort)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldUdpPort, newUdpPort);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.INTERFACES.ordinal() == attrKey) {
            Object newInterfaces = value;
            // INTERFACES is set here as one value, while REFINTERFACE is changed element by
            // element through addToCollection and removeFromCollection; the two keys are handled
            // independently.
            Object oldInterfaces = (Object) energyWiseModule.getInterfaces();


            if (!DatamodelHelperUtil.isEquals(newInterfaces, oldInterfaces)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldInterfaces, newInterfaces);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.IPADDRESSES.ordinal() ==
                   attrKey) {
            Object newIpAddresses = value;
            Object oldIpAddresses = (Object) energyWiseModule.getIpAddresses();


            if (!DatamodelHelperUtil.isEquals(newIpAddresses, oldIpAddresses)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldIpAddresses, newIpAddresses);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.ONLINE.ordinal() == attrKey) {
            Object newOnline = value;
            Object oldOnline = (Object) energyWiseModule.isOnline();


            if (!DatamodelHelperUtil.isEquals(newOnline, oldOnline)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldOnline, newOnline);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.STATUSCODE.ordinal() == attrKey) {
            Object newStatusCode = value;
            // Status attributes such as STATUSCODE and ERRORMESSAGE get no special handling and
            // are queued exactly like configuration attributes.
            Object oldStatusCode = (Object) energyWiseModule.getStatusCode();


            if (!DatamodelHelperUtil.isEquals(newStatusCode, oldStatusCode)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldStatusCode, newStatusCode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.ERRORMESSAGE.ordinal() ==
                   attrKey) {
            Object newErrorMessage = value;
            Object oldErrorMessage = (Object) energyWiseModule.getErrorMessage();


            if (!DatamodelHelperUtil.isEquals(newErrorMessage, oldErrorMessage)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldErrorMessage,
                                        newErrorMessage);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.STEADYSTATE.ordinal() ==
                   attrKey) {
            Object newSteadyState = value;
            Object oldSteadyState = (Object) energyWiseModule.isSteadyState();


            if (!DatamodelHelperUtil.isEquals(newSteadyState, oldSteadyState)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldSteadyState, newSteadyState);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.NTPSTATUS.ordinal() == attrKey) {
            Object newNtpStatus = value;
            // NTP and NTPSTATUS are separate keys read through isNtp and isNtpStatus, so a change
            // to one never produces an entry for the other.
            Object oldNtpStatus = (Object) energyWiseModule.isNtpStatus();


            if (!DatamodelHelperUtil.isEquals(newNtpStatus, oldNtpStatus)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldNtpStatus, newNtpStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        } else if (EnergyWiseModule.ATTRIBUTE.SESSIONCAPABLE.ordinal() ==
                   attrKey) {
            Object newSessionCapable = value;
            // Last branch of the chain; a key beyond it falls through with no entry and no error.
            Object oldSessionCapable = (Object) energyWiseModule.isSessionCapable();


            if (!DatamodelHelperUtil.isEquals(newSessionCapable,
                                              oldSessionCapable)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldSessionCapable,
                                        newSessionCapable);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                                                   change);
            }

        }
    }

    /**
     * @see  CounterPointObjectHelper#addToCollection(int, CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey,
                                CounterPointObject value) {
        // Only REFINTERFACE and PLATFORM are treated as collection keys; any other key is ignored.
        // No comparison or membership check is made, so adding an object already in the collection
        // still queues an entry, and whether repeats collapse is left to
        // DatamodelHelperUtil.addToChangeSet.
        if (EnergyWiseModule.ATTRIBUTE.REFINTERFACE.ordinal() == attrKey) {
            // Null fills the old-value slot because an add has no previous element, and the added
            // object goes in the new-value slot.
            CollectionChangeset change =
                new CollectionChangeset(attrKey, null, value,
                                        CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        } else if (EnergyWiseModule.ATTRIBUTE.PLATFORM.ordinal() == attrKey) {
            // PLATFORM uses the same entry shape; the two branches differ only in the key they
            // match.
            CollectionChangeset change =
                new CollectionChangeset(attrKey, null, value,
                                        CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * @see  CounterPointObjectHelper#removeFromCollection(int,
     *       CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey,
                                     CounterPointObject value) {
        // Mirrors addToCollection with the slots swapped: the removed object is the old value,
        // null the new one, tagged DELETE. Nothing checks that the object was in the collection,
        // and an ADD followed by a DELETE for the same object are both queued by this method
        // rather than cancelling out.
        if (EnergyWiseModule.ATTRIBUTE.REFINTERFACE.ordinal() == attrKey) {
            CollectionChangeset change =
                new CollectionChangeset(attrKey, value, null,
                                        CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        } else if (EnergyWiseModule.ATTRIBUTE.PLATFORM.ordinal() == attrKey) {
            CollectionChangeset change =
                new CollectionChangeset(attrKey, value, null,
                                        CollectionChangeset.OPERATION.DELETE);
            // A null value is placed into the DELETE entry unchanged, since this method does no
            // argument checking.
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

}
