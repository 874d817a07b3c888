/*
 * Records attribute changes for one MACAddress. setAttribute picks a branch by comparing the key
 * to each ATTRIBUTE ordinal and reads the current value through the matching getter. When
 * DatamodelHelperUtil.isEquals reports a difference, it adds a SimpleChangeset of key, old and new
 * value to the changeset of a bridge wrapping the address. An unknown key records nothing. The
 * collection and merge hooks are empty and equals returns false.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class MACAddressHelper extends CounterPointObjectHelper {

	private MACAddress mACAddress;
	private BridgeCounterPointObject bridge;

	public MACAddressHelper(MACAddress mACAddress){
		this.mACAddress = mACAddress;
		// Built once per helper, so all changes for this address go through the same bridge.
		bridge = new BridgeCounterPointObject(mACAddress);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for any pair, including the same object passed twice.
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		if (MACAddress.ATTRIBUTE.BOOLANY.ordinal() == attrKey ){
			Object newBoolAny = value;
			// The boolean is boxed so it can be compared with the Boolean that setBoolAny passes
			// in.
			Object oldBoolAny = mACAddress.isBoolAny();
			if(!DatamodelHelperUtil.isEquals(newBoolAny, oldBoolAny)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBoolAny, newBoolAny);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else 	if (MACAddress.ATTRIBUTE.BOOLHOST.ordinal() == attrKey ){
			Object newBoolHost = value;
			Object oldBoolHost = mACAddress.isBoolHost();
			if(!DatamodelHelperUtil.isEquals(newBoolHost, oldBoolHost)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBoolHost, newBoolHost);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else 	if (MACAddress.ATTRIBUTE.MACWILDCARDMASK.ordinal() == attrKey ){
			Object newMACWildCardMask = value;
			// Read before MACAddress assigns the field, so this is still the previous mask, and
			// null on a fresh object.
			Object oldMACWildCardMask = mACAddress.getMACWildCardMask();
			if(!DatamodelHelperUtil.isEquals(newMACWildCardMask, oldMACWildCardMask)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMACWildCardMask, newMACWildCardMask);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else 	if (MACAddress.ATTRIBUTE.MACADDRESS.ordinal() == attrKey ){
			Object newMACAddress = value;
			Object oldMACAddress = mACAddress.getMACAddress();
			if(!DatamodelHelperUtil.isEquals(newMACAddress, oldMACAddress)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMACAddress, newMACAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else 	if (MACAddress.ATTRIBUTE.HOST.ordinal() == attrKey ){
			Object newHost = value;
			Object oldHost = mACAddress.getHost();
			if(!DatamodelHelperUtil.isEquals(newHost, oldHost)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHost, newHost);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
