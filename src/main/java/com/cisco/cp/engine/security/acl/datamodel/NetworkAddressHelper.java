/*
 * Turns NetworkAddress mutations into changeset entries appended to a bridge built around the
 * address. IP address and netmask updates become SimpleChangesets holding old and new values,
 * recorded only when the value actually differs. Linking or unlinking the containing group becomes
 * a CollectionChangeset ADD or DELETE. Old values are read back from the address, so
 * NetworkAddress must call this before updating its own field.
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

public class NetworkAddressHelper extends CounterPointObjectHelper
{
  /**
   * The address whose getters supply the previous values compared in setAttribute.
   */
  private NetworkAddress networkAddress;

  private BridgeCounterPointObject bridge;

  public NetworkAddressHelper(NetworkAddress networkAddress)
  {
    this.networkAddress = networkAddress;
    // One bridge is created per helper, and every entry recorded here goes to its changeset.
    this.bridge = new BridgeCounterPointObject(networkAddress);
  }

  @Override
  public void addToCollection(int attrKey, CounterPointObject value) 
  {
    // Only the NETADDROBJECT key is handled. The added group becomes the new value with null as
    // the old one.
    if( NetworkAddress.ATTRIBUTE.NETADDROBJECT.ordinal() == attrKey )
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
    // The removed group is stored as the old value with null as the new one; any other key is
    // ignored.
    if( NetworkAddress.ATTRIBUTE.NETADDROBJECT.ordinal() == attrKey )
    {
      CollectionChangeset change = new CollectionChangeset(attrKey,value,null,OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
    }

    
  }

  @Override
  public void setAttribute(int attrKey, Object value)
  {
    if( NetworkAddress.ATTRIBUTE.STRIPADDRESS.ordinal() == attrKey )
    {
      Object newStrIPAddress = value;
      Object oldStrIPAddress = networkAddress.getStrIPAddress();
      // No entry is made when the value is unchanged. For example, setting the same address string
      // twice records only the first change.
      if( ! DatamodelHelperUtil.isEquals(newStrIPAddress,oldStrIPAddress))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey,oldStrIPAddress,newStrIPAddress);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
      }

    } else if( NetworkAddress.ATTRIBUTE.STRNETMASK.ordinal() == attrKey )
    {
      Object newStrNetMask = value;
      Object oldStrNetMask = networkAddress.getStrNetMask();
      if( ! DatamodelHelperUtil.isEquals(newStrNetMask,oldStrNetMask))
      {
        SimpleChangeset change = new SimpleChangeset(attrKey,oldStrNetMask,newStrNetMask);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
      }

    } 

  }

  
}
