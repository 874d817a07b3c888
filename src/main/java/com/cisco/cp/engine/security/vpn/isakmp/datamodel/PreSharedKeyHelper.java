/*
 * Turns PreSharedKey setter calls into change records. The constructor wraps the key in a
 * BridgeCounterPointObject. setAttribute picks a branch by ATTRIBUTE ordinal and reads the current
 * value through the key's getter. When the two values differ, it adds an old/new SimpleChangeset
 * to the bridge's changeset. The collection, merge and comparison hooks add nothing to this path.
 */
package com.cisco.cp.engine.security.vpn.isakmp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PreSharedKeyHelper extends CounterPointObjectHelper {

    /**
     * The source of old values; PreSharedKey passes itself when getHelper builds this helper
     * reflectively.
     */
    private PreSharedKey preSharedKey;
    /**
     * Every change this helper records goes into this bridge's single changeset.
     */
    private BridgeCounterPointObject bridge;

    public PreSharedKeyHelper(PreSharedKey preSharedKey) {
        this.preSharedKey = preSharedKey;
        this.bridge = new BridgeCounterPointObject(preSharedKey);
    }

	 public void addToCollection(int attrKey, CounterPointObject value) {

	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
			return false;			
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	/**
	 * Must run before the owning field is assigned, since the old value comes from the getter.
	 * Keys outside 0–5 match no branch and record nothing; values that isEquals reports as equal
	 * record nothing either.
	 */
	public void setAttribute(int attrKey, Object value) {
		if (PreSharedKey.ATTRIBUTE.IDENTITYTYPE.ordinal() == attrKey) {
			Object newIdentityType = value;
			// The int is autoboxed to Integer, and value arrives already boxed from the setter's
			// int argument. Example: if the identity type is 0, setIdentityType(2) adds
			// SimpleChangeset(0, 0, 2), while setIdentityType(0) adds nothing.
			Object oldIdentityType = preSharedKey.getIdentityType();

            if (!DatamodelHelperUtil.isEquals(newIdentityType, oldIdentityType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIdentityType, newIdentityType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (PreSharedKey.ATTRIBUTE.PEER.ordinal() == attrKey) {
			Object newPeer = value;
			Object oldPeer = preSharedKey.getPeer();

            if (!DatamodelHelperUtil.isEquals(newPeer, oldPeer)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPeer, newPeer);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (PreSharedKey.ATTRIBUTE.SHAREDKEY.ordinal() == attrKey) {
			Object newSharedKey = value;
			Object oldSharedKey = preSharedKey.getSharedKey();

            if (!DatamodelHelperUtil.isEquals(newSharedKey, oldSharedKey)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSharedKey, newSharedKey);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (PreSharedKey.ATTRIBUTE.NETMASK.ordinal() == attrKey) {
			Object newNetMask = value;
			Object oldNetMask = preSharedKey.getNetMask();

            if (!DatamodelHelperUtil.isEquals(newNetMask, oldNetMask)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNetMask, newNetMask);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (PreSharedKey.ATTRIBUTE.NOXAUTH.ordinal() == attrKey) {
			Object newNoXauth = value;
			// Boxed to Boolean so it compares with the Boolean that setNoXauth passes in.
			Object oldNoXauth = preSharedKey.isNoXauth();

            if (!DatamodelHelperUtil.isEquals(newNoXauth, oldNoXauth)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNoXauth, newNoXauth);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (PreSharedKey.ATTRIBUTE.ENCRYPTIONHINT.ordinal() == attrKey) {
			Object newEncryptionHint = value;
			Object oldEncryptionHint = preSharedKey.getEncryptionHint();

            if (!DatamodelHelperUtil.isEquals(newEncryptionHint, oldEncryptionHint)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEncryptionHint, newEncryptionHint);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
	}


}
