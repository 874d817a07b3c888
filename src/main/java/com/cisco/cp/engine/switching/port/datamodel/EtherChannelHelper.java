/*
 * Records changes for an EtherChannel. Scalar sets become old/new value changes, and association
 * links become collection add or delete changes, all appended to the channel's changeset through a
 * bridge built at construction. Scalar sets read the old value from the channel itself, so they
 * rely on being called before the channel stores the new value.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class EtherChannelHelper extends CounterPointObjectHelper {

  private EtherChannel etherChannel;

  private BridgeCounterPointObject bridge;

  public EtherChannelHelper(EtherChannel etherChannel) {
    this.etherChannel = etherChannel;
    bridge = new BridgeCounterPointObject(etherChannel);
  }

  @Override
  public void addToCollection(int attrKey, CounterPointObject value) {
    if (EtherChannel.ATTRIBUTE.PORTASSOCIATION.ordinal() == attrKey) {
      // The value is cast to PortAssociation, so any other type fails here. Its port and mode are
      // initialized through Hibernate before the change is stored, so they are already loaded when
      // the change is read later.
      Hibernate.initialize(((PortAssociation) value).getPort());
      Hibernate.initialize(((PortAssociation) value).getMode());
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
    if (EtherChannel.ATTRIBUTE.PORTASSOCIATION.ordinal() == attrKey) {
      // Applies the same loading as on add to the association being removed.
      Hibernate.initialize(((PortAssociation) value).getPort());
      Hibernate.initialize(((PortAssociation) value).getMode());
      CollectionChangeset change =
        new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

    }
  }

  /**
   * The int values arrive boxed. When DatamodelHelperUtil.isEquals reports old and new as equal,
   * nothing is recorded, for example when status is set to 2 while it already holds 2.
   */
  @Override
  public void setAttribute(int attrKey, Object value) {
    {
      // The group number check stands in its own block, apart from the status and layer chain. A
      // key matching none of the three, such as PORTASSOCIATION, records nothing.
      if (EtherChannel.ATTRIBUTE.GROUPNO.ordinal() == attrKey) {
        Object newGroupNo = value;
        Object oldGroupNo = etherChannel.getGroupNo();
        if (!DatamodelHelperUtil.isEquals(newGroupNo, oldGroupNo)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldGroupNo, newGroupNo);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
      }
    }
    {
      if (EtherChannel.ATTRIBUTE.STATUS.ordinal() == attrKey) {
        Object newStatus = value;
        Object oldStatus = etherChannel.getStatus();
        if (!DatamodelHelperUtil.isEquals(newStatus, oldStatus)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldStatus, newStatus);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
      }
      else if (EtherChannel.ATTRIBUTE.LAYER.ordinal() == attrKey) {
        Object newLayer = value;
        Object oldLayer = etherChannel.getLayer();
        if (!DatamodelHelperUtil.isEquals(newLayer, oldLayer)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldLayer, newLayer);
          DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
      }
    }
  }

  /**
   * Empty body, so merging incoming changesets does nothing for an EtherChannel.
   */
  @Override
  public void mergeChangeset(CounterPointObject object, Changeset[] changeset) {

  }

}
