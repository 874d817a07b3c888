/*
 * Turns a setter call on an ACEIPAddress into a change record. setAttribute matches the attribute
 * key against the ordinals of ACEIPAddress.ATTRIBUTE and reads the current value through the
 * matching getter. When DatamodelHelperUtil.isEquals reports a difference, it adds a
 * SimpleChangeset of key, old value and new value to the changeset taken from a bridge built
 * around the same address object. It depends on being called before the setter assigns the field.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ACEIPAddressHelper extends CounterPointObjectHelper {
	
	/**
	 * The object whose getters supply old values; set once in the constructor.
	 */
	private ACEIPAddress aCEIPAddress;
	/**
	 * Built once per helper, so every recorded change goes to this one bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public ACEIPAddressHelper(ACEIPAddress aCEIPAddress)
	{
		this.aCEIPAddress = aCEIPAddress;
		//get the corresponding bridge object
		this.bridge = new BridgeCounterPointObject(aCEIPAddress);	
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

	@Override
	public void setAttribute(int attrKey, Object value) 
	{
		// Boolean getters are autoboxed, so for setBAny(true) on a fresh object the entry holds
		// key 0, old false and new true.
		if(ACEIPAddress.ATTRIBUTE.BANY.ordinal() == attrKey) {
			Object newBAny = value;
			Object oldBAny = aCEIPAddress.isBAny();
		
			if (!DatamodelHelperUtil.isEquals(newBAny, oldBAny)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBAny, newBAny);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}else if(ACEIPAddress.ATTRIBUTE.BHOST.ordinal() == attrKey) {
			Object newBHost = value;
			Object oldBHost = aCEIPAddress.isBHost();
			
			if (!DatamodelHelperUtil.isEquals(newBHost, oldBHost)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBHost, newBHost);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}else if(ACEIPAddress.ATTRIBUTE.STRWILDCARDMASK.ordinal() == attrKey) {
			Object newStrWildCardMask = value;
			Object oldStrWildCardMask = aCEIPAddress.getStrWildCardMask();
			
			if (!DatamodelHelperUtil.isEquals(newStrWildCardMask, oldStrWildCardMask)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStrWildCardMask, newStrWildCardMask);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}else if(ACEIPAddress.ATTRIBUTE.STRADDRESS.ordinal() == attrKey) {
			Object newStrAddress = value;
			Object oldStrAddress = aCEIPAddress.getStrAddress();
			
			if (!DatamodelHelperUtil.isEquals(newStrAddress, oldStrAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStrAddress, newStrAddress);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}else if(ACEIPAddress.ATTRIBUTE.HOST.ordinal() == attrKey) {
			Object newHost = value;
			Object oldHost = aCEIPAddress.getHost();
		
			// An attrKey matching no branch falls through every test and records nothing; setting
			// an attribute to the value it already has also records nothing.
			if (!DatamodelHelperUtil.isEquals(newHost, oldHost)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHost, newHost);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}
}
