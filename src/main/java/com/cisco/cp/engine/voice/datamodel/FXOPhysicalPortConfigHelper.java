/*
 * Records attach and detach operations on one FXOPhysicalPortConfig as CollectionChangeset entries
 * in that port's changeset. The constructor stores the parent and a BridgeCounterPointObject
 * wrapping it. addToCollection and removeFromCollection act only when the attribute id equals the
 * SUPERVISORYDISCONNECTSETTINGS ordinal; each forces the settings' tone frequencies to load, then
 * appends an ADD or DELETE entry through the bridge. mergeChangeset and setAttribute have empty
 * bodies, and the two-argument equals returns false. Fields go through field-handler accessors, as
 * in the parent.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Voice code as per vodml and documentation
 * Helper class for FXOPhysicalPortConfig
 */
public class FXOPhysicalPortConfigHelper extends CounterPointObjectHelper
        implements FieldHandled {
    /**
     * Set once, in the constructor.
     */
    private FXOPhysicalPortConfig fXOPhysicalPortConfig; // Reference to the parent object

    private BridgeCounterPointObject bridge; // Bridge object for exposing protected api.

    /**
     * Helper constructor
     * @param fXOPhysicalPortConfig The parent fXOPhysicalPortConfig
     */
    public FXOPhysicalPortConfigHelper(
            final FXOPhysicalPortConfig fXOPhysicalPortConfig) {
        // The bridge wraps this same parent, so changesets read through readBridge are the
        // parent's own.
        writeFXOPhysicalPortConfig(fXOPhysicalPortConfig);
        writeBridge(new BridgeCounterPointObject(fXOPhysicalPortConfig));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper
     * #addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     * INTERNAL USE ONLY
     */
    public void addToCollection(int attribute, final CounterPointObject value) {
        CollectionChangeset change = null;

        // Any other id falls through, and nothing is recorded for it.
        if (FXOPhysicalPortConfig.ATTRIBUTE.SUPERVISORYDISCONNECTSETTINGS
                .ordinal() == attribute) {
            // Forces the tone-frequency collection to load before the settings are placed in the
            // changeset. A null value throws a NullPointerException on the getToneFrequencies
            // call.
            Hibernate
                    .initialize(((FXODisconnectSupervisorySettings) value).getToneFrequencies());

            // An ADD has no old value (null) and the attached settings as the new value.
            change = new CollectionChangeset(attribute, null, value,
                    CollectionChangeset.OPERATION.ADD);
            // Appended to the changeset of the parent port, reached through the bridge.
            DatamodelHelperUtil.addToChangeSet(readBridge().getChangeset(),
                    change);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper
     * #mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject,
     * com.cisco.cp.frwk.common.dmchangeset.Changeset[]) INTERNAL USE ONLY
     */
    public void mergeChangeset(final CounterPointObject cpObject,
            Changeset[] list) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper
     * #equals(com.cisco.cp.engine.datamodel.CounterPointObject,
     * com.cisco.cp.engine.datamodel.CounterPointObject) INTERNAL USE ONLY
     */
    public boolean equals(final CounterPointObject cpObj1,
            final CounterPointObject cpObj2) {
        // Returns false for every pair, even for the same object passed twice.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper
     * #removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     * INTERNAL USE ONLY
     */
    public void removeFromCollection(int collectionType,
            final CounterPointObject c) {
        CollectionChangeset change = null;
        // remove this entity from collection
        if (FXOPhysicalPortConfig.ATTRIBUTE.SUPERVISORYDISCONNECTSETTINGS
                .ordinal() == collectionType) {
            // Loads the tone frequencies of the settings being removed, matching the add path; a
            // null c throws here as well.
            Hibernate
                    .initialize(((FXODisconnectSupervisorySettings) c).getToneFrequencies());
            // A DELETE mirrors the ADD: the removed settings are the old value and the new value
            // is null.
            change = new CollectionChangeset(collectionType, c, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(readBridge().getChangeset(),
                    change);

        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper
     * #setAttribute(int, java.lang.Object) INTERNAL USE ONLY
     */
    public void setAttribute(int attributeName, Object value) {
    }

    /*
     * (non-Javadoc) INTERNAL USE ONLY
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /*
     * (non-Javadoc) INTERNAL USE ONLY
     * @see
     * org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate
     * .bytecode.javassist.FieldHandler)
     */
    public void setFieldHandler(FieldHandler arg0) {
        fieldHandler = arg0;
    }

    /*
     * INTERNAL USE ONLY
     * 
     * Field accessors routed through the field handler when one is set.
     */
    private FXOPhysicalPortConfig readFXOPhysicalPortConfig() {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            return fXOPhysicalPortConfig;
        // The handler receives the current reference and decides the value returned.
        return (FXOPhysicalPortConfig) getFieldHandler().readObject(this,
                "fXOPhysicalPortConfig", fXOPhysicalPortConfig);
    }

    private void writeFXOPhysicalPortConfig(FXOPhysicalPortConfig param) {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            fXOPhysicalPortConfig = param;
        else
            fXOPhysicalPortConfig = (FXOPhysicalPortConfig) getFieldHandler()
                    .writeObject(this, "fXOPhysicalPortConfig",
                            fXOPhysicalPortConfig, param);
    }

    private BridgeCounterPointObject readBridge() {
        if (getFieldHandler() == null)
            return bridge;
        // Like the parent accessor: when a handler is present, it returns the bridge to use.
        return (BridgeCounterPointObject) getFieldHandler().readObject(this,
                "bridge", bridge);
    }

    private void writeBridge(BridgeCounterPointObject param) {
        if (getFieldHandler() == null)
            bridge = param;
        else
            bridge = (BridgeCounterPointObject) getFieldHandler()
                    .writeObject(this, "bridge", bridge, param);
    }

    /**
     * While this is null, every accessor in this class reads and writes its field directly.
     */
    private transient FieldHandler fieldHandler;
}
