/*
 * Turns HostIPAddress edits into change records. Each call builds a SimpleChangeset or
 * CollectionChangeset for the given attribute key and appends it, through
 * DatamodelHelperUtil.addToChangeSet, to the changeset of a BridgeCounterPointObject that wraps
 * the owning HostIPAddress. HostIPAddress calls setAttribute, addToCollection and
 * removeFromCollection before updating its own fields. setAttribute depends on that order because
 * it reads the old value back through the object's getters. Keys are HostIPAddress.ATTRIBUTE
 * ordinals, and a key that a method does not handle is ignored without error.
 */
package com.cisco.cp.engine.security.acl.datamodel;

@SuppressWarnings("unused")
public class HostIPAddressHelper extends com.cisco.cp.engine.datamodel.CounterPointObjectHelper
{

  /**
   * The object whose changes are recorded; setAttribute reads its current values as the old side
   * of each change.
   */
  private com.cisco.cp.engine.security.acl.datamodel.HostIPAddress hostIPAddress;
  /**
   * Created once in the constructor around the same HostIPAddress, so every change this helper
   * records lands in this bridge's changeset.
   */
  private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;

  public HostIPAddressHelper(com.cisco.cp.engine.security.acl.datamodel.HostIPAddress hostIPAddress)
  {
    super();
    this.hostIPAddress = hostIPAddress;
    bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(this.hostIPAddress);
  }

  public void addToCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value)
  {
    // Only the HOSTIPOBJECT key (ordinal 3) is handled; any other key returns without recording
    // anything.
    if (com.cisco.cp.engine.security.acl.datamodel.HostIPAddress.ATTRIBUTE.HOSTIPOBJECT.ordinal() == attrKey)
    {
      // An ADD has no previous value, so the old side is null and the new side is the group being
      // linked.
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
    if (com.cisco.cp.engine.security.acl.datamodel.HostIPAddress.ATTRIBUTE.HOSTIPOBJECT.ordinal() == attrKey)
    {
      // The mirror of the ADD: the group being unlinked is the old side, and the new side is null.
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
    if (com.cisco.cp.engine.security.acl.datamodel.HostIPAddress.ATTRIBUTE.STRIPADDRESS.ordinal() == attrKey)
    {
      Object newStrIPAddress = value;
      // Read before HostIPAddress assigns its field, so this is still the previous value. For
      // example, setting an address on a fresh object records old null and the new string.
      Object oldStrIPAddress = (Object) this.hostIPAddress.getStrIPAddress();

      // When isEquals judges the old and new values the same, nothing is appended.
      if (!com.cisco.cp.engine.datamodel.DatamodelHelperUtil.isEquals(newStrIPAddress, oldStrIPAddress))
      {
        com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
                                                                                                                                 attrKey,
                                                                                                                                 oldStrIPAddress,
                                                                                                                                 newStrIPAddress);
        com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
    else if (com.cisco.cp.engine.security.acl.datamodel.HostIPAddress.ATTRIBUTE.STRNETMASK.ordinal() == attrKey)
    {
      Object newStrNetMask = value;
      // Same steps as the address branch, keyed by STRNETMASK (ordinal 1).
      Object oldStrNetMask = (Object) this.hostIPAddress.getStrNetMask();

      if (!com.cisco.cp.engine.datamodel.DatamodelHelperUtil.isEquals(newStrNetMask, oldStrNetMask))
      {
        com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
                                                                                                                                 attrKey,
                                                                                                                                 oldStrNetMask,
                                                                                                                                 newStrNetMask);
        com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
    else if (com.cisco.cp.engine.security.acl.datamodel.HostIPAddress.ATTRIBUTE.HOSTNAME.ordinal() == attrKey)
    {
      Object newHostName = value;
      // Same steps for HOSTNAME (ordinal 2). A key that matches none of the three branches records
      // nothing.
      Object oldHostName = (Object) this.hostIPAddress.getHostName();

      if (!com.cisco.cp.engine.datamodel.DatamodelHelperUtil.isEquals(newHostName, oldHostName))
      {
        com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
                                                                                                                                 attrKey,
                                                                                                                                 oldHostName,
                                                                                                                                 newHostName);
        com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
  }
}
