/*
 * Records attribute changes of an EphoneHuntGroup as changesets held by a
 * BridgeCounterPointObject. EphoneHuntGroup creates one helper per instance on its first setter
 * call, reflectively through the public constructor taking the group, and each setter calls
 * setAttribute before writing its own field. setAttribute compares the incoming value against the
 * group's current getter value and, when they differ, appends a SimpleChangeset of key, old value
 * and new value to the bridge's changeset. Every field access goes through a read or write
 * accessor that defers to the Hibernate FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * This is datamodel-changeset implementation for EphoneHuntGroup
 */
public class EphoneHuntGroupHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * The group whose getters supply the old values; set once in the constructor.
     */
    private EphoneHuntGroup ephoneHuntGroup;
    /**
     * Wraps the same group; its changeset is where setAttribute appends entries.
     */
    private BridgeCounterPointObject bridge;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * EphoneHuntGroup.getHelper looks up exactly this public signature by reflection; if the
     * parameter type changes or the constructor becomes inaccessible, getHelper throws a
     * RuntimeException on the first setter call.
     */
    public EphoneHuntGroupHelper(EphoneHuntGroup ephoneHuntGroup) {
        super();
        $javassist_write_ephoneHuntGroup(ephoneHuntGroup);
        // Built from the constructor argument, so the bridge and this helper refer to the same
        // group instance.
        $javassist_write_bridge(new BridgeCounterPointObject(ephoneHuntGroup));
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void mergeChangeset(CounterPointObject changesObject, Changeset[] changesets) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int ordinal, CounterPointObject value) {
    }

    /**
     * Keys are ATTRIBUTE ordinals, so reordering that enum changes the numbers stored in each
     * SimpleChangeset. Only the eight keys from FORWARDFINALNUMBER through MAXTIMEOUT are matched
     * here; any other key leaves the changeset untouched.
     */
    @Override
    public void setAttribute(int attrKey, Object value) {

        if (EphoneHuntGroup.ATTRIBUTE.FORWARDFINALNUMBER.ordinal() == attrKey) {
            Object newForwardFinalNumber = value;
            // Reads the field before it is overwritten, because EphoneHuntGroup setters call
            // setAttribute first; that ordering is what makes this getter value the old one.
            Object oldForwardFinalNumber = $javassist_read_ephoneHuntGroup().getForwardFinalNumber();

            if (!DatamodelHelperUtil.isEquals(newForwardFinalNumber, oldForwardFinalNumber)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldForwardFinalNumber, newForwardFinalNumber);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (EphoneHuntGroup.ATTRIBUTE.FROMRING.ordinal() == attrKey) {
            Object newFromRing = value;
            // The primitive from isFromRing is autoboxed to Boolean, matching the boxed argument
            // passed by setFromRing, so both sides of the comparison are Boolean objects.
            Object oldFromRing = $javassist_read_ephoneHuntGroup().isFromRing();

            // When isEquals reports old and new equal, as on a repeated call with the same value,
            // no entry is added.
            if (!DatamodelHelperUtil.isEquals(newFromRing, oldFromRing)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldFromRing, newFromRing);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (EphoneHuntGroup.ATTRIBUTE.COLLECTSTATISTICS.ordinal() == attrKey) {
            Object newCollectStatistics = value;
            Object oldCollectStatistics = $javassist_read_ephoneHuntGroup().isCollectStatistics();

            if (!DatamodelHelperUtil.isEquals(newCollectStatistics, oldCollectStatistics)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCollectStatistics, newCollectStatistics);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (EphoneHuntGroup.ATTRIBUTE.PRESENTCALL.ordinal() == attrKey) {
            Object newPresentCall = value;
            Object oldPresentCall = $javassist_read_ephoneHuntGroup().getPresentCall();

            if (!DatamodelHelperUtil.isEquals(newPresentCall, oldPresentCall)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPresentCall, newPresentCall);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (EphoneHuntGroup.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
            Object newDescription = value;
            Object oldDescription = $javassist_read_ephoneHuntGroup().getDescription();

            if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (EphoneHuntGroup.ATTRIBUTE.DISPLAYLOGOUT.ordinal() == attrKey) {
            Object newDisplayLogout = value;
            Object oldDisplayLogout = $javassist_read_ephoneHuntGroup().getDisplayLogout();

            if (!DatamodelHelperUtil.isEquals(newDisplayLogout, oldDisplayLogout)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDisplayLogout, newDisplayLogout);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (EphoneHuntGroup.ATTRIBUTE.NOREG.ordinal() == attrKey) {
            Object newNoReg = value;
            // Example: a new group has noReg 1 from its constructor; setNoReg(2) arrives with key
            // 16, old 1 and new 2, and if isEquals reports them different the changeset gains
            // SimpleChangeset(16, 1, 2).
            Object oldNoReg = $javassist_read_ephoneHuntGroup().getNoReg();

            if (!DatamodelHelperUtil.isEquals(newNoReg, oldNoReg)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNoReg, newNoReg);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        } else if (EphoneHuntGroup.ATTRIBUTE.MAXTIMEOUT.ordinal() == attrKey) {
            Object newMaxTimeout = value;
            // maxTimeout has no constructor default, so the first setMaxTimeout call on a new
            // group compares against null.
            Object oldMaxTimeout = $javassist_read_ephoneHuntGroup().getMaxTimeout();

            if (!DatamodelHelperUtil.isEquals(newMaxTimeout, oldMaxTimeout)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxTimeout, newMaxTimeout);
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

    // field accessors route through the Hibernate field handler when one is set

    public EphoneHuntGroup $javassist_read_ephoneHuntGroup() {
        // The current field value is copied first so the handler, if any, receives it to pass
        // through or replace.
        EphoneHuntGroup ephoneHuntGroup = this.ephoneHuntGroup;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return ephoneHuntGroup;
        }
        // With a handler set, its readObject result is returned instead of the raw field.
        return (EphoneHuntGroup) ((FieldHandled) this).getFieldHandler()
                .readObject(this, "ephoneHuntGroup", ephoneHuntGroup);
    }

    public void $javassist_write_ephoneHuntGroup(EphoneHuntGroup ephoneHuntGroup) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.ephoneHuntGroup = ephoneHuntGroup;
            return;
        }
        // The field takes whatever writeObject returns, which need not be the argument passed in.
        this.ephoneHuntGroup = (EphoneHuntGroup) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "ephoneHuntGroup", this.ephoneHuntGroup, ephoneHuntGroup);
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return bridge;
        }
        return (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().readObject(this, "bridge", bridge);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        // Same rule as the other write accessors: the stored bridge is the handler's return value.
        this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "bridge", this.bridge, bridge);
    }
}
