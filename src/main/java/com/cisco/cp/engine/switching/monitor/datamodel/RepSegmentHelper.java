/*
 * Records RepSegment attribute edits as pending changes rather than applying them to the segment.
 * setAttribute reads the segment's current value through its getter and compares it with the
 * incoming value using DatamodelHelperUtil.isEquals. When they differ, it appends a
 * SimpleChangeset holding the attribute key, the old value and the new value. That entry goes into
 * the changeset of a BridgeCounterPointObject built around the same segment. The segment itself is
 * only read, so the recorded changes are what carry the edit onward.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class RepSegmentHelper extends CounterPointObjectHelper
{
  /**
   * Source of the old values. setAttribute only calls its getters, so the segment keeps its
   * current state until the changeset is applied elsewhere.
   */
  private RepSegment repSegment;
  /**
   * Built once in the constructor. Every setAttribute call on this helper appends to the changeset
   * this one object returns.
   */
  private BridgeCounterPointObject bridge;
  
  public RepSegmentHelper(RepSegment repSegment)
  {
    this.repSegment = repSegment;
    this.bridge = new BridgeCounterPointObject(repSegment);
  }
  
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] chngset)
  {
  }
  
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
  {
    return false;
  }
  
  public void addToCollection(int attrKey, CounterPointObject value)
  {
  }
  
  public void removeFromCollection(int attrKey, CounterPointObject value)
  {
  }
  
  /**
   * attrKey must equal the ordinal of a RepSegment.ATTRIBUTE constant. Any other key falls through
   * every branch and records nothing. A value that isEquals the current one also records nothing:
   * setting EDGE to the value getEdge() already returns leaves the changeset unchanged.
   */
  public void setAttribute(int attrKey, Object value)
  {
    if (RepSegment.ATTRIBUTE.SEGMENTID.ordinal() == attrKey)
    {
      Object newSegmentId = value;
      Object oldSegmentId = this.repSegment.getSegmentId();
      if (!DatamodelHelperUtil.isEquals(newSegmentId, oldSegmentId))
      {
        // Old value before new. For a segment id going from 3 to 5 (example numbers), the entry is
        // (SEGMENTID ordinal, 3, 5).
        SimpleChangeset change = new SimpleChangeset(attrKey, oldSegmentId, newSegmentId);
        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        return;
      }
    }
    else if (RepSegment.ATTRIBUTE.BRIDGENAME.ordinal() == attrKey)
    {
      Object newBridgeName = value;
      Object oldBridgeName = this.repSegment.getBridgeName();
      if (!DatamodelHelperUtil.isEquals(newBridgeName, oldBridgeName))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldBridgeName, newBridgeName);
        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        return;
      }
    }
    else if (RepSegment.ATTRIBUTE.EDGE.ordinal() == attrKey)
    {
      Object newEdge = value;
      Object oldEdge = this.repSegment.getEdge();
      if (!DatamodelHelperUtil.isEquals(newEdge, oldEdge))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldEdge, newEdge);
        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        return;
      }
    }
    else if (RepSegment.ATTRIBUTE.ROLE.ordinal() == attrKey)
    {
      Object newRole = value;
      Object oldRole = this.repSegment.getRole();
      if (!DatamodelHelperUtil.isEquals(newRole, oldRole))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldRole, newRole);
        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        return;
      }
    }
    else if (RepSegment.ATTRIBUTE.PORTNAME.ordinal() == attrKey)
    {
      Object newPortName = value;
      Object oldPortName = this.repSegment.getPortName();
      if (!DatamodelHelperUtil.isEquals(newPortName, oldPortName))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey, oldPortName, newPortName);
        DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        return;
      }
    }
  }
}
