/*
 * Records scalar attribute changes of an ISAKMPCryptoMapSet as old/new changesets. The set creates
 * this helper reflectively and calls setAttribute from each setter before it stores the new value,
 * so the getters read here still return the previous value, which is what makes the old side of
 * each changeset correct. Collection add and remove requests are ignored because the set has no
 * such attributes.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ISAKMPCryptoMapSetHelper extends CounterPointObjectHelper {
	
	private ISAKMPCryptoMapSet iSAKMPCryptoMapSet;
	private BridgeCounterPointObject bridge;

	public ISAKMPCryptoMapSetHelper(
			final ISAKMPCryptoMapSet iSAKMPCryptoMapSet) {
		this.iSAKMPCryptoMapSet = iSAKMPCryptoMapSet;
		this.bridge = new BridgeCounterPointObject(iSAKMPCryptoMapSet);
	}

	/**
	 * Nothing is recorded here, since ISAKMPCryptoMapSet calls only setAttribute on its helper.
	 */
	public void addToCollection(final int attrKey,
			final CounterPointObject value) {
		// No multiple attribute are define
	}

	public void mergeChangeset(final CounterPointObject cpObject,
			final Changeset[] changes) {
		// No custom attributes define to merge changeset
	}

	public boolean equals(final CounterPointObject cpObj1,
			final CounterPointObject cpObj2) {
		// No custom attributes define to perform equals
		return false;
	}

	public void removeFromCollection(final int attrKey,
			final CounterPointObject value) {
		// No multiple attribute are define
	}

	public void setAttribute(final int attrKey, final Object value) {
		// Each branch compares the incoming value with the current one via
		// DatamodelHelperUtil.isEquals and queues a SimpleChangeset of key, old and new only when
		// they differ, so setting an unchanged value leaves the changeset untouched. Keys are
		// ordinals: AUTHORIZATIONLIST 4, AUTHENTICATIONLIST 5, ISXAUTHENABLED 6, MODES 7; any
		// other key does nothing.
		if (ISAKMPCryptoMapSet.ATTRIBUTE.AUTHORIZATIONLIST.ordinal() == attrKey) {
			final Object newAuthorizationList = value;
			final Object oldAuthorizationList = iSAKMPCryptoMapSet.getAuthorizationList();
			if (!DatamodelHelperUtil.isEquals(newAuthorizationList,
					oldAuthorizationList)) {
				
				final SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAuthorizationList, newAuthorizationList);
				
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ISAKMPCryptoMapSet.ATTRIBUTE.AUTHENTICATIONLIST.ordinal() == attrKey) {
			final Object newAuthenticationList = value;
			final Object oldAuthenticationList = iSAKMPCryptoMapSet.getAuthenticationList();
			if (!DatamodelHelperUtil.isEquals(newAuthenticationList,
					oldAuthenticationList)) {
						
				final SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAuthenticationList, newAuthenticationList);
				
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
				
			}
	} else if (ISAKMPCryptoMapSet.ATTRIBUTE.ISXAUTHENABLED.ordinal() == attrKey) {
		final Object newIsXauthEnabled = value;
		// Both sides are boxed Booleans; for example setIsXauthEnabled(true) on a set holding
		// false queues a change with key 6, old false and new true.
		final Object oldIsXauthEnabled = iSAKMPCryptoMapSet.isIsXauthEnabled();
		if (!DatamodelHelperUtil.isEquals(newIsXauthEnabled,
				oldIsXauthEnabled)) {
					
			final SimpleChangeset change = new SimpleChangeset(
					attrKey, oldIsXauthEnabled, newIsXauthEnabled);
			
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			
		}
} else if (ISAKMPCryptoMapSet.ATTRIBUTE.MODES.ordinal() == attrKey) {
	final Object newModes = value;
	
	final Object oldModes = iSAKMPCryptoMapSet.getModes();
	if (!DatamodelHelperUtil.isEquals(newModes,
			oldModes)) {
				
		final SimpleChangeset change = new SimpleChangeset(
				attrKey, oldModes, newModes);
		
		DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		
	}
}

}
}
