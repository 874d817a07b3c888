/*
 * Turns association changes on an ISAKMPCryptoMapEntry into collection changesets. The entry
 * builds this helper reflectively on first use, and its associate and dissociate calls for IPSec
 * IKE attributes arrive here as add and remove requests. Each request is queued on the entry's
 * changeset through the bridge made in the constructor.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class ISAKMPCryptoMapEntryHelper extends CounterPointObjectHelper {
	
	private ISAKMPCryptoMapEntry iSAKMPCryptoMapEntry;
	private BridgeCounterPointObject bridge;

	public ISAKMPCryptoMapEntryHelper(
			final ISAKMPCryptoMapEntry iSAKMPCryptoMapEntry) {
		this.iSAKMPCryptoMapEntry = iSAKMPCryptoMapEntry;
		this.bridge = new BridgeCounterPointObject(iSAKMPCryptoMapEntry);
	}

	public void addToCollection(final int attrKey,
			final CounterPointObject value) {
		// Keys are ATTRIBUTE ordinals, so IPSECIKEATTRIBUTES is 10; any other key adds nothing,
		// and reordering that enum would change which key matches.
		if (ISAKMPCryptoMapEntry.ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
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
		// The removed object goes in the old-value slot with null as the new value, mirroring the
		// add record; the entry calls this before clearing its field.
		if (ISAKMPCryptoMapEntry.ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	public void setAttribute(final int attrKey, final Object value) {
		// No custom attributes define to perform setAttribute
	}
}
