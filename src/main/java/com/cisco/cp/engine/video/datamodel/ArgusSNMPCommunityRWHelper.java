/*
 * Turns edits to an ArgusSNMPCommunityRW into changeset entries on a BridgeCounterPointObject that
 * wraps the resource. A community-string update is compared with the value still held and recorded
 * only if it differs. Adds and removals under the ARGUSSNMP key become collection entries, and
 * every other key is ignored.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class ArgusSNMPCommunityRWHelper extends com.cisco.cp.engine.datamodel.CounterPointObjectHelper {
  private ArgusSNMPCommunityRW argusSNMPCommunityRW;
  private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;

  public ArgusSNMPCommunityRWHelper(ArgusSNMPCommunityRW argusSNMPCommunityRW){
    this.argusSNMPCommunityRW = argusSNMPCommunityRW;
    // A single bridge per helper, and a single cached helper per resource, keep every change for
    // that resource in one changeset.
    bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(argusSNMPCommunityRW);
  }

  public void mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject cpObject, Changeset[] changes){}

  public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject cpObj1,com.cisco.cp.engine.datamodel.CounterPointObject cpObj2)
  {
    return false;
  }

public void addToCollection(int attrKey,
			com.cisco.cp.engine.datamodel.CounterPointObject value) {
		// Matches only ARGUSSNMP; COMMUNITYSTRING or any other key produces no entry.
		if (ArgusSNMPCommunityRW.ATTRIBUTE.ARGUSSNMP.ordinal() == attrKey) {
			// Records an ADD whose old value is null and whose new value is the element.
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
					attrKey, null, value,
					com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
	
public void removeFromCollection(int attrKey,
			com.cisco.cp.engine.datamodel.CounterPointObject value) {
		if (ArgusSNMPCommunityRW.ATTRIBUTE.ARGUSSNMP.ordinal() == attrKey) {
			// Records a DELETE whose old value is the element and whose new value is null.
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
					attrKey, value, null,
					com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

public void setAttribute(int attrKey, Object value){
		if (ArgusSNMPCommunityRW.ATTRIBUTE.COMMUNITYSTRING.ordinal() == attrKey) {
			Object newCommunityString = value;
			// Still the previous string, because setCommunityString assigns its field only after
			// this call returns.
			Object oldCommunityString = this.argusSNMPCommunityRW.getCommunityString();
			// No entry when the values match; going from "rw" to "rw2" appends one SimpleChangeset
			// with old "rw" and new "rw2".
			if (!DatamodelHelperUtil.isEquals(newCommunityString, oldCommunityString)) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
						attrKey, oldCommunityString, newCommunityString);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
	
}
