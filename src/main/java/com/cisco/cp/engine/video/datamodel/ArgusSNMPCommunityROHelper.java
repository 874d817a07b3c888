/*
 * Records changes to an ArgusSNMPCommunityRO as changeset entries on a BridgeCounterPointObject
 * built around that resource. setAttribute compares the incoming string with the one the resource
 * still holds and records only a real change. The collection methods record an add or a delete for
 * the ARGUSSNMP key. Any other key passes through with no record.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class ArgusSNMPCommunityROHelper extends com.cisco.cp.engine.datamodel.CounterPointObjectHelper {
  private ArgusSNMPCommunityRO argusSNMPCommunityRO;
  private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;

  public ArgusSNMPCommunityROHelper(ArgusSNMPCommunityRO argusSNMPCommunityRO){
    this.argusSNMPCommunityRO = argusSNMPCommunityRO;
    // One bridge per helper, and the resource caches a single helper, so all of that resource's
    // changes land in the same changeset.
    bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(argusSNMPCommunityRO);
  }

  public void mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject cpObject, Changeset[] changes){}

  public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject cpObj1,com.cisco.cp.engine.datamodel.CounterPointObject cpObj2)
  {
    return false;
  }

public void addToCollection(int attrKey,
			com.cisco.cp.engine.datamodel.CounterPointObject value) {
		// Only the ARGUSSNMP key is matched; any other key, COMMUNITYSTRING included, records
		// nothing.
		if (ArgusSNMPCommunityRO.ATTRIBUTE.ARGUSSNMP.ordinal() == attrKey) {
			// An add carries null as the old value and the element as the new one.
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
					attrKey, null, value,
					com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
	
public void removeFromCollection(int attrKey,
			com.cisco.cp.engine.datamodel.CounterPointObject value) {
		if (ArgusSNMPCommunityRO.ATTRIBUTE.ARGUSSNMP.ordinal() == attrKey) {
			// A delete carries the element as the old value and null as the new one, the reverse
			// of the add record.
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
					attrKey, value, null,
					com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

public void setAttribute(int attrKey, Object value){
		if (ArgusSNMPCommunityRO.ATTRIBUTE.COMMUNITYSTRING.ordinal() == attrKey) {
			Object newCommunityString = value;
			// Serves as the old value only because setCommunityString calls this method before
			// assigning the field.
			Object oldCommunityString = this.argusSNMPCommunityRO.getCommunityString();
			// Equal values record nothing; changing "ro" to "ro2" appends one SimpleChangeset
			// holding old "ro" and new "ro2".
			if (!DatamodelHelperUtil.isEquals(newCommunityString, oldCommunityString)) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
						attrKey, oldCommunityString, newCommunityString);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
	
}
