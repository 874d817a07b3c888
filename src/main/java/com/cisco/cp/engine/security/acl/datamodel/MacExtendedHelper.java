/*
 * Records pending changes to a MacExtended object as changeset entries instead of applying them.
 * Each mutation call builds a CollectionChangeset for the source or destination address
 * collections, or a SimpleChangeset for a scalar attribute. It then appends that entry to the
 * changeset of a BridgeCounterPointObject wrapped around the same object. setAttribute reads the
 * current value from the object itself, so it must be called before the caller stores the new
 * value. Attribute keys are ordinals of MacExtended.ATTRIBUTE, and keys no branch handles are
 * ignored without any entry or error.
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

public class MacExtendedHelper extends CounterPointObjectHelper
{
  /**
   * The object whose current getter values supply the old side of every SimpleChangeset built in
   * setAttribute.
   */
  private MacExtended macExtended;

  /**
   * Wraps macExtended; its changeset receives every entry built by the mutation methods.
   */
  private BridgeCounterPointObject bridge;

  public MacExtendedHelper(MacExtended macExtended)
  {
    this.macExtended = macExtended;
    // The bridge is created once here and reused by every mutation method of this helper.
    this.bridge = new BridgeCounterPointObject(macExtended);
  }

  @Override
  public void addToCollection(int attrKey, CounterPointObject value) 
  {
    // An addition carries null as the old value and the added element as the new one. Keys other
    // than SRCADDRESS and DESTADDRESS record nothing, and a null value is passed through
    // unchecked.
    if( MacExtended.ATTRIBUTE.SRCADDRESS.ordinal() == attrKey )
    {
      CollectionChangeset change = new CollectionChangeset(attrKey,null,value,OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      
    } else if( MacExtended.ATTRIBUTE.DESTADDRESS.ordinal() == attrKey )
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
    // A removal mirrors an addition: the removed element is the old value and null is the new one.
    if( MacExtended.ATTRIBUTE.SRCADDRESS.ordinal() == attrKey )
    {
      CollectionChangeset change = new CollectionChangeset(attrKey,value,null,OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

    } else if( MacExtended.ATTRIBUTE.DESTADDRESS.ordinal() == attrKey )
    {
      CollectionChangeset change = new CollectionChangeset(attrKey,value,null,OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }

    
  }

  @Override
  public void setAttribute(int attrKey, Object value)
  {
    // Each scalar branch records a change only when DatamodelHelperUtil.isEquals reports a
    // difference. For example, if LSAP holds 5, setting 5 adds no entry, while setting 6 adds
    // SimpleChangeset(key, 5, 6).
    if( MacExtended.ATTRIBUTE.LSAP.ordinal() == attrKey )
    {
      Object newLsap = value;
      // This reads the value still stored in the object, so the old and new values only differ
      // when the call comes before the owner assigns its field.
      Object oldLsap = macExtended.getLsap();
      if( ! DatamodelHelperUtil.isEquals(newLsap,oldLsap))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey,oldLsap,newLsap);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
      }

    } else if( MacExtended.ATTRIBUTE.COS.ordinal() == attrKey )
    {
      Object newCos = value;
      Object oldCos = macExtended.getCos();
      if( ! DatamodelHelperUtil.isEquals(newCos,oldCos))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey,oldCos,newCos);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
      }

    } else if( MacExtended.ATTRIBUTE.ETHERTYPE.ordinal() == attrKey )
    {
      Object newEtherType = value;
      Object oldEtherType = macExtended.getEtherType();
      if( ! DatamodelHelperUtil.isEquals(newEtherType,oldEtherType))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey,oldEtherType,newEtherType);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
      }

    } else if( MacExtended.ATTRIBUTE.OTHER.ordinal() == attrKey )
    {
      Object newOther = value;
      Object oldOther = macExtended.getOther();
      if( ! DatamodelHelperUtil.isEquals(newOther,oldOther))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey,oldOther,newOther);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
      }
    } 

  }

  
}
