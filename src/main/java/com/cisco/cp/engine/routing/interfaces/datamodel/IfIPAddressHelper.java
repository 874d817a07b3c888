/*
 * Records changes to an IfIPAddress as changeset entries instead of applying them. Callers pass an
 * IfIPAddress.ATTRIBUTE ordinal and a value. The helper compares the value with the object's
 * current state and appends a SimpleChangeset or CollectionChangeset to the changeset it reaches
 * through a bridge around that object. Keys that a method does not handle are ignored without
 * error.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class IfIPAddressHelper extends CounterPointObjectHelper
{
	private IfIPAddress ifIPAddress;
	/**
	 * Built once per helper around the same object, so every entry this helper writes lands in
	 * that one object's changeset.
	 */
	private BridgeCounterPointObject bridge;

    public IfIPAddressHelper(IfIPAddress ifIPAddress)
    {
		this.ifIPAddress = ifIPAddress;
        bridge = new BridgeCounterPointObject(ifIPAddress);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the IPUNNUMBEREDINTF collection is tracked, and an add under any other key records
		// nothing. The entry has null as its old value and the added object as its new value.
		if (IfIPAddress.ATTRIBUTE.IPUNNUMBEREDINTF.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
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
		// This mirrors addToCollection. The removed object fills the old slot and null fills the
		// new slot, tagged DELETE, again only for IPUNNUMBEREDINTF.
		if (IfIPAddress.ATTRIBUTE.IPUNNUMBEREDINTF.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Each branch reads the value the object still holds through its getter, so the caller
		// must invoke this before storing the new value. When DatamodelHelperUtil.isEquals reports
		// no difference nothing is recorded; otherwise a SimpleChangeset of (key, old, new) is
		// appended.
		if (IfIPAddress.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {
			Object newIpAddress = value;
			Object oldIpAddress = ifIPAddress.getIpAddress();
            if (!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIpAddress, newIpAddress);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
        else if (IfIPAddress.ATTRIBUTE.SUBNETMASK.ordinal() == attrKey) {
			Object newSubnetMask = value;
			Object oldSubnetMask = ifIPAddress.getSubnetMask();
            if (!DatamodelHelperUtil.isEquals(newSubnetMask, oldSubnetMask)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSubnetMask, newSubnetMask);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
        else if (IfIPAddress.ATTRIBUTE.SECONDARYIPADDR.ordinal() == attrKey) {
			Object newSecondaryIpAddr = value;
			Object oldSecondaryIpAddr = ifIPAddress.getSecondaryIpAddr();
            if (!DatamodelHelperUtil.isEquals(newSecondaryIpAddr, oldSecondaryIpAddr)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryIpAddr, newSecondaryIpAddr);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
        else if (IfIPAddress.ATTRIBUTE.CLIENTID.ordinal() == attrKey) {
			Object newClientId = value;
			Object oldClientId = ifIPAddress.getClientId();
            if (!DatamodelHelperUtil.isEquals(newClientId, oldClientId)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldClientId, newClientId);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
        else if (IfIPAddress.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {
			Object newHostname = value;
			Object oldHostname = ifIPAddress.getHostname();
            if (!DatamodelHelperUtil.isEquals(newHostname, oldHostname)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHostname, newHostname);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
        else if (IfIPAddress.ATTRIBUTE.POOLNAME.ordinal() == attrKey) {
			Object newPoolName = value;
			Object oldPoolName = ifIPAddress.getPoolName();
            if (!DatamodelHelperUtil.isEquals(newPoolName, oldPoolName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPoolName, newPoolName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
        else if (IfIPAddress.ATTRIBUTE.ADDRESSTYPE.ordinal() == attrKey) {
			Object newAddressType = value;
			Object oldAddressType = ifIPAddress.getAddressType();
            if (!DatamodelHelperUtil.isEquals(newAddressType, oldAddressType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAddressType, newAddressType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
	}
}
