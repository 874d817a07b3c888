/*
 * Converts IPAddressRange edits into change records appended, through
 * DatamodelHelperUtil.addToChangeSet, to the changeset of a BridgeCounterPointObject that wraps
 * the owning range. setAttribute records the two address strings as SimpleChangeset entries
 * holding old and new values. addToCollection and removeFromCollection record the group link as
 * CollectionChangeset ADD and DELETE entries. IPAddressRange calls these before updating its
 * fields, which setAttribute needs because it reads the old value back through the getters. Keys
 * are IPAddressRange.ATTRIBUTE ordinals, and any key a method does not handle is ignored.
 */
package com.cisco.cp.engine.security.acl.datamodel;

@SuppressWarnings("unused")
public class IPAddressRangeHelper extends com.cisco.cp.engine.datamodel.CounterPointObjectHelper
{

  /**
   * Source of the old values in setAttribute; it stays the same for the life of this helper.
   */
  private com.cisco.cp.engine.security.acl.datamodel.IPAddressRange iPAddressRange;
  /**
   * Created once per helper around the same range, so every change this helper records lands in
   * one changeset.
   */
  private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;

  public IPAddressRangeHelper(com.cisco.cp.engine.security.acl.datamodel.IPAddressRange iPAddressRange)
  {
    super();
    this.iPAddressRange = iPAddressRange;
    bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(this.iPAddressRange);
  }

  public void addToCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value)
  {
    // Only RANGEOBJECT (ordinal 2) is recorded; an address key passed here does nothing.
    if (com.cisco.cp.engine.security.acl.datamodel.IPAddressRange.ATTRIBUTE.RANGEOBJECT.ordinal() == attrKey)
    {
      // The link has no earlier value in this change, so old is null and new is the group.
      com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                                                                                                                                    attrKey,
                                                                                                                                    null,
                                                                                                                                    value,
                                                                                                                                    com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);

      com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
  }

  @Override
  public void mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject cpObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[] changes)
  {

  }

  @Override
  public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject cpObj1, com.cisco.cp.engine.datamodel.CounterPointObject cpObj2)
  {
    return false;
  }

  public void removeFromCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value)
  {
    if (com.cisco.cp.engine.security.acl.datamodel.IPAddressRange.ATTRIBUTE.RANGEOBJECT.ordinal() == attrKey)
    {
      // The reverse of the ADD: old is the group being unlinked, and new is null.
      com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                                                                                                                                    attrKey,
                                                                                                                                    value,
                                                                                                                                    null,
                                                                                                                                    com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);

      com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
  }

  public void setAttribute(int attrKey, Object value)
  {
    if (com.cisco.cp.engine.security.acl.datamodel.IPAddressRange.ATTRIBUTE.HOSTADDRESSLOW.ordinal() == attrKey)
    	{
      Object newHostAddressLow = value;
      // Still the previous value because IPAddressRange assigns its field only after this call.
      // For example, setting the low address on a fresh range records old null and the new string.
      Object oldHostAddressLow = (Object) this.iPAddressRange.getHostAddressLow();

      // No change is appended when isEquals judges the two values the same.
      if (!com.cisco.cp.engine.datamodel.DatamodelHelperUtil.isEquals(newHostAddressLow, oldHostAddressLow))
      {
        com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
                                                                                                                                 attrKey,
                                                                                                                                 oldHostAddressLow,
                                                                                                                                 newHostAddressLow);
        com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      }
    else if (com.cisco.cp.engine.security.acl.datamodel.IPAddressRange.ATTRIBUTE.HOSTADDRESSHIGH.ordinal() == attrKey)
    	{
      Object newHostAddressHigh = value;
      // Same steps for the high address, keyed by ordinal 1. Keys other than 0 and 1 fall through
      // both branches and record nothing.
      Object oldHostAddressHigh = (Object) this.iPAddressRange.getHostAddressHigh();

      if (!com.cisco.cp.engine.datamodel.DatamodelHelperUtil.isEquals(newHostAddressHigh, oldHostAddressHigh))
      {
        com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
                                                                                                                                 attrKey,
                                                                                                                                 oldHostAddressHigh,
                                                                                                                                 newHostAddressHigh);
        com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
      }
   }
}
