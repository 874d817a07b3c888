/*
 * Records the edits made to one hunt option as changeset entries held by a bridge object that
 * wraps that option. The option calls setAttribute from each setter before it stores the new
 * value. setAttribute picks the attribute by its enum ordinal, reads the still-current value
 * through the option's getter, and adds a SimpleChangeset only when old and new differ. The add
 * and remove calls record collection changes only for the queue-service key.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BACDHuntOptionHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * This is the option that owns the helper; it is read back on every setAttribute call to get
     * the old value.
     */
    private BACDHuntOption bACDHuntOption;

    /**
     * Built once in the constructor; every change recorded here goes into this bridge's changeset.
     */
    private BridgeCounterPointObject bridge;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * The option is stored before the bridge is built around it, and both are written through the
     * accessors, so an installed handler sees both writes.
     */
    public BACDHuntOptionHelper(BACDHuntOption bACDHuntOption) {
        $javassist_write_bACDHuntOption(bACDHuntOption);
        $javassist_write_bridge(new BridgeCounterPointObject(bACDHuntOption));
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only key 5 (QUEUESERVICE) is recorded, as an ADD with a null old side and the value as
        // the new side; any other key is ignored.
        if (BACDHuntOption.ATTRIBUTE.QUEUESERVICE.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

        }

    }

    @Override
    public void mergeChangeset(CounterPointObject cpObjectToBeMerged, Changeset[] changesets) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // The mirror of addToCollection: key 5 records a DELETE that carries the removed value as
        // the old side and null as the new side, and other keys are ignored.
        if (BACDHuntOption.ATTRIBUTE.QUEUESERVICE.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);

        }

    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        SimpleChangeset change;
        // Keys are compared to the ordinals in BACDHuntOption.ATTRIBUTE, and a key that matches no
        // branch (QUEUESERVICE or any other int) records nothing.
        if (BACDHuntOption.ATTRIBUTE.MENUOPTIONNUMBER.ordinal() == attrKey) {
            final Object newMenuOptionNumber = value;
            // The getter returns an int, which is boxed to an Integer here so both sides are
            // Objects for the comparison.
            final Object oldMenuOptionNumber = $javassist_read_bACDHuntOption().getMenuOptionNumber();

            // Example: option number 2 set to 7 gives isEquals(7, 2) false, so SimpleChangeset(0,
            // 2, 7) is added; setting 2 again adds nothing.
            if (!DatamodelHelperUtil.isEquals(newMenuOptionNumber, oldMenuOptionNumber)) {
                change = new SimpleChangeset(attrKey, oldMenuOptionNumber, newMenuOptionNumber);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (BACDHuntOption.ATTRIBUTE.PILOTNUMBER.ordinal() == attrKey) {
            final Object newPilotNumber = value;
            // A null pilot number can be the old side, the new side or both, and isEquals decides
            // whether that counts as a change.
            final Object oldPilotNumber = $javassist_read_bACDHuntOption().getPilotNumber();

            if (!DatamodelHelperUtil.isEquals(newPilotNumber, oldPilotNumber)) {
                change = new SimpleChangeset(attrKey, oldPilotNumber, newPilotNumber);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (BACDHuntOption.ATTRIBUTE.AASERVICENAME.ordinal() == attrKey) {
            final Object newAaServiceName = value;
            final Object oldAaServiceName = $javassist_read_bACDHuntOption().getAaServiceName();

            if (!DatamodelHelperUtil.isEquals(newAaServiceName, oldAaServiceName)) {
                change = new SimpleChangeset(attrKey, oldAaServiceName, newAaServiceName);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (BACDHuntOption.ATTRIBUTE.MENUACTION.ordinal() == attrKey) {
            final Object newMenuAction = value;
            final Object oldMenuAction = $javassist_read_bACDHuntOption().getMenuAction();

            if (!DatamodelHelperUtil.isEquals(newMenuAction, oldMenuAction)) {
                change = new SimpleChangeset(attrKey, oldMenuAction, newMenuAction);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (BACDHuntOption.ATTRIBUTE.COLLECTSTATISTICS.ordinal() == attrKey) {
            final Object newCollectStatistics = value;
            // The statistics flag is boxed to a Boolean so it can be compared with the Boolean the
            // option passed in.
            final Object oldCollectStatistics = $javassist_read_bACDHuntOption().isCollectStatistics();

            if (!DatamodelHelperUtil.isEquals(newCollectStatistics, oldCollectStatistics)) {
                change = new SimpleChangeset(attrKey, oldCollectStatistics, newCollectStatistics);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        }

    }

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }
   
/**
 * Same handler-or-field pattern as the option's accessors, here for the owning option.
 */
public BACDHuntOption $javassist_read_bACDHuntOption()
{
  BACDHuntOption bACDHuntOption = this.bACDHuntOption;
  if (this.getFieldHandler() == null) {
    return bACDHuntOption;
  }
  return (BACDHuntOption)this.getFieldHandler().readObject(this, "bACDHuntOption", bACDHuntOption);
}

public void $javassist_write_bACDHuntOption(BACDHuntOption bACDHuntOption)
{
  if (this.getFieldHandler() == null) {
    this.bACDHuntOption = bACDHuntOption;
    return;
  }
  this.bACDHuntOption = (BACDHuntOption)this.getFieldHandler().writeObject(this, "bACDHuntOption", this.bACDHuntOption, bACDHuntOption);
}

/**
 * The bridge reference is read through the handler as well, so an installed handler decides which
 * changeset receives the entries.
 */
public BridgeCounterPointObject $javassist_read_bridge()
{
  BridgeCounterPointObject bridge = this.bridge;
  if (this.getFieldHandler() == null) {
    return bridge;
  }
  return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", bridge);
}

public void $javassist_write_bridge(BridgeCounterPointObject bridge)
{
  if (this.getFieldHandler() == null) {
    this.bridge = bridge;
    return;
  }
  this.bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
}
}
