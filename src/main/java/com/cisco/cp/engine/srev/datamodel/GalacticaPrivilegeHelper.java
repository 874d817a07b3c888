/*
 * Records old-to-new value changes of a GalacticaPrivilege in the changeset of a bridge object
 * wrapping that privilege. Each setter of GalacticaPrivilege calls setAttribute with an ATTRIBUTE
 * ordinal before storing its field, which lets the branches here read the current, still unchanged
 * value through the matching getter. A SimpleChangeset is added only when
 * DatamodelHelperUtil.isEquals finds old and new different.
 */
package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
* Property helper for GalacticaPrivilege. Records a changeset entry whenever one of the
* fields defined in GalacticaPrivilege is set to a different value.
**/

public class GalacticaPrivilegeHelper extends CounterPointObjectHelper {
  /**
   * Read through its getters for the old value of each attribute; this helper never assigns its
   * fields.
   */
  private GalacticaPrivilege galacticaPrivilege;
  private BridgeCounterPointObject bridge;
  
  public GalacticaPrivilegeHelper(GalacticaPrivilege galacticaPrivilege) {
    this.galacticaPrivilege = galacticaPrivilege;
    // The bridge is made once here; since GalacticaPrivilege caches its helper, all later changes
    // share this changeset.
    this.bridge = new BridgeCounterPointObject(galacticaPrivilege);
  }
  
  public void addToCollection(int attrKey, CounterPointObject value) {
  }
  
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
  }
  
  /**
   * Returns false for any pair of objects.
   */
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }
  
  public void removeFromCollection(int attrKey, CounterPointObject value) {
  }
  
  
  /**
   * Matches the key against each ATTRIBUTE ordinal in turn; an unknown key records nothing.
   * Example: setParentPrivilege(7) while parentPrivilege is 0 passes PARENTPRIVILEGE.ordinal() =
   * 3, and the boxed Integers 0 and 7 differ, so SimpleChangeset(3, 0, 7) is added.
   */
  public void setAttribute(int attrKey, Object value) {
    SimpleChangeset change;
    Object newModuleIntfName, oldModuleIntfName;
    Object newPrivilegeId, oldPrivilegeId;
    Object newName, oldName;
    Object newParentPrivilege, oldParentPrivilege;
    Object newChildren, oldChildren;
    Object newPrivNameAsCompleteStr, oldPrivNameAsCompleteStr;
    
    
    // GalacticaPrivilege offers no setter for moduleIntfName or privilegeId, so its setters never
    // send this key or PRIVILEGEID.
    if (GalacticaPrivilege.ATTRIBUTE.MODULEINTFNAME.ordinal() == attrKey) {
      newModuleIntfName = value;
      oldModuleIntfName = galacticaPrivilege.getModuleIntfName();
      if (!DatamodelHelperUtil.isEquals(newModuleIntfName, oldModuleIntfName)) {
        change = new SimpleChangeset(attrKey, oldModuleIntfName, newModuleIntfName);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPrivilege.ATTRIBUTE.PRIVILEGEID.ordinal() == attrKey) {
      newPrivilegeId = value;
      // The int getter is boxed to Integer on assignment, matching the boxed int passed as value.
      oldPrivilegeId = galacticaPrivilege.getPrivilegeId();
      if (!DatamodelHelperUtil.isEquals(newPrivilegeId, oldPrivilegeId)) {
        change = new SimpleChangeset(attrKey, oldPrivilegeId, newPrivilegeId);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPrivilege.ATTRIBUTE.NAME.ordinal() == attrKey) {
      newName = value;
      oldName = galacticaPrivilege.getName();
      if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
        change = new SimpleChangeset(attrKey, oldName, newName);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPrivilege.ATTRIBUTE.PARENTPRIVILEGE.ordinal() == attrKey) {
      newParentPrivilege = value;
      oldParentPrivilege = galacticaPrivilege.getParentPrivilege();
      if (!DatamodelHelperUtil.isEquals(newParentPrivilege, oldParentPrivilege)) {
        change = new SimpleChangeset(attrKey, oldParentPrivilege, newParentPrivilege);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPrivilege.ATTRIBUTE.CHILDREN.ordinal() == attrKey) {
      newChildren = value;
      // Old is the list object the privilege holds now, new the list handed to setChildren; how
      // the two are compared rests on DatamodelHelperUtil.isEquals.
      oldChildren = galacticaPrivilege.getChildren();
      if (!DatamodelHelperUtil.isEquals(newChildren, oldChildren)) {
        change = new SimpleChangeset(attrKey, oldChildren, newChildren);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPrivilege.ATTRIBUTE.PRIVNAMEASCOMPLETESTR.ordinal() == attrKey) {
      newPrivNameAsCompleteStr = value;
      oldPrivNameAsCompleteStr = galacticaPrivilege.getPrivNameAsCompleteStr();
      if (!DatamodelHelperUtil.isEquals(newPrivNameAsCompleteStr, oldPrivNameAsCompleteStr)) {
        change = new SimpleChangeset(attrKey, oldPrivNameAsCompleteStr, newPrivNameAsCompleteStr);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
  }
}
