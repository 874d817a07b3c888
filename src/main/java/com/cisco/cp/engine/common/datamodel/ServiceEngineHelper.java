/*
 * Records pending edits to a ServiceEngine as change entries instead of applying them. A
 * BridgeCounterPointObject wraps the same engine and holds the changeset. setAttribute reads the
 * engine's current value for the attribute chosen by attrKey and queues a SimpleChangeset of old
 * and new value only when the two differ. addToCollection and removeFromCollection queue
 * CollectionChangeset ADD and DELETE entries, but only for the MGFINFO collection. Every key is
 * matched against ServiceEngine.ATTRIBUTE ordinals, and any other key is ignored without an error.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper tied to a single ServiceEngine. None of its methods call a setter on the engine, so the
 * engine keeps its values while changes pile up in the bridge's changeset.
 */
public class ServiceEngineHelper extends CounterPointObjectHelper{

    /**
     * Source of the "old" side of every SimpleChangeset. It is only read through getters here.
     */
    private ServiceEngine serviceEngine;
    /**
     * All three recording methods write through bridge.getChangeset(), so the pending changes
     * belong to this bridge and not to the helper's own fields.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Both fields are assigned only here and point at the same engine. The bridge therefore
     * describes changes to exactly the object whose getters supply the old values.
     */
    public ServiceEngineHelper(ServiceEngine serviceEngine) {
        this.serviceEngine = serviceEngine;
        bridge = new BridgeCounterPointObject(serviceEngine);
    }

    /**
     * Only the MGFINFO key is handled. For any other attrKey nothing is recorded and the call
     * returns quietly.
     */
    public void addToCollection(int attrKey, CounterPointObject value) {
        if (ServiceEngine.ATTRIBUTE.MGFINFO.ordinal() == attrKey) {
            // An ADD entry has null as its old value and the added object as its new value, the
            // reverse of the DELETE entry in removeFromCollection. The code does not check whether
            // value is already in the engine's collection, so adding the same object twice queues
            // two entries.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            // How this entry is combined with earlier entries for the same key is up to
            // DatamodelHelperUtil.addToChangeSet; this method only hands it over.
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    public void mergeChangeset(CounterPointObject cpObject,
                               Changeset[] changes) {

    }

    public boolean equals(CounterPointObject cpObj1,
                          CounterPointObject cpObj2) {
        return false;
    }

    /**
     * Mirror of addToCollection for MGFINFO. The removed object becomes the old value, and null
     * becomes the new value under the DELETE operation. The code does not check that the object is
     * actually present in the engine.
     */
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (ServiceEngine.ATTRIBUTE.MGFINFO.ordinal() == attrKey) {
            // Any other attrKey, including keys that setAttribute accepts, falls through with
            // nothing recorded.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * attrKey is compared in turn with each supported ATTRIBUTE ordinal, and at most one branch
     * matches. Every branch follows the same pattern: read the current value, compare it with
     * value, and queue a change only if they differ. Example: if the engine's username is "admin",
     * a call with USERNAME's ordinal and "admin" records nothing, while "ops" queues
     * SimpleChangeset(key, "admin", "ops"). The engine is not updated here, so repeating the "ops"
     * call before the engine changes compares against "admin" again and queues a second entry.
     * MGFINFO and unknown keys match no branch and are ignored.
     */
    public void setAttribute(int attrKey, Object value) {

    if (ServiceEngine.ATTRIBUTE.MODULEEXTERNALIPADDRESS.ordinal() == attrKey) {
    Object newModuleExternalIPAddress = value;
    // The old value is read at the time of the call, so the recorded change reflects the engine as
    // it is right now.
    Object oldModuleExternalIPAddress = serviceEngine.getModuleExternalIPAddress();

    // This equality check is what makes setting an unchanged value a no-op. Without it, every call
    // would add an entry even when nothing differs.
    if (!DatamodelHelperUtil.isEquals(newModuleExternalIPAddress, oldModuleExternalIPAddress)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleExternalIPAddress, newModuleExternalIPAddress);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.MODULEEXTERNALSUBNETMASK.ordinal() == attrKey) {
    // value is taken as a plain Object in every branch. No type check is made against what the
    // getter returns.
    Object newModuleExternalSubnetmask = value;
    Object oldModuleExternalSubnetmask = serviceEngine.getModuleExternalSubnetmask();

    if (!DatamodelHelperUtil.isEquals(newModuleExternalSubnetmask, oldModuleExternalSubnetmask)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleExternalSubnetmask, newModuleExternalSubnetmask);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.AAAENABLED.ordinal() == attrKey) {
    Object newAaaEnabled = value;
    // isAaaEnabled is read into an Object, so if it returns a primitive it is boxed before
    // isEquals compares it with value.
    Object oldAaaEnabled = serviceEngine.isAaaEnabled();

    if (!DatamodelHelperUtil.isEquals(newAaaEnabled, oldAaaEnabled)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldAaaEnabled, newAaaEnabled);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.VTYLINEENABLED.ordinal() == attrKey) {
    Object newVtyLineEnabled = value;
    // Read through the same boxing path as the other is-getters in this chain.
    Object oldVtyLineEnabled = serviceEngine.isVtyLineEnabled();

    if (!DatamodelHelperUtil.isEquals(newVtyLineEnabled, oldVtyLineEnabled)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldVtyLineEnabled, newVtyLineEnabled);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.VTYLINENUMBER.ordinal() == attrKey) {
    Object newVtyLineNumber = value;
    // The line number is compared as an Object, the same way as the string attributes.
    Object oldVtyLineNumber = serviceEngine.getVtyLineNumber();

    if (!DatamodelHelperUtil.isEquals(newVtyLineNumber, oldVtyLineNumber)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldVtyLineNumber, newVtyLineNumber);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.USERNAME.ordinal() == attrKey) {
    Object newUsername = value;
    Object oldUsername = serviceEngine.getUsername();

    if (!DatamodelHelperUtil.isEquals(newUsername, oldUsername)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldUsername, newUsername);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.PASSWORD.ordinal() == attrKey) {
    Object newPassword = value;
    // The current password and the new one are both stored unchanged in the changeset entry when
    // they differ.
    Object oldPassword = serviceEngine.getPassword();

    if (!DatamodelHelperUtil.isEquals(newPassword, oldPassword)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldPassword, newPassword);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.INTERFACENAME.ordinal() == attrKey) {
    Object newInterfaceName = value;
    // Separate from UNNUMBEREDINTERFACENAME and MGFINTERFACENAME. Each of the three has its own
    // key and getter, so changing one never records a change for the others.
    Object oldInterfaceName = serviceEngine.getInterfaceName();

    if (!DatamodelHelperUtil.isEquals(newInterfaceName, oldInterfaceName)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldInterfaceName, newInterfaceName);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.SLOTNUMBER.ordinal() == attrKey) {
    Object newSlotNumber = value;
    // Same compare-then-record steps, keyed by SLOTNUMBER.
    Object oldSlotNumber = serviceEngine.getSlotNumber();

    if (!DatamodelHelperUtil.isEquals(newSlotNumber, oldSlotNumber)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldSlotNumber, newSlotNumber);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.INTERFACESHUTDOWN.ordinal() == attrKey) {
    Object newInterfaceShutdown = value;
    // Interface shutdown is a separate key from UNNUMBEREDINTERFACESHUTDOWN further down. The two
    // values are compared and recorded independently.
    Object oldInterfaceShutdown = serviceEngine.isInterfaceShutdown();

    if (!DatamodelHelperUtil.isEquals(newInterfaceShutdown, oldInterfaceShutdown)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldInterfaceShutdown, newInterfaceShutdown);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.PRIVATEIPADDRESS.ordinal() == attrKey) {
    Object newPrivateIPAddress = value;
    // The private address and its mask are separate keys. Changing both means two calls and two
    // entries.
    Object oldPrivateIPAddress = serviceEngine.getPrivateIPAddress();

    if (!DatamodelHelperUtil.isEquals(newPrivateIPAddress, oldPrivateIPAddress)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldPrivateIPAddress, newPrivateIPAddress);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.PRIVATEIPSUBNETMASK.ordinal() == attrKey) {
    Object newPrivateIPSubnetMask = value;
    Object oldPrivateIPSubnetMask = serviceEngine.getPrivateIPSubnetMask();

    if (!DatamodelHelperUtil.isEquals(newPrivateIPSubnetMask, oldPrivateIPSubnetMask)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldPrivateIPSubnetMask, newPrivateIPSubnetMask);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.UNNUMBEREDINTERFACENAME.ordinal() == attrKey) {
    Object newUnnumberedInterfaceName = value;
    // The unnumbered-interface group covers four keys: name, address, mask and shutdown. Each has
    // its own branch and change entry.
    Object oldUnnumberedInterfaceName = serviceEngine.getUnnumberedInterfaceName();

    if (!DatamodelHelperUtil.isEquals(newUnnumberedInterfaceName, oldUnnumberedInterfaceName)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldUnnumberedInterfaceName, newUnnumberedInterfaceName);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.UNNUMBEREDIPADDRESS.ordinal() == attrKey) {
    Object newUnnumberedIPAddress = value;
    Object oldUnnumberedIPAddress = serviceEngine.getUnnumberedIPAddress();

    if (!DatamodelHelperUtil.isEquals(newUnnumberedIPAddress, oldUnnumberedIPAddress)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldUnnumberedIPAddress, newUnnumberedIPAddress);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.UNNUMBEREDIPSUBNETMASK.ordinal() == attrKey) {
    Object newUnnumberedIPSubnetMask = value;
    Object oldUnnumberedIPSubnetMask = serviceEngine.getUnnumberedIPSubnetMask();

    if (!DatamodelHelperUtil.isEquals(newUnnumberedIPSubnetMask, oldUnnumberedIPSubnetMask)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldUnnumberedIPSubnetMask, newUnnumberedIPSubnetMask);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.UNNUMBEREDINTERFACESHUTDOWN.ordinal() == attrKey) {
    Object newUnnumberedInterfaceShutdown = value;
    // Boolean-style getter, read the same way as isInterfaceShutdown above.
    Object oldUnnumberedInterfaceShutdown = serviceEngine.isUnnumberedInterfaceShutdown();

    if (!DatamodelHelperUtil.isEquals(newUnnumberedInterfaceShutdown, oldUnnumberedInterfaceShutdown)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldUnnumberedInterfaceShutdown, newUnnumberedInterfaceShutdown);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal() == attrKey) {
    Object newModuleIPAddress = value;
    // MODULEIPADDRESS is a separate key from MODULEEXTERNALIPADDRESS at the top of the chain. They
    // are read through different getters.
    Object oldModuleIPAddress = serviceEngine.getModuleIPAddress();

    if (!DatamodelHelperUtil.isEquals(newModuleIPAddress, oldModuleIPAddress)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleIPAddress, newModuleIPAddress);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.MODULESUBNETMASK.ordinal() == attrKey) {
    Object newModuleSubnetMask = value;
    Object oldModuleSubnetMask = serviceEngine.getModuleSubnetMask();

    if (!DatamodelHelperUtil.isEquals(newModuleSubnetMask, oldModuleSubnetMask)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleSubnetMask, newModuleSubnetMask);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.MODULEDEFAULTGATEWAY.ordinal() == attrKey) {
    Object newModuleDefaultGateway = value;
    // The default gateway is compared on its own. Nothing here checks it against the module
    // address or mask.
    Object oldModuleDefaultGateway = serviceEngine.getModuleDefaultGateway();

    if (!DatamodelHelperUtil.isEquals(newModuleDefaultGateway, oldModuleDefaultGateway)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleDefaultGateway, newModuleDefaultGateway);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.SERVICEENGINENAME.ordinal() == attrKey) {
    Object newServiceEngineName = value;
    // Renaming the engine is recorded like any other attribute. The old name stays in the engine
    // until the changeset is applied elsewhere.
    Object oldServiceEngineName = serviceEngine.getServiceEngineName();

    if (!DatamodelHelperUtil.isEquals(newServiceEngineName, oldServiceEngineName)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceEngineName, newServiceEngineName);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.TRANSFORMERSSERVICEENGINE.ordinal() == attrKey) {
    Object newTransformersServiceEngine = value;
    // The getter name isTransformersServiceEngine is used as it stands. Its result is boxed into
    // an Object like the other is-getters.
    Object oldTransformersServiceEngine = serviceEngine.isTransformersServiceEngine();

    if (!DatamodelHelperUtil.isEquals(newTransformersServiceEngine, oldTransformersServiceEngine)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldTransformersServiceEngine, newTransformersServiceEngine);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.DNSSERVERIP.ordinal() == attrKey) {
    Object newDnsServerIP = value;
    Object oldDnsServerIP = serviceEngine.getDnsServerIP();

    if (!DatamodelHelperUtil.isEquals(newDnsServerIP, oldDnsServerIP)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldDnsServerIP, newDnsServerIP);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.IPROUTE.ordinal() == attrKey) {
    Object newIpRoute = value;
    // IPROUTE is compared as one value through isEquals. Whether a change inside that value counts
    // as different depends on that comparison.
    Object oldIpRoute = serviceEngine.getIpRoute();

    if (!DatamodelHelperUtil.isEquals(newIpRoute, oldIpRoute)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldIpRoute, newIpRoute);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.AUTOROUTEUPDATE.ordinal() == attrKey) {
    Object newAutoRouteUpdate = value;
    // Boolean-style getter, handled the same way as the other enabled/update flags.
    Object oldAutoRouteUpdate = serviceEngine.isAutoRouteUpdate();

    if (!DatamodelHelperUtil.isEquals(newAutoRouteUpdate, oldAutoRouteUpdate)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldAutoRouteUpdate, newAutoRouteUpdate);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.SWITCHPORTMODE.ordinal() == attrKey) {
    Object newSwitchPortMode = value;
    Object oldSwitchPortMode = serviceEngine.getSwitchPortMode();

    if (!DatamodelHelperUtil.isEquals(newSwitchPortMode, oldSwitchPortMode)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldSwitchPortMode, newSwitchPortMode);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.ALLOWEDVLANS.ordinal() == attrKey) {
    Object newAllowedVlans = value;
    // Allowed VLANs are treated as a single scalar attribute with a SimpleChangeset, not a
    // collection with ADD/DELETE entries like MGFINFO.
    Object oldAllowedVlans = serviceEngine.getAllowedVlans();

    if (!DatamodelHelperUtil.isEquals(newAllowedVlans, oldAllowedVlans)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldAllowedVlans, newAllowedVlans);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.MGFINTERFACENAME.ordinal() == attrKey) {
    Object newMgfInterfaceName = value;
    // This interface-name attribute goes through setAttribute, while MGFINFO entries go only
    // through addToCollection and removeFromCollection.
    Object oldMgfInterfaceName = serviceEngine.getMgfInterfaceName();

    if (!DatamodelHelperUtil.isEquals(newMgfInterfaceName, oldMgfInterfaceName)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldMgfInterfaceName, newMgfInterfaceName);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}
            else if (ServiceEngine.ATTRIBUTE.ISSUPPORTMGF.ordinal() == attrKey) {
    Object newIsSupportMgf = value;
    // This is the last key in the chain. Any attrKey that reaches past this branch without a match
    // leaves the changeset untouched.
    Object oldIsSupportMgf = serviceEngine.isIsSupportMgf();

    if (!DatamodelHelperUtil.isEquals(newIsSupportMgf, oldIsSupportMgf)) {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldIsSupportMgf, newIsSupportMgf);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
}

        

}
}
