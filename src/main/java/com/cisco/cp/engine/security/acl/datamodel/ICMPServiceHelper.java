/*
 * Records ICMPService attribute edits as SimpleChangeset entries in the changeset of a
 * BridgeCounterPointObject that wraps the owning service. setAttribute picks a branch by comparing
 * the key with ICMPService.ATTRIBUTE ordinals and reads the current value back through the
 * matching getter. It appends a change only when DatamodelHelperUtil.isEquals judges the old and
 * new values different. It relies on ICMPService calling it before assigning the field; otherwise
 * the old value read here would already be the new one.
 */
package com.cisco.cp.engine.security.acl.datamodel;

@SuppressWarnings("unused")
public class ICMPServiceHelper extends com.cisco.cp.engine.datamodel.CounterPointObjectHelper
{

  private com.cisco.cp.engine.security.acl.datamodel.ICMPService iCMPService;
  /**
   * Built once in the constructor around the same ICMPService; all changes from this helper go
   * into its changeset.
   */
  private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;

  public ICMPServiceHelper(com.cisco.cp.engine.security.acl.datamodel.ICMPService iCMPService)
  {
    super();
    this.iCMPService = iCMPService;
    bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(this.iCMPService);
  }

  public void addToCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value)
  {

  }

  @Override
  public void setAttribute(int attrKey, Object value)
  {
    // ICMPTYPE has ordinal 2 because INDEX and PARENT come first in the enum. Keys 0 and 1 match
    // no branch here and are ignored.
    if (com.cisco.cp.engine.security.acl.datamodel.ICMPService.ATTRIBUTE.ICMPTYPE.ordinal() == attrKey)
    {
      Object newICMPType = value;
      // The getter's int is boxed to an Integer, and the value from setICMPType arrives boxed too,
      // so isEquals compares two Integer objects. On a fresh service, setICMPType(8) records old
      // -1 and new 8.
      Object oldICMPType = (Object) this.iCMPService.getICMPType();

      if (!com.cisco.cp.engine.datamodel.DatamodelHelperUtil.isEquals(newICMPType, oldICMPType))
      {
        com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
                                                                                                                                 attrKey,
                                                                                                                                 oldICMPType,
                                                                                                                                 newICMPType);
        com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
    else if (com.cisco.cp.engine.security.acl.datamodel.ICMPService.ATTRIBUTE.ICMPMESSAGE.ordinal() == attrKey)
    {
      Object newICMPMessage = value;
      // The message is a String, and either side may be null when passed to isEquals.
      Object oldICMPMessage = (Object) this.iCMPService.getICMPMessage();

      if (!com.cisco.cp.engine.datamodel.DatamodelHelperUtil.isEquals(newICMPMessage, oldICMPMessage))
      {
        com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
                                                                                                                                 attrKey,
                                                                                                                                 oldICMPMessage,
                                                                                                                                 newICMPMessage);
        com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
    else if (com.cisco.cp.engine.security.acl.datamodel.ICMPService.ATTRIBUTE.ICMPCODE.ordinal() == attrKey)
    {
      Object newICMPCode = value;
      // Same boxing as the type branch, keyed by ordinal 4. A key outside 2 to 4 falls through
      // every branch and records nothing.
      Object oldICMPCode = (Object) this.iCMPService.getICMPCode();

      if (!com.cisco.cp.engine.datamodel.DatamodelHelperUtil.isEquals(newICMPCode, oldICMPCode))
      {
        com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset(
                                                                                                                                 attrKey,
                                                                                                                                 oldICMPCode,
                                                                                                                                 newICMPCode);
        com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
  }

  @Override
  public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject cpObj1, com.cisco.cp.engine.datamodel.CounterPointObject cpObj2)
  {
    return false;
  }

  @Override
  public void mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject cpObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[] changes)
  {

  }

  @Override
  public void removeFromCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value)
  {

  }

}
