/*
 * Turns edits of a GDOICryptoMapSet into changeset entries held by a bridge wrapped around that
 * set. The set's setters call in before they assign, so the old fail-close state or ACL is read
 * from the set itself. A SimpleChangeset of old and new value is recorded only when the two
 * differ. Group-member additions and removals become CollectionChangeset ADD or DELETE records.
 * The set calls in only for a non-null member that is absent (add) or present (remove).
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class GDOICryptoMapSetHelper extends CounterPointObjectHelper {

	private GDOICryptoMapSet gDOICryptoMapSet;
	private BridgeCounterPointObject bridge;

	public GDOICryptoMapSetHelper(GDOICryptoMapSet gDOICryptoMapSet) {
		this.gDOICryptoMapSet = gDOICryptoMapSet;
		this.bridge = new BridgeCounterPointObject(gDOICryptoMapSet);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only GROUPMEMBERLIST, ordinal 6, is handled. Hibernate.initialize forces the member's
		// crypto map set list to load before the change is recorded.
		if (GDOICryptoMapSet.ATTRIBUTE.GROUPMEMBERLIST.ordinal() == attrKey) {
			// Initialize the GroupMember's gdoicryptoMapSetList collection
			Hibernate.initialize(((GroupMember) value).getGdoicryptoMapSetList());
			// ADD keeps null as the old value and the member as the new one; the removal path
			// reverses this pair.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// Same key check and collection loading as in addToCollection, but the member is recorded
		// as the old value of a DELETE.
		if (GDOICryptoMapSet.ATTRIBUTE.GROUPMEMBERLIST.ordinal() == attrKey) {
			// Initialize the GroupMember's gdoicryptoMapSetList collection
			Hibernate.initialize(((GroupMember) value).getGdoicryptoMapSetList());
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
		}
	}

	public void setAttribute(int attrKey, Object value) {
		if (GDOICryptoMapSet.ATTRIBUTE.FAILCLOSESTATE.ordinal() == attrKey) {
			Object newFailCloseState = value;
			// The primitive field is boxed so that isEquals compares two Booleans. For example,
			// setFailCloseState(true) on a set that is already true records nothing.
			Object oldFailCloseState = Boolean.valueOf(gDOICryptoMapSet.isFailCloseState());
			if (!DatamodelHelperUtil.isEquals(newFailCloseState, oldFailCloseState)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFailCloseState,
						newFailCloseState);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		} else if (GDOICryptoMapSet.ATTRIBUTE.FAILCLOSEACL.ordinal() == attrKey) {
			Object newFailCloseACL = value;
			Object oldFailCloseACL = gDOICryptoMapSet.getFailCloseACL();
			if (!DatamodelHelperUtil.isEquals(newFailCloseACL, oldFailCloseACL)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFailCloseACL, newFailCloseACL);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}
}
