/*
 * Records REPPort changes into the changeset of a bridge wrapped around that port. setAttribute
 * compares each new scalar value with what the port's getter still returns and appends a
 * SimpleChangeset only when they differ. addToCollection and removeFromCollection append ADD or
 * DELETE collection changes for the REPPORT and STCNINTERFACE links. Keys it does not match are
 * dropped without any change, and the port's setters must call it before storing the new value.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class REPPortHelper extends CounterPointObjectHelper{
	
	     private REPPort rEPPort;


	     private BridgeCounterPointObject bridge;


	     public REPPortHelper(REPPort rEPPort){
	           this.rEPPort = rEPPort;
	           // The single bridge lives as long as this helper, so all changes for the port pile
	           // up in one changeset.
	           bridge = new BridgeCounterPointObject(this.rEPPort);
	     }


	     public void addToCollection(int attrKey, CounterPointObject value) {
	           // The two checks are separate ifs rather than a chain, but REPPORT (7) and
	           // STCNINTERFACE (8) are distinct keys, so at most one matches per call.
	           if (REPPort.ATTRIBUTE.REPPORT.ordinal() == attrKey) {
	                  // An ADD change carries null as the old value and the linked Port as the new
	                  // value.
	                  CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
	                               CollectionChangeset.OPERATION.ADD);
	                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);


	           }
	           if (REPPort.ATTRIBUTE.STCNINTERFACE.ordinal() == attrKey) {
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
	           if (REPPort.ATTRIBUTE.REPPORT.ordinal() == attrKey) {
	                  // A DELETE change mirrors ADD: the unlinked Port is the old value and null
	                  // is the new one.
	                  CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
	                               CollectionChangeset.OPERATION.DELETE);
	                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	           }
	           if (REPPort.ATTRIBUTE.STCNINTERFACE.ordinal() == attrKey) {
	                  CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
	                               CollectionChangeset.OPERATION.DELETE);
	                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	           }
	     }


	     public void setAttribute(int attrKey, Object value) {
	           // Only the seven scalar keys, ordinals 0 to 6, are handled. Link keys and any other
	           // value fall through the chain and record nothing.
	           if (REPPort.ATTRIBUTE.SEGMENTID.ordinal() == attrKey) {
	                  Object newSegmentID = value;
	                  // The int getter result is boxed to an Integer so it can be compared with
	                  // the boxed argument from setSegmentID.
	                  Object oldSegmentID = this.rEPPort.getSegmentID();
	                  // Equal values record nothing, so setting a field to its current value
	                  // leaves the changeset as it was.
	                  if (!DatamodelHelperUtil.isEquals(newSegmentID, oldSegmentID)) {
	                        SimpleChangeset change = new SimpleChangeset(attrKey, oldSegmentID, newSegmentID);
	                        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	                  }
	           }
	           else if (REPPort.ATTRIBUTE.STCNSTPENABLED.ordinal() == attrKey) {
	                  Object newStcnSTPEnabled = value;
	                  Object oldStcnSTPEnabled = this.rEPPort.isStcnSTPEnabled();
	                  if (!DatamodelHelperUtil.isEquals(newStcnSTPEnabled, oldStcnSTPEnabled)) {
	                        SimpleChangeset change = new SimpleChangeset(attrKey, oldStcnSTPEnabled, newStcnSTPEnabled);
	                        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	                  }
	           }
	           else if (REPPort.ATTRIBUTE.EDGEPORT.ordinal() == attrKey) {
	                  Object newEdgePort = value;
	                  // Example: with edgePort false, setEdgePort(true) gives an old FALSE and a
	                  // new TRUE, which differ, so a SimpleChangeset with key 2 from false to true
	                  // is added. A second setEdgePort(true), after the port has stored true,
	                  // finds TRUE on both sides and adds nothing.
	                  Object oldEdgePort = this.rEPPort.isEdgePort();
	                  if (!DatamodelHelperUtil.isEquals(newEdgePort, oldEdgePort)) {
	                        SimpleChangeset change = new SimpleChangeset(attrKey, oldEdgePort, newEdgePort);
	                        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	                  }
	           }
	           else if (REPPort.ATTRIBUTE.STCNSEGMENTS.ordinal() == attrKey) {
	                  Object newStcnSegments = value;
	                  Object oldStcnSegments = this.rEPPort.getStcnSegments();
	                  if (!DatamodelHelperUtil.isEquals(newStcnSegments, oldStcnSegments)) {
	                        SimpleChangeset change = new SimpleChangeset(attrKey, oldStcnSegments, newStcnSegments);
	                        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	                  }
	           }
	           else if (REPPort.ATTRIBUTE.PRIMARYEDGEPORT.ordinal() == attrKey) {
	                  Object newPrimaryEdgePort = value;
	                  Object oldPrimaryEdgePort = this.rEPPort.isPrimaryEdgePort();
	                  if (!DatamodelHelperUtil.isEquals(newPrimaryEdgePort, oldPrimaryEdgePort)) {
	                        SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryEdgePort, newPrimaryEdgePort);
	                        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	                  }
	           }
	           else if (REPPort.ATTRIBUTE.NONEIGHBOREDGEPORT.ordinal() == attrKey) {
	                  Object newNoNeighborEdgePort = value;
	                  Object oldNoNeighborEdgePort = this.rEPPort.isNoNeighborEdgePort();
	                  if (!DatamodelHelperUtil.isEquals(newNoNeighborEdgePort, oldNoNeighborEdgePort)) {
	                        SimpleChangeset change = new SimpleChangeset(attrKey, oldNoNeighborEdgePort, newNoNeighborEdgePort);
	                        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	                  }
	           }
	           else if (REPPort.ATTRIBUTE.PREFERREDALTERNATEPORT.ordinal() == attrKey) {
	                  Object newPreferredAlternatePort = value;
	                  Object oldPreferredAlternatePort = this.rEPPort.isPreferredAlternatePort();
	                  if (!DatamodelHelperUtil.isEquals(newPreferredAlternatePort, oldPreferredAlternatePort)) {
	                        SimpleChangeset change = new SimpleChangeset(attrKey, oldPreferredAlternatePort, newPreferredAlternatePort);
	                        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
	                  }
	           }
	     }

}
