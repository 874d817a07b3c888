/*
 * Records changes to a GDOICryptoMapEntry's group member name. The entry's setter calls
 * setAttribute before it stores the new value, so the helper can still read the old name from the
 * entry. When the old and new names differ, it adds a SimpleChangeset of key, old and new value to
 * the changeset reached through the bridge. The collection and merge callbacks do nothing.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class GDOICryptoMapEntryHelper extends CounterPointObjectHelper {
	
	private GDOICryptoMapEntry gDOICryptoMapEntry;
	private BridgeCounterPointObject bridge;

	public GDOICryptoMapEntryHelper(GDOICryptoMapEntry gDOICryptoMapEntry) {
		this.gDOICryptoMapEntry = gDOICryptoMapEntry;
		this.bridge = new BridgeCounterPointObject(gDOICryptoMapEntry);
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

	public void setAttribute(int attrKey, Object value) {
		// Only GROUPMEMBERNAME, ordinal 10 as the last enum constant, is handled; any other key is
		// ignored.
		if (GDOICryptoMapEntry.ATTRIBUTE.GROUPMEMBERNAME.ordinal() == attrKey) {
			Object newGroupMemberName = value;
			Object oldGroupMemberName = gDOICryptoMapEntry.getGroupMemberName();
			// Setting "gm1" when the entry already holds "gm1" adds no change entry; null handling
			// follows DatamodelHelperUtil.isEquals.
			if (!DatamodelHelperUtil.isEquals(newGroupMemberName, oldGroupMemberName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldGroupMemberName, newGroupMemberName);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}
}
