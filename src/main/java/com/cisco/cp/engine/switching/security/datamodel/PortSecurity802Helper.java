/*
 * Records pending edits to a PortSecurity802 object as changesets instead of applying them. The
 * changesets go into a BridgeCounterPointObject wrapped around that object. setAttribute reads the
 * current value through the object's getter and records a SimpleChangeset of old and new only when
 * they differ. addToCollection and removeFromCollection record CollectionChangeset ADD and DELETE
 * entries, and only for the PORT attribute. Attribute keys are ints matched against
 * PortSecurity802.ATTRIBUTE ordinals, so callers pass ATTRIBUTE.X.ordinal().
 */
package com.cisco.cp.engine.switching.security.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortSecurity802Helper extends CounterPointObjectHelper {

	/**
	 * Creates a new PortSecurity802Helper object
	 */
	public PortSecurity802Helper(PortSecurity802 portSecurity802) {
		this.portSecurity802 = portSecurity802;
		// The bridge is built once here and reused, so every change recorded by this helper lands
		// in the changeset of the same bridge.
		bridge = new BridgeCounterPointObject(portSecurity802);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only PORT is a collection attribute here; any other key falls through and records
		// nothing, without an error. The old value is null and the new value is the added element.
		if (PortSecurity802.ATTRIBUTE.PORT.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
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
		// This mirrors addToCollection: the removed element is the old value and null is the new
		// value, tagged DELETE.
		if (PortSecurity802.ATTRIBUTE.PORT.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
		}
	}

	/**
	 * Records a changeset for the given attribute when the new value differs
	 * from the current one.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Keys are enum positions, so reordering PortSecurity802.ATTRIBUTE changes which int
		// selects which branch. A key that matches no branch records nothing.
		if (PortSecurity802.ATTRIBUTE.DEPLOYMENTMODE.ordinal() == attrKey) {
			Object newDeploymentMode = value;
			// The old value is taken from the object's getter at call time. The changeset
			// therefore carries the before and after pair for this one attribute.
			Object oldDeploymentMode = portSecurity802.getDeploymentMode();
			if (!DatamodelHelperUtil.isEquals(newDeploymentMode, oldDeploymentMode)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldDeploymentMode, newDeploymentMode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.AUTHENTICATIONPROFILE.ordinal() == attrKey) {
			Object newAuthenticationProfile = value;
			Object oldAuthenticationProfile = portSecurity802.getAuthenticationProfile();
			if (!DatamodelHelperUtil.isEquals(newAuthenticationProfile, oldAuthenticationProfile)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAuthenticationProfile, newAuthenticationProfile);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.HOSTMODE.ordinal() == attrKey) {
			Object newHostMode = value;
			Object oldHostMode = portSecurity802.getHostMode();
			// For example, if getHostMode() returns A and value is B, a SimpleChangeset(HOSTMODE
			// ordinal, A, B) is added. If value is A, isEquals holds and nothing is recorded.
			if (!DatamodelHelperUtil.isEquals(newHostMode, oldHostMode)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldHostMode, newHostMode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.SECURITYVIOLATION.ordinal() == attrKey) {
			Object newSecurityViolation = value;
			Object oldSecurityViolation = portSecurity802.getSecurityViolation();
			if (!DatamodelHelperUtil.isEquals(newSecurityViolation, oldSecurityViolation)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldSecurityViolation, newSecurityViolation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.DEFAULTACCESSVLAN.ordinal() == attrKey) {
			Object newDefaultAccessVlan = value;
			Object oldDefaultAccessVlan = portSecurity802.getDefaultAccessVlan();
			if (!DatamodelHelperUtil.isEquals(newDefaultAccessVlan, oldDefaultAccessVlan)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldDefaultAccessVlan, newDefaultAccessVlan);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.AUTHFAILVLAN.ordinal() == attrKey) {
			Object newAuthFailVlan = value;
			Object oldAuthFailVlan = portSecurity802.getAuthFailVlan();
			if (!DatamodelHelperUtil.isEquals(newAuthFailVlan, oldAuthFailVlan)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAuthFailVlan, newAuthFailVlan);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.GUESTVLAN.ordinal() == attrKey) {
			Object newGuestVlan = value;
			Object oldGuestVlan = portSecurity802.getGuestVlan();
			if (!DatamodelHelperUtil.isEquals(newGuestVlan, oldGuestVlan)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldGuestVlan, newGuestVlan);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.CRITICALVLAN.ordinal() == attrKey) {
			Object newCriticalVlan = value;
			Object oldCriticalVlan = portSecurity802.getCriticalVlan();
			if (!DatamodelHelperUtil.isEquals(newCriticalVlan, oldCriticalVlan)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldCriticalVlan, newCriticalVlan);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.AUTHWITHWOL.ordinal() == attrKey) {
			// The three WoL attributes (plain, Both, In) are separate keys, each compared and
			// recorded on its own. Setting one never records a change for the others.
			Object newAuthWithWoL = value;
			Object oldAuthWithWoL = portSecurity802.getAuthWithWoL();
			if (!DatamodelHelperUtil.isEquals(newAuthWithWoL, oldAuthWithWoL)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAuthWithWoL, newAuthWithWoL);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.AUTHWITHWOLBOTH.ordinal() == attrKey) {
			Object newAuthWithWoLBoth = value;
			Object oldAuthWithWoLBoth = portSecurity802.getAuthWithWoLBoth();
			if (!DatamodelHelperUtil.isEquals(newAuthWithWoLBoth, oldAuthWithWoLBoth)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAuthWithWoLBoth, newAuthWithWoLBoth);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.AUTHWITHWOLIN.ordinal() == attrKey) {
			Object newAuthWithWoLIn = value;
			Object oldAuthWithWoLIn = portSecurity802.getAuthWithWoLIn();
			if (!DatamodelHelperUtil.isEquals(newAuthWithWoLIn, oldAuthWithWoLIn)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAuthWithWoLIn, newAuthWithWoLIn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.RULE.ordinal() == attrKey) {
			Object newRule = value;
			Object oldRule = portSecurity802.getRule();
			if (!DatamodelHelperUtil.isEquals(newRule, oldRule)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldRule, newRule);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.PROFILENAME.ordinal() == attrKey) {
			Object newProfileName = value;
			Object oldProfileName = portSecurity802.getProfileName();
			if (!DatamodelHelperUtil.isEquals(newProfileName, oldProfileName)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldProfileName, newProfileName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity802.ATTRIBUTE.POLICY.ordinal() == attrKey) {
			// This is the last recognised attribute. A new attribute needs its own branch that
			// pairs its ordinal with its getter, or writes to it are silently dropped.
			Object newPolicy = value;
			Object oldPolicy = portSecurity802.getPolicy();
			if (!DatamodelHelperUtil.isEquals(newPolicy, oldPolicy)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldPolicy, newPolicy);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

	private PortSecurity802 portSecurity802;
	private BridgeCounterPointObject bridge;
}
