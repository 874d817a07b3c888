/*
 * Converts NetworkGroups mutations into changeset entries on a bridge built around that object.
 * Changing the nested group name yields a SimpleChangeset only when the name differs from the
 * stored one. Linking or unlinking a group yields a CollectionChangeset ADD or DELETE. The stored
 * name is read back from the object, so callers must invoke setAttribute before assigning the new
 * name.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class NetworkGroupsHelper extends CounterPointObjectHelper
{
  /**
   * The object whose stored nested group name is compared against each new one.
   */
  private NetworkGroups networkGroups;

  /**
   * The bridge whose changeset receives every entry this helper creates.
   */
  private BridgeCounterPointObject bridge;

  public NetworkGroupsHelper(NetworkGroups networkGroups)
  {
    this.networkGroups = networkGroups;
    this.bridge = new BridgeCounterPointObject(networkGroups);
  }

  @Override
  public void addToCollection(int attrKey, CounterPointObject value) 
  {
    // Only the NETWORKGROUPS key records an addition, with null old value and the linked group as
    // the new one.
    if( NetworkGroups.ATTRIBUTE.NETWORKGROUPS.ordinal() == attrKey )
    {
      CollectionChangeset change = new CollectionChangeset(attrKey,null,value,OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }
    
  }

  @Override
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) 
  {

  }

  @Override
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) 
  {
    return false;
  }

  @Override
  public void removeFromCollection(int attrKey, CounterPointObject value) 
  {
    // A removal stores the group as the old value and null as the new one; other keys record
    // nothing.
    if( NetworkGroups.ATTRIBUTE.NETWORKGROUPS.ordinal() == attrKey )
    {
      CollectionChangeset change = new CollectionChangeset(attrKey,value,null,OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }

    
  }

  @Override
  public void setAttribute(int attrKey, Object value)
  {
    if( NetworkGroups.ATTRIBUTE.NESTEDNETGROUP.ordinal() == attrKey )
    {
      Object newNestedNetGroup = value;
      Object oldNestedNetGroup = networkGroups.getNestedNetGroup();
      // For example, changing the name from null to a value records the change, while setting the
      // same name again records nothing.
      if( ! DatamodelHelperUtil.isEquals(newNestedNetGroup,oldNestedNetGroup))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey,oldNestedNetGroup,newNestedNetGroup);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
      }

    } 

  }

  
}
