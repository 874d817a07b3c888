/*
 * Turns link changes on a diagnostics role into collection change entries stored in the role's
 * changeset, which it reaches through a bridge built around the role at construction. Add and
 * remove handle only the ingress VLAN and source port keys; other keys, attribute sets and merges
 * record nothing.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class DiagnosticsRoleHelper extends CounterPointObjectHelper {

  private DiagnosticsRole diagnosticsRole;

  private BridgeCounterPointObject bridge;

  public DiagnosticsRoleHelper(DiagnosticsRole diagnosticsRole) {
    this.diagnosticsRole = diagnosticsRole;
    // The bridge wraps the same role, so changes appended through bridge.getChangeset() land on
    // that role's changeset.
    bridge = new BridgeCounterPointObject(diagnosticsRole);
  }

  @Override
  public void addToCollection(int attrKey, CounterPointObject value) {
    if (DiagnosticsRole.ATTRIBUTE.INGRESSVLAN.ordinal() == attrKey) {
      CollectionChangeset change =
        new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

    }
    else if (DiagnosticsRole.ATTRIBUTE.SOURCEPORT.ordinal() == attrKey) {
      CollectionChangeset change =
        new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

    }
  }

  @Override
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }

  @Override
  public void removeFromCollection(int attrKey, CounterPointObject value) {
    if (DiagnosticsRole.ATTRIBUTE.INGRESSVLAN.ordinal() == attrKey) {
      CollectionChangeset change =
        new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

    }
    else if (DiagnosticsRole.ATTRIBUTE.SOURCEPORT.ordinal() == attrKey) {
      CollectionChangeset change =
        new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

    }
  }

  /**
   * Has no body, so scalar attribute changes on a diagnostics role are not recorded here.
   */
  @Override
  public void setAttribute(int attrKey, Object value) {
  }

  @Override
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

  }

}
