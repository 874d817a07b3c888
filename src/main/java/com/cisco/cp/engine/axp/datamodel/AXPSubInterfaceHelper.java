/*
 * Records changes to an AXPSubInterface's attributes instead of applying them. setAttribute
 * compares each incoming value with the sub-interface's current value and, when they differ, adds
 * a SimpleChangeset of the key, old value and new value to the changeset of a bridge object built
 * around the same sub-interface. The sub-interface itself is not written to by this class, so its
 * getters keep returning the old values and later calls compare against those.
 */
package com.cisco.cp.engine.axp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class AXPSubInterfaceHelper extends CounterPointObjectHelper {

    /**
     * The sub-interface whose current values serve as the "old" side of every recorded change.
     */
    private AXPSubInterface aXPSubInterface;

    /**
     * Built once per helper from the same sub-interface; its changeset collects every change entry
     * this helper records.
     */
    private BridgeCounterPointObject bridge;

    /**
     * The helper is tied to one sub-interface for its lifetime, and the bridge shares that
     * sub-interface.
     */
    public AXPSubInterfaceHelper(AXPSubInterface aXPSubInterface) {
        this.aXPSubInterface = aXPSubInterface;
        this.bridge = new BridgeCounterPointObject(aXPSubInterface);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    /**
     * attrKey is matched against the ordinal of each AXPSubInterface.ATTRIBUTE constant, and only
     * the first matching branch runs. A key that matches none of the eight branches is ignored
     * without error. value is passed through as is, with no type check against the attribute.
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        // Each branch has the same shape: read the current value through the matching getter,
        // compare, and record only on a difference. Setting INTERFACENAME to its present value,
        // for example, adds nothing to the changeset.
        if (AXPSubInterface.ATTRIBUTE.INTERFACENAME.ordinal() == attrKey) {
            Object newInterfaceName = value;
            Object oldInterfaceName = aXPSubInterface.getInterfaceName();
            // The comparison goes through DatamodelHelperUtil.isEquals rather than value.equals,
            // so a null new value does not call a method on null here.
            if (!DatamodelHelperUtil.isEquals(newInterfaceName, oldInterfaceName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldInterfaceName, newInterfaceName);
                // The bridge's changeset is fetched again on every call and not cached, so entries
                // always go to whatever changeset the bridge currently holds.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPSubInterface.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {
            Object newIpaddress = value;
            Object oldIpaddress = aXPSubInterface.getIpaddress();
            if (!DatamodelHelperUtil.isEquals(newIpaddress, oldIpaddress)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIpaddress, newIpaddress);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPSubInterface.ATTRIBUTE.STATUS.ordinal() == attrKey) {
            Object newStatus = value;
            // isStatus, isVirtualInterface and isVlanInterface are boolean getters, so the old
            // value is boxed to Boolean before the comparison. A caller that passes the String
            // "true" therefore never compares equal to Boolean true.
            Object oldStatus = aXPSubInterface.isStatus();
            if (!DatamodelHelperUtil.isEquals(newStatus, oldStatus)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStatus, newStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPSubInterface.ATTRIBUTE.VIRTUALINTERFACE.ordinal() == attrKey) {
            Object newVirtualInterface = value;
            Object oldVirtualInterface = aXPSubInterface.isVirtualInterface();
            if (!DatamodelHelperUtil.isEquals(newVirtualInterface, oldVirtualInterface)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVirtualInterface, newVirtualInterface);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPSubInterface.ATTRIBUTE.VLANINTERFACE.ordinal() == attrKey) {
            Object newVlanInterface = value;
            Object oldVlanInterface = aXPSubInterface.isVlanInterface();
            if (!DatamodelHelperUtil.isEquals(newVlanInterface, oldVlanInterface)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanInterface, newVlanInterface);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPSubInterface.ATTRIBUTE.INTERFACENUMBER.ordinal() == attrKey) {
            Object newInterfaceNumber = value;
            Object oldInterfaceNumber = aXPSubInterface.getInterfaceNumber();
            if (!DatamodelHelperUtil.isEquals(newInterfaceNumber, oldInterfaceNumber)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldInterfaceNumber, newInterfaceNumber);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPSubInterface.ATTRIBUTE.VLANID.ordinal() == attrKey) {
            Object newVlanId = value;
            Object oldVlanId = aXPSubInterface.getVlanId();
            if (!DatamodelHelperUtil.isEquals(newVlanId, oldVlanId)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanId, newVlanId);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPSubInterface.ATTRIBUTE.SUBNETMASK.ordinal() == attrKey) {
            Object newSubnetmask = value;
            Object oldSubnetmask = aXPSubInterface.getSubnetmask();
            if (!DatamodelHelperUtil.isEquals(newSubnetmask, oldSubnetmask)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSubnetmask, newSubnetmask);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
