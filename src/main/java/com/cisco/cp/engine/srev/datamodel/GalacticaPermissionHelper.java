/*
 * Records old-to-new value changes of a GalacticaPermission in the changeset of a bridge object
 * built around that permission. The permission's setters call setAttribute with an ATTRIBUTE
 * ordinal and the new value before assigning their own field, so reading the permission's getter
 * here still yields the value being replaced. An entry is added only when
 * DatamodelHelperUtil.isEquals reports the two values as different.
 */
package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
* Property helper for GalacticaPermission. Records a changeset entry whenever one of the
* fields defined in GalacticaPermission is set to a different value.
**/

public class GalacticaPermissionHelper extends CounterPointObjectHelper {
  /**
   * Source of the old values; it is read, never written, by this helper.
   */
  private GalacticaPermission galacticaPermission;
  private BridgeCounterPointObject bridge;
  
  public GalacticaPermissionHelper(GalacticaPermission galacticaPermission) {
    this.galacticaPermission = galacticaPermission;
    // One bridge per helper, and getHelper in GalacticaPermission caches the helper, so every
    // change of a permission lands in the same changeset.
    this.bridge = new BridgeCounterPointObject(galacticaPermission);
  }
  
  public void addToCollection(int attrKey, CounterPointObject value) {
  }
  
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
  }
  
  /**
   * Returns false whatever the two objects are.
   */
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }
  
  public void removeFromCollection(int attrKey, CounterPointObject value) {
  }
  
  
  /**
   * Dispatches on the ordinal passed in; a key matching no ATTRIBUTE constant falls through every
   * branch and records nothing. Example: setRole("admin") while role is "viewer" passes
   * ROLE.ordinal() = 1, so the ROLE branch adds SimpleChangeset(1, "viewer", "admin").
   */
  public void setAttribute(int attrKey, Object value) {
    SimpleChangeset change;
    Object newModuleIntfName, oldModuleIntfName;
    Object newRole, oldRole;
    Object newUserOrGroupName, oldUserOrGroupName;
    Object newPropogate, oldPropogate;
    Object newUserType, oldUserType;
    Object newVirtualMachine, oldVirtualMachine;
    
    
    // GalacticaPermission has no setter for moduleIntfName, so none of its setters pass this key.
    if (GalacticaPermission.ATTRIBUTE.MODULEINTFNAME.ordinal() == attrKey) {
      newModuleIntfName = value;
      oldModuleIntfName = galacticaPermission.getModuleIntfName();
      if (!DatamodelHelperUtil.isEquals(newModuleIntfName, oldModuleIntfName)) {
        change = new SimpleChangeset(attrKey, oldModuleIntfName, newModuleIntfName);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPermission.ATTRIBUTE.ROLE.ordinal() == attrKey) {
      newRole = value;
      oldRole = galacticaPermission.getRole();
      if (!DatamodelHelperUtil.isEquals(newRole, oldRole)) {
        change = new SimpleChangeset(attrKey, oldRole, newRole);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPermission.ATTRIBUTE.USERORGROUPNAME.ordinal() == attrKey) {
      newUserOrGroupName = value;
      oldUserOrGroupName = galacticaPermission.getUserOrGroupName();
      if (!DatamodelHelperUtil.isEquals(newUserOrGroupName, oldUserOrGroupName)) {
        change = new SimpleChangeset(attrKey, oldUserOrGroupName, newUserOrGroupName);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPermission.ATTRIBUTE.PROPOGATE.ordinal() == attrKey) {
      // The boolean from setPropogate arrives boxed as a Boolean, and isPropogate() is boxed on
      // assignment, so both sides compare as Boolean; setPropogate(true) on a new permission,
      // whose default is true, adds no entry.
      newPropogate = value;
      oldPropogate = galacticaPermission.isPropogate();
      if (!DatamodelHelperUtil.isEquals(newPropogate, oldPropogate)) {
        change = new SimpleChangeset(attrKey, oldPropogate, newPropogate);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPermission.ATTRIBUTE.USERTYPE.ordinal() == attrKey) {
      // Same boxing as for propogate, with Integer values; any int is accepted, not only
      // TYPE_SINGLE_USER or TYPE_USER_GROUP.
      newUserType = value;
      oldUserType = galacticaPermission.getUserType();
      if (!DatamodelHelperUtil.isEquals(newUserType, oldUserType)) {
        change = new SimpleChangeset(attrKey, oldUserType, newUserType);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    } else if (GalacticaPermission.ATTRIBUTE.VIRTUALMACHINE.ordinal() == attrKey) {
      newVirtualMachine = value;
      oldVirtualMachine = galacticaPermission.getVirtualMachine();
      if (!DatamodelHelperUtil.isEquals(newVirtualMachine, oldVirtualMachine)) {
        change = new SimpleChangeset(attrKey, oldVirtualMachine, newVirtualMachine);
        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
      }
    }
  }
}
