/*
 * Records attribute changes for one SecureAddress. Each setter of that class calls setAttribute
 * with an ATTRIBUTE ordinal and the new value before storing it. This code reads the old value
 * through the matching getter. When the two differ, it appends a SimpleChangeset of key, old value
 * and new value to the changeset returned by a BridgeCounterPointObject created around the same
 * SecureAddress. The collection and merge overrides have empty bodies, and the two-object equals
 * returns false.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Datamodel helper class for the SecureAddress
 */
public class SecureAddressHelper extends CounterPointObjectHelper {
  
	private SecureAddress secureAddress;
	
	private BridgeCounterPointObject bridge;
	
	/**
	 * Keeps the SecureAddress for reading old values and wraps it once in a bridge whose changeset
	 * receives every recorded change.
	 */
	public SecureAddressHelper(SecureAddress secureAddress){
		this.secureAddress = secureAddress;	
		this.bridge = new BridgeCounterPointObject(secureAddress);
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
	public void setAttribute(int attrKey, Object value) {		 					
		
		// The branches test the key against each ordinal in turn; at most one matches, and an
		// unknown key leaves the changeset untouched.
		if(SecureAddress.ATTRIBUTE.SECUREADDRESS.ordinal() == attrKey) {
			Object newSecureAddress = value;
			Object oldSecureAddress = secureAddress.getSecureAddress();		
			if(!DatamodelHelperUtil.isEquals(newSecureAddress, oldSecureAddress)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSecureAddress, newSecureAddress);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} else  if(SecureAddress.ATTRIBUTE.VLANID.ordinal() == attrKey) {
			Object newVlanId = value;
			// Boxes the stored int; for vlanId 10 and a new value 20, which differ, this yields
			// the change (1, 10, 20).
			Object oldVlanId = secureAddress.getVlanId();		
			if(!DatamodelHelperUtil.isEquals(newVlanId, oldVlanId)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldVlanId, newVlanId);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} else  if(SecureAddress.ATTRIBUTE.OUTPUTINTERFACE.ordinal() == attrKey) {
			Object newOutputInterface = value;
			Object oldOutputInterface = secureAddress.getOutputInterface();		
			if(!DatamodelHelperUtil.isEquals(newOutputInterface, oldOutputInterface)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOutputInterface, newOutputInterface);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} else  if(SecureAddress.ATTRIBUTE.TYPEINFO.ordinal() == attrKey) {
			Object newTypeInfo = value;
			Object oldTypeInfo = secureAddress.getTypeInfo();		
			// Equal values add nothing, so repeated calls with the same type string record at most
			// one change.
			if(!DatamodelHelperUtil.isEquals(newTypeInfo, oldTypeInfo)) {			
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTypeInfo, newTypeInfo);			
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		} 					
	}		
}
