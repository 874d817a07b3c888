/*
 * Turns calls from an STCApp into changesets on a BridgeCounterPointObject built around that app.
 * setAttribute records a SimpleChangeset when the enabled flag actually changes. addToCollection
 * and removeFromCollection record ADD and DELETE collection changesets for the call manager server
 * group. The app calls these before updating its own field, because setAttribute reads the app's
 * current value as the old one.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Records changesets for STCApp through a bridge object.
 */
public class STCAppHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * Associated object
     */
    private STCApp sTCApp;

    /**
     * Other attributes
     */
    private BridgeCounterPointObject bridge;

    /**
     * The helper keeps one bridge for its whole life, so every changeset recorded for this app
     * accumulates on that same bridge's changeset.
     */
    public STCAppHelper(STCApp sTCApp) {
        $javassist_write_sTCApp(sTCApp);
        $javassist_write_bridge(new BridgeCounterPointObject(sTCApp));
        return;
    }

    public void addToCollection(int attrKey, CounterPointObject value) {

        // Only the server group key (ordinal 1) is handled; any other key records nothing.
        if (STCApp.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == attrKey) {
            // load the group's CCM associations and record the addition in
            // the datamodel changeset
            Hibernate.initialize(((CallManagerServerGroup) value).getCcmAssociations());
            // For an ADD the old value is null and the new value is the group. The value must be a
            // CallManagerServerGroup, or the cast above throws ClassCastException.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);

            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            return;
        }
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (STCApp.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == attrKey) {
            // load the group's CCM associations and record the removal in
            // the datamodel changeset
            Hibernate.initialize(((CallManagerServerGroup) value).getCcmAssociations());
            // For a DELETE the removed group is the old value and the new value is null, mirroring
            // the ADD in addToCollection.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);

            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            return;
        }

    }

    public void setAttribute(int attrKey, Object value) {

        // Only the enabled key (ordinal 0) is handled; other keys record nothing.
        if (STCApp.ATTRIBUTE.ENABLED.ordinal() == attrKey) {

            // new value
            Object newEnabled = value;
            // current value
            Object oldEnabled = $javassist_read_sTCApp().isEnabled();

            // The app's flag still holds the old value here because the app writes its field after
            // this call. Example, taking isEquals as value equality: a disabled app given
            // setEnabled(true) records SimpleChangeset(0, false, true), and a second
            // setEnabled(true) finds both values true and records nothing.
            if (!DatamodelHelperUtil.isEquals(newEnabled, oldEnabled)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEnabled, newEnabled);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }

        }
    }

    /**
     * While null, the accessors below read and write the app and bridge fields directly.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public STCApp $javassist_read_sTCApp() {
        STCApp sTCApp = this.sTCApp;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return sTCApp;
        }
        // With a handler installed, its readObject result replaces the stored reference; the
        // bridge accessor follows the same rule.
        return (STCApp) ((FieldHandled) this).getFieldHandler().readObject(this, "sTCApp", sTCApp);
    }

    public void $javassist_write_sTCApp(STCApp sTCApp) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.sTCApp = sTCApp;
            return;
        }
        this.sTCApp = (STCApp) ((FieldHandled) this).getFieldHandler().writeObject(this, "sTCApp", this.sTCApp, sTCApp);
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
        this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().writeObject(this, "bridge",
                this.bridge, bridge);
    }
}
