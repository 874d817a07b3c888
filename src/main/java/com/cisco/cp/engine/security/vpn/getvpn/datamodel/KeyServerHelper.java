/*
 * Turns KeyServer edits into changeset entries held by a BridgeCounterPointObject wrapped around
 * the key server it is built for. Scalar attributes become a SimpleChangeset of old and new
 * values, recorded only when DatamodelHelperUtil.isEquals reports a difference. The ACL and IPSec
 * profile links become CollectionChangeset ADD or DELETE entries. Each method picks its case by
 * comparing the key with KeyServer.ATTRIBUTE ordinals, and a key that matches no case is ignored.
 * KeyServer calls these methods before updating its own fields, which is what lets setAttribute
 * read the old value through the getters.
 */
package com.cisco.cp.engine.security.vpn.getvpn.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class KeyServerHelper extends CounterPointObjectHelper {

	/**
	 * Source of the old values; fixed at construction.
	 */
	private KeyServer keyServer;
	/**
	 * Built once per helper around the same key server; every recorded change goes into its
	 * changeset.
	 */
	private BridgeCounterPointObject bridge;

	public KeyServerHelper(KeyServer ks) {
		keyServer = ks;
		bridge = new BridgeCounterPointObject(ks);
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (KeyServer.ATTRIBUTE.INTERESTINGTRAFFIC.ordinal() == attrKey) {
			// An ADD carries null as the old value and the added object as the new one;
			// removeFromCollection uses the reverse order.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (KeyServer.ATTRIBUTE.KEYSERVERIPSECPROFILE.ordinal() == attrKey) {
			// Forces Hibernate to load the profile's IKE attributes and transform-set list now, so
			// the profile placed in the changeset already has them loaded. The cast requires the
			// value to be an IPSecProfile.
			Hibernate.initialize((((IPSecProfile) value).getIpsecIKEAttributes()));
			Hibernate.initialize((((IPSecProfile) value).getTransformSetList()));
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

		if (KeyServer.ATTRIBUTE.INTERESTINGTRAFFIC.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (KeyServer.ATTRIBUTE.KEYSERVERIPSECPROFILE.ordinal() == attrKey) {
			// Loaded here too, so a removed profile carries the same loaded collections as an
			// added one.
			Hibernate.initialize((((IPSecProfile) value).getIpsecIKEAttributes()));
			Hibernate.initialize((((IPSecProfile) value).getTransformSetList()));
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

	}

	@Override
	public void setAttribute(int attrKey, Object value) {

		// Every branch reads the current value through the KeyServer getter, compares it with the
		// incoming value and records a SimpleChangeset only on a difference. For key 2
		// (REKEYRSAKEY), changing null to a key string records old null and new that string.
		if (KeyServer.ATTRIBUTE.REKEYRSAKEY.ordinal() == attrKey) {
			Object newRekeyRSAKey = value;
			Object oldRekeyRSAKey = keyServer.getRekeyRSAKey();
			if (!DatamodelHelperUtil.isEquals(newRekeyRSAKey, oldRekeyRSAKey)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRekeyRSAKey, newRekeyRSAKey);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.REKEYTRANTYPE.ordinal() == attrKey) {
			Object newRekeyTranType = value;
			Object oldRekeyTranType = keyServer.getRekeyTranType();
			if (!DatamodelHelperUtil.isEquals(newRekeyTranType, oldRekeyTranType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRekeyTranType, newRekeyTranType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.REKEYLIFETIME.ordinal() == attrKey) {
			Object newRekeyLifetime = value;
			// The int getter result is boxed to Integer, so both sides of the comparison are
			// objects.
			Object oldRekeyLifetime = keyServer.getRekeyLifetime();
			if (!DatamodelHelperUtil.isEquals(newRekeyLifetime, oldRekeyLifetime)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRekeyLifetime, newRekeyLifetime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.REKEYRETRANINTERVAL.ordinal() == attrKey) {
			Object newRekeyRetranInterval = value;
			Object oldRekeyRetranInterval = keyServer.getRekeyRetranInterval();
			if (!DatamodelHelperUtil.isEquals(newRekeyRetranInterval, oldRekeyRetranInterval)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRekeyRetranInterval, newRekeyRetranInterval);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.REKEYRETRANCOUNT.ordinal() == attrKey) {
			Object newRekeyRetranCount = value;
			Object oldRekeyRetranCount = keyServer.getRekeyRetranCount();
			if (!DatamodelHelperUtil.isEquals(newRekeyRetranCount, oldRekeyRetranCount)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRekeyRetranCount, newRekeyRetranCount);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.REPLAYWINDOWSIZE.ordinal() == attrKey) {
			Object newReplayWindowSize = value;
			Object oldReplayWindowSize = keyServer.getReplayWindowSize();
			if (!DatamodelHelperUtil.isEquals(newReplayWindowSize, oldReplayWindowSize)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldReplayWindowSize, newReplayWindowSize);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.SOURCEADDRESS.ordinal() == attrKey) {
			Object newSourceAddress = value;
			Object oldSourceAddress = keyServer.getSourceAddress();
			if (!DatamodelHelperUtil.isEquals(newSourceAddress, oldSourceAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSourceAddress, newSourceAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.KEYSERVERPRIORITY.ordinal() == attrKey) {
			Object newKeyServerPriority = value;
			Object oldKeyServerPriority = keyServer.getKeyServerPriority();
			if (!DatamodelHelperUtil.isEquals(newKeyServerPriority, oldKeyServerPriority)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldKeyServerPriority, newKeyServerPriority);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.OTHERSERVERIPADDRESS.ordinal() == attrKey) {
			Object newOtherServerIPAddress = value;
			Object oldOtherServerIPAddress = keyServer.getOtherServerIPAddress();
			if (!DatamodelHelperUtil.isEquals(newOtherServerIPAddress, oldOtherServerIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOtherServerIPAddress, newOtherServerIPAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (KeyServer.ATTRIBUTE.MULTICASTSRCADDR.ordinal() == attrKey) {
			Object newMulticastSrcAddr = value;
			Object oldMulticastSrcAddr = keyServer.getMulticastSrcAddr();
			// As in every branch, nothing is recorded when the values match, so repeating a setter
			// call with the same value adds no entry.
			if (!DatamodelHelperUtil.isEquals(newMulticastSrcAddr, oldMulticastSrcAddr)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMulticastSrcAddr, newMulticastSrcAddr);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
