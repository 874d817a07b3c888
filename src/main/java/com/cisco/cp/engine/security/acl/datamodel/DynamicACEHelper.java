/*
 * Tracks changes to the three fields that DynamicACE adds. Each setter call whose value differs
 * becomes a SimpleChangeset on the changeset of a bridge around the same DynamicACE. Only
 * setAttribute does work; collection and merge calls are accepted and ignored. DynamicACE creates
 * this helper reflectively through its public DynamicACE constructor, so that signature has to
 * stay as it is.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class DynamicACEHelper extends CounterPointObjectHelper {

  private DynamicACE dynamicACE;
  private BridgeCounterPointObject bridge;
  
  public DynamicACEHelper(DynamicACE dynamicACE) {
    this.dynamicACE = dynamicACE; 
    bridge = new BridgeCounterPointObject(dynamicACE);
  }
  
  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
   */
  @Override
  public void addToCollection(int attrKey, CounterPointObject value) {

  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
   */
  @Override
  public void removeFromCollection(int attrKey, CounterPointObject value) {

  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
   */
  @Override
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

  }

  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
   */
  @Override
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }
  /* (non-Javadoc)
   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
   */
  @Override
  public void setAttribute(int attrKey, Object value) {
  
    // Keys are DynamicACE.ATTRIBUTE ordinals 7, 8 and 9. Any other key, including the inherited
    // attributes, records nothing here.
    if (DynamicACE.ATTRIBUTE.STRDYNAMICACLNAME.ordinal() == attrKey) {

      Object newStrDynamicACLName = value;
      // The getter still returns the previous value because DynamicACE calls this method before
      // assigning its field.
      Object oldStrDynamicACLName = dynamicACE.getStrDynamicACLName();
      boolean eq = DatamodelHelperUtil.isEquals(newStrDynamicACLName, oldStrDynamicACLName);
      if (!eq) {
               SimpleChangeset change = new SimpleChangeset(attrKey, oldStrDynamicACLName, newStrDynamicACLName);
               DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
    else if (DynamicACE.ATTRIBUTE.TIMEOUT.ordinal() == attrKey) {

      Object newTimeout = value;
      // getTimeout returns an int, autoboxed here, and value arrives already boxed by setTimeout,
      // so both sides are compared as objects. For example, old 0 and new 30 yield
      // SimpleChangeset(8, 0, 30).
      Object oldTimeout = dynamicACE.getTimeout();
      boolean eq = DatamodelHelperUtil.isEquals(newTimeout, oldTimeout);
      if (!eq) {
               SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeout, newTimeout);
               DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
    else if (DynamicACE.ATTRIBUTE.STRUNPARSEDCMD.ordinal() == attrKey) {

      Object newStrUnparsedCmd = value;
      // A null old or new command string is passed straight to isEquals and, if different, into
      // the changeset.
      Object oldStrUnparsedCmd = dynamicACE.getStrUnparsedCmd();
      boolean eq = DatamodelHelperUtil.isEquals(newStrUnparsedCmd, oldStrUnparsedCmd);
      if (!eq) {
               SimpleChangeset change = new SimpleChangeset(attrKey, oldStrUnparsedCmd, newStrUnparsedCmd);
               DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
  }
}
