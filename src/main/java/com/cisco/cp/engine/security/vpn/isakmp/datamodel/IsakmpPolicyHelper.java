/*
 * Records attribute changes on an IsakmpPolicy as change entries before the policy's own fields
 * are updated. The constructor wraps the policy in a BridgeCounterPointObject. setAttribute reads
 * the current value through the policy's getter and compares it with the incoming one. When they
 * differ, it adds an old/new SimpleChangeset to the bridge's changeset through
 * DatamodelHelperUtil. The collection, merge and comparison hooks add nothing to this path.
 */
package com.cisco.cp.engine.security.vpn.isakmp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class IsakmpPolicyHelper extends CounterPointObjectHelper {

    /**
     * The policy whose getters supply the old values; it is fixed at construction.
     */
    private IsakmpPolicy isakmpPolicy;
    /**
     * Built once per helper around the same policy, so every change this helper records goes into
     * the one changeset reached through getChangeset.
     */
    private BridgeCounterPointObject bridge;

    public IsakmpPolicyHelper(IsakmpPolicy isakmpPolicy) {
        this.isakmpPolicy = isakmpPolicy;
        this.bridge = new BridgeCounterPointObject(isakmpPolicy);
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
     * attrKey is an IsakmpPolicy.ATTRIBUTE ordinal. The getter must still return the pre-change
     * value, so callers have to call this before storing the new value. A key that matches no
     * branch records nothing. Old and new values that DatamodelHelperUtil.isEquals reports as
     * equal also record nothing.
     */
    public void setAttribute(int attrKey, Object value) {
        // This test stands apart from the else-if chain below, so a priority key is also checked
        // against the later branches; because enum ordinals are distinct, none of them match it.
        if (IsakmpPolicy.ATTRIBUTE.PRIORITY.ordinal() == attrKey) {
			Object newPriority = value;
			Object oldPriority = isakmpPolicy.getPriority();

            // Example: if getPriority() returns 10 and value is 5, SimpleChangeset(attrKey, 10, 5)
            // is added to the changeset; a value of 10 adds nothing.
            if (!DatamodelHelperUtil.isEquals(newPriority, oldPriority)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPriority, newPriority);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		if (IsakmpPolicy.ATTRIBUTE.ENCRALGOTYPE.ordinal() == attrKey) {
			Object newEncrAlgoType = value;
			Object oldEncrAlgoType = isakmpPolicy.getEncrAlgoType();

            if (!DatamodelHelperUtil.isEquals(newEncrAlgoType , oldEncrAlgoType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEncrAlgoType, newEncrAlgoType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (IsakmpPolicy.ATTRIBUTE.HASHALGOTYPE.ordinal() == attrKey) {
			Object newHashAlgoType = value;
			Object oldHashAlgoType = isakmpPolicy.getHashAlgoType();

            if (!DatamodelHelperUtil.isEquals(newHashAlgoType, oldHashAlgoType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHashAlgoType, newHashAlgoType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (IsakmpPolicy.ATTRIBUTE.LIFETIME.ordinal() == attrKey) {
			Object newLifeTime = value;
			Object oldLifeTime = isakmpPolicy.getLifeTime();

            if (!DatamodelHelperUtil.isEquals(newLifeTime, oldLifeTime)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLifeTime, newLifeTime);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (IsakmpPolicy.ATTRIBUTE.TYPE.ordinal() == attrKey) {
			Object newType = value;
			Object oldType = isakmpPolicy.getType();

            if (!DatamodelHelperUtil.isEquals(newType, oldType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldType, newType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (IsakmpPolicy.ATTRIBUTE.AUTHMETHODTYPE.ordinal() == attrKey) {
			Object newAuthMethodType = value;
			Object oldAuthMethodType = isakmpPolicy.getAuthMethodType();

            if (!DatamodelHelperUtil.isEquals(newAuthMethodType, oldAuthMethodType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAuthMethodType, newAuthMethodType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (IsakmpPolicy.ATTRIBUTE.DHGROUPTYPE.ordinal() == attrKey) {
			Object newDhGroupType = value;
			Object oldDhGroupType = isakmpPolicy.getDhGroupType();

            if (!DatamodelHelperUtil.isEquals(newDhGroupType, oldDhGroupType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDhGroupType, newDhGroupType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
		else if (IsakmpPolicy.ATTRIBUTE.TRIGGEREASYVPNSERVERBUSINESSLOGIC.ordinal() == attrKey) {
			Object newTriggerEasyVPNServerBusinessLogic = value;
			// The boolean from the getter is autoboxed to Boolean, so it can be compared with
			// value as an Object.
			Object oldTriggerEasyVPNServerBusinessLogic = isakmpPolicy.isTriggerEasyVPNServerBusinessLogic();

            if (!DatamodelHelperUtil.isEquals(newTriggerEasyVPNServerBusinessLogic, oldTriggerEasyVPNServerBusinessLogic)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTriggerEasyVPNServerBusinessLogic, newTriggerEasyVPNServerBusinessLogic);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
		}
	}

}
